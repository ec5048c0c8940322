package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.model.WithdrawPost
import com.bratatia.chaturdroid.feature.model.WithdrawResult
import io.reactivex.q
import retrofit2.b.o

interface WithdrawApi {

    /**
     * Same path as LedgerApi.getLedgers; this call carries a WithdrawPost.
     */
    @o(a = "/v1/ledgers")
    fun withdraw(@retrofit2.b.a_2 post: WithdrawPost): q<RequestResponse<WithdrawResult>>
}
