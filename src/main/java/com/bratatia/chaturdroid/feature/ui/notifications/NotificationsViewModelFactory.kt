/*
 * Hands out the single injected NotificationsViewModel for any requested class it can be assigned
 * to, so each create call returns that same instance; any other class throws
 * IllegalArgumentException.
 */
package com.bratatia.chaturdroid.feature.ui.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NotificationsViewModelFactory(
    private val notificationsViewModel: NotificationsViewModel
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(NotificationsViewModel::class.java)) {
            return notificationsViewModel as T
        }
        throw IllegalArgumentException("Unknown class name")
    }
}
