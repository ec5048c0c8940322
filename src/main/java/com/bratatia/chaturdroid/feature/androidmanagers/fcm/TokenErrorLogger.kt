/*
 * Error consumer for the FCM token registration request; it only logs the throwable under
 * "CFiBService".
 */
package com.bratatia.chaturdroid.feature.androidmanagers.fcm

import com.bratatia.chaturdroid.feature.application.AppLogger
import io.reactivex.functions.Consumer

object TokenErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.error("CFiBService", "Error", t)
    }
}
