package com.bratatia.chaturdroid.feature.androidmanagers

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a network connection; null when that can't be told.
 */
class NetworkManager(private val context: Context) {

    fun isConnected(): Boolean? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return manager.activeNetworkInfo?.isConnected == true
    }
}
