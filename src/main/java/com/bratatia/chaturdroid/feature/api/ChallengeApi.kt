/*
 * Challenge endpoints: creating a challenge, starting one by its id, and posting an answer to a
 * quiz. Each result is wrapped in RequestResponse and delivered through an Observable.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.ChallengeResponse
import com.bratatia.chaturdroid.feature.model.QuestionPost
import com.bratatia.chaturdroid.feature.model.QuestionResult
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ChallengeApi {

    /**
     * The leading slash makes this resolve from the host root, ignoring any path in the base URL.
     */
    @POST("/v1/challenges")
    fun createChallenge(@Body challenge: Challenge): Observable<RequestResponse<ChallengeResponse>>

    /**
     * Uses GET with the challenge id in the path and returns the same ChallengeResponse shape as
     * creation.
     */
    @GET("/v1/challenges/{challengeId}/start")
    fun startChallenge(@Path("challengeId") challengeId: String): Observable<RequestResponse<ChallengeResponse>>

    /**
     * The path key is a quiz id, not a challenge id. The answer travels as the QuestionPost body.
     */
    @POST("/v1/quizzes/{quizId}")
    fun submitQuestion(@Path("quizId") quizId: String, @Body post: QuestionPost): Observable<RequestResponse<QuestionResult>>

}
