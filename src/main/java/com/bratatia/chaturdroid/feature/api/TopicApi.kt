package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.model.TopicModel
import io.reactivex.q
import retrofit2.b.f
import retrofit2.b.t

interface TopicApi {

    /**
     * lang is required and sent with every topics request.
     */
    @f(a = "v1/topics")
    fun getTopics(@t(a = "lang")lang: String): q<RequestResponse<List<TopicModel>>>
}
