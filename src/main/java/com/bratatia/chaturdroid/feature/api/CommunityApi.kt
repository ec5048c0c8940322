package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.CommunityModel
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.q
import retrofit2.b.f
import retrofit2.b.s

interface CommunityApi {
    /**
     * communityId fills the path, so each call returns one community.
     */
    @f(a = "v1/communities/{communityId}")
    fun getCommunity(@s(a = "communityId") communityId: String): q<RequestResponse<CommunityModel>>
}
