/*
 * Holds the footer row for network state, inflated from network_state_item by Factory.create, with
 * a progress bar, a retry button and an error text. Of these views, only the progress bar is
 * changed here, by setLoading.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.feature.AppResources

class NetworkStateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val progressBar: ProgressBar = itemView.findViewById(AppResources.ViewIds.progress_bar)
    private val retryButton: Button = itemView.findViewById(AppResources.ViewIds.retry_button)
    private val errorMessage: TextView = itemView.findViewById(AppResources.ViewIds.error_msg)

   fun setLoading(show:Boolean){
        // Turns only the indeterminate animation on or off; the bar's visibility is not changed
        // here.
        progressBar.isIndeterminate=show
   }

    companion object Factory {
        /**
         * Inflated without attaching to parent, since RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup): NetworkStateViewHolder {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(AppResources.layout.network_state_item, parent, false)
            return NetworkStateViewHolder(rootView)
        }
    }
}
