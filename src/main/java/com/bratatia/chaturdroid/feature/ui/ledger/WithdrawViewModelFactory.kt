/*
 * Hands an already built WithdrawViewModel to ViewModelProvider, so the provider reuses that
 * instance instead of constructing one; any other class throws IllegalArgumentException.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WithdrawViewModelFactory(private val withdrawViewModel: WithdrawViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(WithdrawViewModel::class.java)) {
            withdrawViewModel as T
        } else throw IllegalArgumentException("Unknown class name")
    }
}
