/*
 * Fetches the announcement messages as a list wrapped in RequestResponse and delivered through an
 * RxJava Observable.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.AnnouncementModel
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.Observable
import retrofit2.http.GET

interface AnnouncementService {

    @GET("v1/messages")
    fun getMessages(): Observable<RequestResponse<List<AnnouncementModel>>>
}
