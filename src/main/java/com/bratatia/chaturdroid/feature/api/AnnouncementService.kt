package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.AnnouncementModel
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.q
import retrofit2.b.f

/**
 * Announcement messages, wrapped in RequestResponse like the other endpoints here.
 */
interface AnnouncementService {

    @f(a = "v1/messages")
    fun getMessages(): q<RequestResponse<List<AnnouncementModel>>>
}
