/*
 * Success consumer for the FCM token registration request. It logs the whole response under
 * "CFiBService" and does not inspect the result.
 */
package com.bratatia.chaturdroid.feature.androidmanagers.fcm

import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.functions.Consumer

object TokenPostedLogger : Consumer<RequestResponse<Map<String, Any>>> {
    /**
     * accept hands every response to onTokenPosted unchanged.
     */
    override fun accept(t: RequestResponse<Map<String, Any>>) = onTokenPosted(t)

    private fun onTokenPosted(t: RequestResponse<Map<String, Any>>) {
        AppLogger.info("CFiBService", "FCM TOKEN POSTED $t")
    }

}
