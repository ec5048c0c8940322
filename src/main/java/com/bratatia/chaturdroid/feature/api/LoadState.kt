package com.bratatia.chaturdroid.feature.api

/**
 * COMPLETED is distinct from SUCCESS; Resource's factories never produce it.
 */
enum class LoadState {
    LOADING,
    SUCCESS,
    ERROR,
    COMPLETED
}
