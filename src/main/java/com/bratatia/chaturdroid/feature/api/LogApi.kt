package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.ChaturLog
import com.bratatia.chaturdroid.feature.model.EventsPojo
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.q
import retrofit2.b.o

/**
 * A Log API to push logs and client events.
 */
interface LogApi {

    /**
     * Both calls return an untyped map, so callers read its fields by key.
     */
    @o(a = "/v1/logs")
    fun postLog(@retrofit2.b.a_2 log: ChaturLog): q<RequestResponse<Map<String, Any>>>

    /**
     * Client events go to their own path as one EventsPojo, apart from logs.
     */
    @o(a = "/v1/client-events")
    fun postClientEvents(@retrofit2.b.a_2 events: EventsPojo): q<RequestResponse<Map<String, Any>>>
}
