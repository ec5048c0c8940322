/*
 * Hands an already built TopicsViewModel to ViewModelProvider, so the instance and its API
 * dependency come from the caller. Any other requested class is rejected with
 * IllegalArgumentException.
 */
package com.bratatia.chaturdroid.feature.ui.topics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TopicsViewModelFactory(private val topicsViewModel: TopicsViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(TopicsViewModel::class.java)) {
            topicsViewModel as T
        } else {
            throw IllegalArgumentException("Unknown class name")
        }
    }
}
