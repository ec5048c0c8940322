package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.ContactList
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.q
import retrofit2.b.o

interface ContactApi {
    /**
     * Sends the whole ContactList; the response payload is left untyped.
     */
    @o(a = "/v1/contacts")
    fun addContacts(@retrofit2.b.a_2 contactList: ContactList): q<RequestResponse<Any>>
}
