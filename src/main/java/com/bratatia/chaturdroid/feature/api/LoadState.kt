/*
 * Defines the load states that Resource carries, also usable under the name LoadState.
 */
package com.bratatia.chaturdroid.feature.api

typealias LoadState = Status

enum class Status {
    LOADING,
    SUCCESS,
    ERROR,
    COMPLETED
}
