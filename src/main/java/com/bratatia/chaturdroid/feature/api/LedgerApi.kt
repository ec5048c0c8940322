package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.Ledger
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.q
import retrofit2.b.f
import retrofit2.b.t

interface LedgerApi {

    /**
     * nextCursor defaults to null, so callers may omit it.
     */
    @f(a = "/v1/ledgers")
    fun getLedgers(@t(a = "type") type: String, @t(a = "nextCursor") nextCursor: String? = null): q<RequestResponse<List<Ledger>>>
}
