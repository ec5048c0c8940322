/*
 * User endpoints: reading and updating a user's details by id, registering an FCM token, and
 * fetching invites.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.FCMTokenPost
import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.model.UserDetails
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {

    /**
     * A null extra leaves the query parameter out of the request.
     */
    @GET("v1/users/{id}")
    fun getUserDetails(@Path("id") id: String, @Query("extra") extra: String? = null): Observable<RequestResponse<UserDetails>>

    /**
     * Sends the full UserDetails as the body and returns the details from the server's response.
     */
    @PUT("v1/users/{id}")
    fun updateUserDetails(@Path("id") id: String, @Body userDetails: UserDetails): Observable<RequestResponse<UserDetails>>

    /**
     * Posts the token wrapped in FCMTokenPost. The response data is an untyped map.
     */
    @POST("/v1/fcm-reg-tokens")
    fun registerFcmToken(@Body token: FCMTokenPost): Observable<RequestResponse<Map<String, Any>>>

    /**
     * Returns the invites as an untyped map, so callers must read the keys themselves.
     */
    @GET("/v1/invites")
    fun getInvites(): Observable<RequestResponse<Map<String, Any>>>
}
