/*
 * Serves as an RxJava doOnNext hook that logs how many announcements each emitted list holds, and
 * leaves the list itself untouched.
 */
package com.bratatia.chaturdroid.feature.repository

import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.notification.NotificationEntity
import io.reactivex.functions.Consumer

   internal object AnnouncementsLogger : Consumer<List<NotificationEntity>> {

       override fun accept(t: List<NotificationEntity>) {
           logAnnouncements(t)
       }

       private fun logAnnouncements(t: List<NotificationEntity>) {
           // Only the count goes to the log, never the entries.
           AppLogger.e("Announcements *** ",t.size.toString())
       }
}
