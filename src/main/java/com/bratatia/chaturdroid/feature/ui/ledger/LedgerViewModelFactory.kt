/*
 * Gives ViewModelProvider one LedgerViewModel that was built beforehand. Any requested class that
 * this instance can be assigned to receives the same object. Any other class throws
 * IllegalArgumentException.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for ViewModels
 */
class LedgerViewModelFactory(
    private val viewModel: LedgerViewModel
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LedgerViewModel::class.java)) {
            // The same instance is returned on every matching request, so its LiveData and cursors
            // are shared.
            return viewModel as T
        }
        throw IllegalArgumentException("Unknown class name")
    }
}
