/*
 * Hands the single injected RunningQuizViewModel to ViewModelProviders and throws for any other
 * requested class.
 */
package com.bratatia.chaturdroid.feature.ui.quiz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RunningQuizModelFactory(private val runningQuizViewModel: RunningQuizViewModel) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // This also accepts a supertype of RunningQuizViewModel, such as ViewModel itself.
        if (modelClass.isAssignableFrom(RunningQuizViewModel::class.java))
            return runningQuizViewModel as T
        throw IllegalArgumentException("Unknown class name")
    }
}
