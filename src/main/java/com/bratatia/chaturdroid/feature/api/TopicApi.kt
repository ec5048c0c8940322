/*
 * Fetches the list of topics for a language.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.model.TopicModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface TopicApi {

    /**
     * The lang value is sent as the "lang" query parameter.
     */
    @GET("v1/topics")
    fun getTopics(@Query("lang")lang: String): Observable<RequestResponse<List<TopicModel>>>
}
