/*
 * Shared formatters for ledger rows; dateFormat prints day, abbreviated month and year in the US
 * locale.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import java.text.SimpleDateFormat
import java.util.Locale

object LedgerDates {
    val dateFormat = SimpleDateFormat("dd MMM, yyyy", Locale.US)
    private val timeFormat = SimpleDateFormat("hh:mm aa", Locale.US)
}
