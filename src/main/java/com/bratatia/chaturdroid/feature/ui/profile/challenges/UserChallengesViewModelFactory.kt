/*
 * Hands the one UserChallengesViewModel it was built with to ViewModelProviders, whatever scope
 * asks for it.
 */
package com.bratatia.chaturdroid.feature.ui.profile.challenges

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UserChallengesViewModelFactory(
    private val userChallengesViewModel: UserChallengesViewModel
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for UserChallengesViewModel or any of its supertypes, and any other class throws
        // IllegalArgumentException.
        return if (modelClass.isAssignableFrom(UserChallengesViewModel::class.java)) {
            return userChallengesViewModel as T
        } else {
            throw IllegalArgumentException("Unknown class name")
        }
    }
}
