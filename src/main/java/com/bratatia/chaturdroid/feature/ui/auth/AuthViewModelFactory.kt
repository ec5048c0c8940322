/*
 * Hands ViewModelProvider the single injected AuthViewModel. Because isAssignableFrom also accepts
 * any supertype, a request for ViewModel returns it too; any other class throws
 * IllegalArgumentException.
 */
package com.bratatia.chaturdroid.feature.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class AuthViewModelFactory @Inject constructor(private val authViewModel: AuthViewModel) :
        ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(AuthViewModel::class.java)) {
                authViewModel as T
            } else {
                throw IllegalArgumentException("Unknown class name")
            }

}
