/*
 * Fetches a single community by its id, wrapped in RequestResponse.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.CommunityModel
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface CommunityApi {
    /**
     * This relative path is appended to the base URL's own path.
     */
    @GET("v1/communities/{communityId}")
    fun getCommunity(@Path("communityId") communityId: String): Observable<RequestResponse<CommunityModel>>
}
