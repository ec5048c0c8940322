/*
 * Gives ViewModelProvider the single RunningContestViewModel instance passed in, instead of
 * constructing one.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RunningContestViewModelFactory(
        private val runningContestViewModel: RunningContestViewModel
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RunningContestViewModel::class.java)) {
            return runningContestViewModel as T
        }
        // Rejects any requested class that is not RunningContestViewModel or one of its
        // supertypes.
        throw IllegalArgumentException("Unknown class name")
    }
}
