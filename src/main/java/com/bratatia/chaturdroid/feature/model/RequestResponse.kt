/*
 * Generic response envelope: a typed payload with status, message and paging cursor, all nullable.
 */
package com.bratatia.chaturdroid.feature.model

class RequestResponse<T>(
    val data: T? = null,
    val mesgKey: String? = null,
    val statusCode: Int? = null,
    val nextCursor: String? = null,
    val statusMesg: String? = null
)
