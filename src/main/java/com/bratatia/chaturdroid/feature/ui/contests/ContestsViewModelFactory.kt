/*
 * Returns one prebuilt ContestsViewModel for any requested class assignable from ContestsViewModel
 * and throws IllegalArgumentException for every other class.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ContestsViewModelFactory(private val contestsViewModel: ContestsViewModel) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ContestsViewModel::class.java)) {
            return contestsViewModel as T
        }
        throw IllegalArgumentException("Unknown class name")
    }

}
