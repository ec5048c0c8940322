package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.bratatia.chaturdroid.feature.ui2.ErrorParser
import com.bratatia.chaturdroid.host.AppHost
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    @Test
    fun signedInCallsGetTheEnvelopeParsedAndRefusalsCarryTheirMessageKey() {
        val uid = AppHost.signUp("+919800000111", "api_user")
        val users = ApiClient.createRetrofit(Authenticator(FirebaseAuth.getInstance(), FirebaseFirestore.getInstance(), "device-1"))
            .create(UserApi::class.java)

        val me = users.getUserDetails(uid).blockingFirst()
        assertEquals(200, me.statusCode)
        assertEquals("api_user", me.data!!.nickname)
        assertEquals(100.0, me.data!!.coinsBalance!!, 0.0)

        val refused = runCatching { users.updateUserDetails(uid, UserDetails(nickname = "no")).blockingFirst() }.exceptionOrNull()!!
        assertEquals("nickname_invalid", ErrorParser.parseError<UserDetails>(refused).data!!.mesgKey)

        FirebaseAuth.getInstance().signOut()
        val anonymous = runCatching { users.getUserDetails(uid).blockingFirst() }.exceptionOrNull()!!
        assertEquals("unauthorized", ErrorParser.parseError<UserDetails>(anonymous).data!!.mesgKey)
    }
}
