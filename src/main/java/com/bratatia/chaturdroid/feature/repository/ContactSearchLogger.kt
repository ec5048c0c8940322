package com.bratatia.chaturdroid.feature.repository

import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.notification.UserNameAndAllPhones
import io.reactivex.functions.Consumer

    /**
     * Logs how many contacts each search emitted, never their contents. A search with no matches
     * logs 0.
     */
    internal object ContactSearchLogger : Consumer<List<UserNameAndAllPhones?>> {

        override fun accept(contacts: List<UserNameAndAllPhones?>) {
            logContacts(contacts)
        }

        private fun logContacts(contacts: List<UserNameAndAllPhones?>) {
            AppLogger.e("REPOSITORY DB *** ",contacts.size.toString())
        }
}
