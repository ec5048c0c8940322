/*
 * Pairs a LoadState with either a server response or a thrown error. Instances are built only
 * through the companion factories.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.RequestResponse

/**
 * The error field is private, so code outside this class can read only status and data.
 */
class Resource<T> private constructor(val status: LoadState, val data: RequestResponse<T>? = null, private val error: Throwable? = null) {

    companion object {
        fun <T> loading(): Resource<T> {
            return Resource(LoadState.LOADING)
        }

        fun <T> success(data: RequestResponse<T>): Resource<T> {
            return Resource(LoadState.SUCCESS, data)
        }

        /**
         * Used when the server replied. The status is ERROR, but the response is kept so its
         * contents stay readable.
         */
        fun <T> failure(data: RequestResponse<T>): Resource<T> {
            return Resource(LoadState.ERROR, data)
        }

        /**
         * Used when the call threw. Data stays null here.
         */
        fun <T> error(error: Throwable): Resource<T> {
            return Resource(LoadState.ERROR, error = error)
        }
    }
}
