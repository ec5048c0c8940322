package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.ChallengeResponse
import com.bratatia.chaturdroid.feature.model.QuestionPost
import com.bratatia.chaturdroid.feature.model.QuestionResult
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.q
import retrofit2.b.f
import retrofit2.b.o
import retrofit2.b.s

interface ChallengeApi {

    /**
     * Creating and starting a challenge both return ChallengeResponse.
     */
    @o(a = "/v1/challenges")
    fun createChallenge(@retrofit2.b.a_2 challenge: Challenge): q<RequestResponse<ChallengeResponse>>

    /**
     * The path segment is challengeId although the Kotlin parameter is named quizId.
     */
    @f(a = "/v1/challenges/{challengeId}/start")
    fun startChallenge(@s(a = "challengeId") quizId: String): q<RequestResponse<ChallengeResponse>>

    /**
     * Answers go under the quizzes path, keyed by quizId.
     */
    @o(a = "/v1/quizzes/{quizId}")
    fun submitQuestion(@s(a = "quizId") quizId: String, @retrofit2.b.a_2 post: QuestionPost): q<RequestResponse<QuestionResult>>

}
