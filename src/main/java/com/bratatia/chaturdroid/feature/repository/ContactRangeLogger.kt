/*
 * Logs the size of each page emitted by the paged contact stream, as a doOnNext hook that passes
 * the list on unchanged.
 */
package com.bratatia.chaturdroid.feature.repository

import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.notification.UserNameAndAllPhones
import io.reactivex.functions.Consumer

    internal object ContactRangeLogger : Consumer<List<UserNameAndAllPhones?>> {

    override fun accept(contacts: List<UserNameAndAllPhones?>) {
        logContacts(contacts)
    }

    private fun logContacts(contacts: List<UserNameAndAllPhones?>) {
        // Shares its tag with the query and search loggers, so their lines look alike in the log.
        AppLogger.e("REPOSITORY DB *** ",contacts.size.toString())
    }
}
