package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.model.ContestQuestionPost
import com.bratatia.chaturdroid.feature.model.ContestScore
import com.bratatia.chaturdroid.feature.model.PrizeDistribution
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.q
import retrofit2.b.f
import retrofit2.b.o
import retrofit2.b.s
import retrofit2.b.t

interface ContestApi {

    @f(a = "v1/contests")
    fun getContests(@t(a = "type") type: String): q<RequestResponse<List<ContestModel>>>

    /**
     * start is nullable while fields is not, so only start may be left out.
     */
    @f(a = "/v1/contests/{contestId}")
    fun getContest(@s(a = "contestId") contestId: String, @t(a = "fields") fields: String, @t(a = "start") start: Boolean?): q<RequestResponse<ContestModel>>

    /**
     * Result and prize distribution are separate calls on the same contestId.
     */
    @f(a = "/v1/contests/{contestId}/result")
    fun getContestResult(@s(a = "contestId") contestId: String): q<RequestResponse<ContestScore>>

    @f(a = "/v1/contests/{contestId}/distribution")
    fun getContestDistribution(@s(a = "contestId") contestId: String): q<RequestResponse<PrizeDistribution>>

    /**
     * Both IDs fill the path; the answer itself travels in ContestQuestionPost.
     */
    @o(a = "/v1/contests/{contestId}/questions/{questionId}")
    fun submitAnswer(@s(a = "contestId") contestId: String, @s(a = "questionId") questionId: String, @retrofit2.b.a_2 post: ContestQuestionPost): q<RequestResponse<Any>>
}
