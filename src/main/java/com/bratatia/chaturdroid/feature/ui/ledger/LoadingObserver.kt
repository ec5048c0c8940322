/*
 * Forwards each loading change to the adapter's footer, treating null as false.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import androidx.lifecycle.Observer

class LoadingObserver(val adapter: LedgerAdapter) : Observer<Boolean>{
    override fun onChanged(isLoading: Boolean?) {
        adapter.setLoading(isLoading==true)
    }
}
