/*
 * Returns the single injected UserDetailsViewModel for matching requests and throws for any other
 * class.
 */
package com.bratatia.chaturdroid.feature.ui.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class UserDetailsViewModelFactory @Inject constructor(private val userDetailsViewModel: UserDetailsViewModel): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is also true when a supertype such as ViewModel is requested.
        if (modelClass.isAssignableFrom(UserDetailsViewModel::class.java)) {
            return userDetailsViewModel as T
        }
        throw IllegalArgumentException("Unknown class name")
    }
}
