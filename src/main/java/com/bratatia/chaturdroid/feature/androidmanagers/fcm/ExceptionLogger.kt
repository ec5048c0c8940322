/*
 * Logs the exception from any failed Task under the "CFiBService" tag; challenge document fetches
 * use it.
 */
package com.bratatia.chaturdroid.feature.androidmanagers.fcm

import com.google.android.gms.tasks.OnFailureListener
import com.bratatia.chaturdroid.feature.application.AppLogger

object ExceptionLogger : OnFailureListener {
    override fun onFailure(e: Exception) {
        AppLogger.error("CFiBService", "Error:", e)
    }
}
