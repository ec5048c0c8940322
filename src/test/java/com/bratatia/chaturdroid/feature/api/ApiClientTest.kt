/*
 * Calls the user API through the app's Retrofit client and checks three things. A signed-in call
 * gets its envelope parsed into statusCode and data. A refused call carries a mesgKey that
 * ErrorParser reads from the thrown error. The auth interceptor sends a request again after a 401.
 * The retry check uses a bare OkHttp client, whose last interceptor answers every request itself
 * and records what it got.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.network.interceptor.AuthInterceptor
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.bratatia.chaturdroid.feature.ui2.ErrorParser
import com.bratatia.chaturdroid.host.AppHost
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    @Test
    fun signedInCallsGetTheEnvelopeParsedAndRefusalsCarryTheirMessageKey() {
        val uid = AppHost.signUp("+919800000111", "api_user")
        // The Authenticator gets device id "device-1", which the header check below expects on the
        // retried request.
        val users = ApiClient.createRetrofit(Authenticator(FirebaseAuth.getInstance(), FirebaseFirestore.getInstance(), "device-1"))
            .create(UserApi::class.java)

        val me = users.getUserDetails(uid).blockingFirst()
        assertEquals(200, me.statusCode)
        assertEquals("api_user", me.data!!.nickname)
        // A fresh account holds 100 coins.
        assertEquals(100.0, me.data!!.coinsBalance!!, 0.0)

        // exceptionOrNull()!! makes the test fail if the update goes through; "no" must be refused
        // with the nickname_invalid key.
        val refused = runCatching { users.updateUserDetails(uid, UserDetails(nickname = "no")).blockingFirst() }.exceptionOrNull()!!
        assertEquals("nickname_invalid", ErrorParser.parseError<UserDetails>(refused).data!!.mesgKey)

        // a call the server refuses with 401 goes out again with a fresh token and the same client headers
        val sent = mutableListOf<Request>()
        OkHttpClient.Builder().addInterceptor(AuthInterceptor(Authenticator(FirebaseAuth.getInstance(), FirebaseFirestore.getInstance(), "device-1")))
            .addInterceptor { chain -> sent += chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (sent.size == 1) 401 else 200).message("")
                    .body(ResponseBody.create(null, "")).build() }
            .build().newCall(Request.Builder().url(AppHost.backend.baseUrl + "v1/topics").build()).execute().close()
        // Exactly two requests: the first try and one retry, with no further loop.
        assertEquals(2, sent.size)
        // The retried request still carries the Src, deviceId and VersionCode headers.
        assertEquals(listOf("AndroidPro", "device-1", "55"), listOf("Src", "deviceId", "VersionCode").map { sent[1].header(it) })

        FirebaseAuth.getInstance().signOut()
        // After sign-out the same call is refused, and its key is unauthorized.
        val anonymous = runCatching { users.getUserDetails(uid).blockingFirst() }.exceptionOrNull()!!
        assertEquals("unauthorized", ErrorParser.parseError<UserDetails>(anonymous).data!!.mesgKey)
    }
}
