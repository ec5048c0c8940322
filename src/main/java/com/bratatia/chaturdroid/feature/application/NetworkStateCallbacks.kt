/*
 * Shows connectivity snackbars on whichever activity is in the foreground. onActivityResumed
 * records the activity and registers a fresh CONNECTIVITY_ACTION receiver on it; onActivityPaused
 * clears the record and unregisters that receiver. The receiver reads the state from
 * NetworkManager and shows the matching snackbar on the outer class's current activity, but only
 * if that activity is an AppCompatActivity. The other lifecycle hooks do nothing.
 */
package com.bratatia.chaturdroid.feature.application

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bratatia.chaturdroid.feature.androidmanagers.NetworkManager
import com.bratatia.chaturdroid.feature.ui2.UiUtils

class NetworkStateCallbacks constructor(private val netManager: NetworkManager) : Application.ActivityLifecycleCallbacks {
    /**
     * The resumed activity, or null between a pause and the next resume; the receiver reads it to
     * choose where the snackbar goes.
     */
    var activity: Activity? = null
        private set
    /**
     * Replaced on every resume, so a pause always unregisters the receiver that the latest resume
     * registered.
     */
    private lateinit var networkStateReceiver: BroadcastReceiver
    private val tag = "AppCallbacks"

    override fun onActivityPaused(activity: Activity) {

        this.activity = null
        try {
            // Throws IllegalArgumentException if this receiver isn't registered with this
            // activity; that case is logged and the pause goes on.
            activity.unregisterReceiver(networkStateReceiver)
        } catch (e: IllegalArgumentException) {
            AppLogger.error(tag, "Error:in onActivityPaused", e)
        }

    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity

        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // The receiver starts out holding the activity, so the first broadcast it gets only clears
        // that field. For this sticky action, that first broadcast arrives at registration and
        // carries the current state.
        networkStateReceiver = NetworkStateReceiver(this.activity)
        activity.registerReceiver(networkStateReceiver, filter)

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    /**
     * Declared inner so it can reach netManager and the outer class's activity field.
     */
    private inner class NetworkStateReceiver(private var activity: Activity?) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            // While the activity given at registration is still held, a broadcast only clears it
            if (intent?.extras != null && activity == null) {

                val connected = netManager.isConnected()
                // A null result from isConnected shows no snackbar.
                connected?.let {

                    if (it) {
                        (this@NetworkStateCallbacks.activity as? AppCompatActivity)?.run { UiUtils.showConnectedSnackbar(this) }

                    } else {

                        (this@NetworkStateCallbacks.activity as? AppCompatActivity)?.run { UiUtils.showNoInternetSnackbar(this) }
                    }
                }

                // Logged for every broadcast that passes the check, even when isConnected returned
                // null.
                AppLogger.debug("Network Listener", "Network Type Changed")
            } else {
                activity = null
            }

        }
    }

}
