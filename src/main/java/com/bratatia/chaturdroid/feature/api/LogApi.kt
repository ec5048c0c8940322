/*
 * Sends client logs and client event batches. Each call returns a RequestResponse whose data is an
 * untyped string-keyed map.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.ChaturLog
import com.bratatia.chaturdroid.feature.model.EventsPojo
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A Log API to push logs and client events.
 */
interface LogApi {

    /**
     * Sends one ChaturLog as the JSON body.
     */
    @POST("/v1/logs")
    fun postLog(@Body log: ChaturLog): Observable<RequestResponse<Map<String, Any>>>

    /**
     * Sends a batch of events in a single body, rather than one request per event.
     */
    @POST("/v1/client-events")
    fun postClientEvents(@Body events: EventsPojo): Observable<RequestResponse<Map<String, Any>>>
}
