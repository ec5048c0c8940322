/*
 * Supplies one injected LeaderBoardViewModel to ViewModelProviders instead of constructing it.
 */
package com.bratatia.chaturdroid.feature.ui.leaderboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LeaderBoardViewModelFactory(private val leaderBoardViewModel: LeaderBoardViewModel):
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        // Any other requested class, which is not LeaderBoardViewModel or a supertype, throws.
        if(modelClass.isAssignableFrom(LeaderBoardViewModel::class.java))
            return leaderBoardViewModel as T

        throw IllegalArgumentException("Unknown class name")

    }
}
