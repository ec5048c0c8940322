/*
 * Serves as an RxJava doOnNext hook on the full contact listing, and logs the size of each emitted
 * list without altering it.
 */
package com.bratatia.chaturdroid.feature.repository

import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.notification.UserNameAndAllPhones
import io.reactivex.functions.Consumer

    internal object ContactQueryLogger : Consumer<List<UserNameAndAllPhones?>> {

        override fun accept(contacts: List<UserNameAndAllPhones?>) {
            logContacts(contacts)
        }

        private fun logContacts(contacts: List<UserNameAndAllPhones?>) {
            // Null entries in the list still count toward the size.
            AppLogger.e("REPOSITORY DB *** ",contacts.size.toString())
        }
}
