/*
 * Returns the one StartingQuizViewModel it was built with, so ViewModelProvider stores that
 * prebuilt object instead of constructing a new one. Asking for any other class throws
 * IllegalArgumentException.
 */
package com.bratatia.chaturdroid.feature.ui.challenge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StartingQuizViewModelFactory(private val startingQuizViewModel: StartingQuizViewModel): ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StartingQuizViewModel::class.java)) {
            return startingQuizViewModel as T
        }

        throw IllegalArgumentException("Unknown class name")
    }
}
