/*
 * Uploads a list of contacts to the server in a single POST.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.ContactList
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface ContactApi {
    /**
     * The response data is typed as Any, so callers get no typed payload back.
     */
    @POST("/v1/contacts")
    fun addContacts(@Body contactList: ContactList): Observable<RequestResponse<Any>>
}
