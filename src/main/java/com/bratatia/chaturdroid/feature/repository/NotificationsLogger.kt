/*
 * Logs the size of each unread-notification page as a doOnNext hook on the paged notification
 * stream, and passes the list through unchanged.
 */
package com.bratatia.chaturdroid.feature.repository

import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.notification.NotificationEntity
import io.reactivex.functions.Consumer

    internal object NotificationsLogger : Consumer<List<NotificationEntity>> {

        override fun accept(t: List<NotificationEntity>) {
            logNotifications(t)
        }

        private fun logNotifications(t: List<NotificationEntity>) {
            // Uses a tag distinct from the announcement logger.
            AppLogger.e("Notifications *** ",t.size.toString())
        }
}
