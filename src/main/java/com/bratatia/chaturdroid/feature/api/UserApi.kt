package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.FCMTokenPost
import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.model.UserDetails
import io.reactivex.q
import retrofit2.b.f
import retrofit2.b.o
import retrofit2.b.p
import retrofit2.b.s
import retrofit2.b.t

interface UserApi {

    /**
     * extra defaults to null, so callers may omit it.
     */
    @f(a = "v1/users/{id}")
    fun getUserDetails(@s(a = "id") id: String, @t(a = "extra") extra: String? = null): q<RequestResponse<UserDetails>>

    /**
     * Same path as getUserDetails; the full UserDetails object is sent.
     */
    @p(a = "v1/users/{id}")
    fun updateUserDetails(@s(a = "id") id: String, @retrofit2.b.a_2 userDetails: UserDetails): q<RequestResponse<UserDetails>>

    /**
     * Token registration sits outside users/{id}, so no user id is passed.
     */
    @o(a = "/v1/fcm-reg-tokens")
    fun registerFcmToken(@retrofit2.b.a_2 token: FCMTokenPost): q<RequestResponse<Map<String, Any>>>

    /**
     * Invites come back as an untyped map.
     */
    @f(a = "/v1/invites")
    fun getInvites(): q<RequestResponse<Map<String, Any>>>
}
