/*
 * Reads ledger entries of a given type, one page at a time, using a cursor.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.Ledger
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface LedgerApi {

    /**
     * With the default null cursor, the nextCursor parameter is omitted and the first page is
     * requested.
     */
    @GET("/v1/ledgers")
    fun getLedgers(@Query("type") type: String, @Query("nextCursor") nextCursor: String? = null): Observable<RequestResponse<List<Ledger>>>
}
