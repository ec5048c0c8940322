/*
 * Contest endpoints: listing contests by type, loading one contest, and reading its result and
 * prize distribution. It also submits an answer to one question of a contest. Each result is
 * wrapped in RequestResponse and delivered through an Observable.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.model.ContestQuestionPost
import com.bratatia.chaturdroid.feature.model.ContestScore
import com.bratatia.chaturdroid.feature.model.PrizeDistribution
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ContestApi {

    /**
     * The type becomes the "type" query parameter, for example v1/contests?type=x.
     */
    @GET("v1/contests")
    fun getContests(@Query("type") type: String): Observable<RequestResponse<List<ContestModel>>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for start sends
     * only fields. The fields string is always sent.
     */
    @GET("/v1/contests/{contestId}")
    fun getContest(@Path("contestId") contestId: String, @Query("fields") fields: String, @Query("start") start: Boolean?): Observable<RequestResponse<ContestModel>>

    /**
     * Returns the contest's score data.
     */
    @GET("/v1/contests/{contestId}/result")
    fun getContestResult(@Path("contestId") contestId: String): Observable<RequestResponse<ContestScore>>

    /**
     * Returns how the contest's prizes are distributed.
     */
    @GET("/v1/contests/{contestId}/distribution")
    fun getContestDistribution(@Path("contestId") contestId: String): Observable<RequestResponse<PrizeDistribution>>

    /**
     * Both ids go into the path, and the answer goes in the body. The response data is untyped.
     */
    @POST("/v1/contests/{contestId}/questions/{questionId}")
    fun submitAnswer(@Path("contestId") contestId: String, @Path("questionId") questionId: String, @Body post: ContestQuestionPost): Observable<RequestResponse<Any>>
}
