/*
 * Hands ViewModelProvider the single injected InviteFriendsViewModel for any requested class that
 * type satisfies, and throws IllegalArgumentException for every other class.
 */
package com.bratatia.chaturdroid.feature.ui.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InviteFriendsViewModelFactory (private val viewModel: InviteFriendsViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(InviteFriendsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        throw IllegalArgumentException("Unknown class name")
    }

}
