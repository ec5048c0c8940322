/*
 * Gives ViewModelProvider one HomeViewModel built in advance with its dependencies. Requests for
 * any unrelated class throw IllegalArgumentException.
 */
package com.bratatia.chaturdroid.feature.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory(private val homeViewModel: HomeViewModel) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // True for HomeViewModel and its supertypes, so a request for ViewModel also receives this
        // instance.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return homeViewModel as T
        } else {
            throw IllegalArgumentException("Unknown class name")
        }
    }
}
