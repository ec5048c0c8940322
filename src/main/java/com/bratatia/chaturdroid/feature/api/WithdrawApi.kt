/*
 * Submits a withdrawal request and returns its result.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.model.WithdrawPost
import com.bratatia.chaturdroid.feature.model.WithdrawResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface WithdrawApi {

    /**
     * Posts to the same /v1/ledgers path that LedgerApi reads with GET.
     */
    @POST("/v1/ledgers")
    fun withdraw(@Body post: WithdrawPost): Observable<RequestResponse<WithdrawResult>>
}
