/*
 * Stateless formatting and device helpers: amounts, dates, age ranges and countdowns as text, dp
 * to px, the app's version, status bar colour, a support message and an image share. Several
 * functions are alternate names that only forward to another.
 */
package com.bratatia.chaturdroid.feature.ui2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.Window
import com.bratatia.chaturdroid.feature.model.enums.AgeRange
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formatting and app-info helpers in the forms the screens call them.
 */
object AmountFormatter {
    /**
     * Because this is a getter, each read builds a new en-IN integer format, so no NumberFormat is
     * shared between calls. That locale groups by lakhs, giving "12,34,567" for 1234567.
     */
    private val indianNumbers: NumberFormat get() = NumberFormat.getIntegerInstance(Locale("en", "IN"))

    fun formatAmount(amount: Long): String = indianNumbers.format(amount)

    fun format(amount: Long): String = formatAmount(amount)

    fun format(date: Date): String = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(date)

    fun toCoinValue(coins: Long): Long = coins

    fun formatAgeRange(context: Context, ageRange: AgeRange?): String = when (ageRange) {
        AgeRange.L05_TO_08 -> "5-8"
        AgeRange.L09_TO_12 -> "9-12"
        AgeRange.L13_TO_18 -> "13-18"
        AgeRange.L19_TO_24 -> "19-24"
        AgeRange.L24_PLUS -> "24+"
        null -> ""
    }

    /** The time from now to then as days, hours and minutes ("1d 2h", "3h 5m", "4m"); "0m" once it has passed. */
    fun formatTimeDifference(now: Date, then: Date?): String {
        // A null or past then gives 0. The cut to whole minutes drops the seconds, so 59 s shows
        // as "0m".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(((then?.time ?: now.time) - now.time).coerceAtLeast(0))
        return when {
            // For 1,570 minutes: 1570 / 1440 = 1 day, the remaining 130 minutes / 60 = 2 hours,
            // and the last 10 minutes are dropped.
            minutes >= 24 * 60 -> "${minutes / (24 * 60)}d ${minutes % (24 * 60) / 60}h"
            minutes >= 60 -> "${minutes / 60}h ${minutes % 60}m"
            else -> "${minutes}m"
        }
    }

    fun timeLeft(now: Date, then: Date?): String = formatTimeDifference(now, then)

    /**
     * Scales by the display density and truncates: 15 dp at density 1.5 is 22.5, returned as 22.
     */
    fun dpToPx(dp: Int, context: Context?): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context?.resources?.displayMetrics).toInt()

    /**
     * From API 28 the long code is read, and older releases widen the int versionCode. A null
     * context gives 0.
     */
    fun getVersionCode(context: Context?): Long = context?.let {
        val info = it.packageManager.getPackageInfo(it.packageName, 0)
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    } ?: 0L

    fun getVersionName(context: Context?): String =
            context?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: ""

    fun versionCode(context: Context): Long = getVersionCode(context)

    fun versionName(context: Context): String = getVersionName(context)

    fun setStatusBarColor(window: Window, color: Int) {
        window.statusBarColor = color
    }

    /** The text a user sends to support: it names the user and the app version. */
    fun buildShareText(context: Context, senderUid: String): String =
            "User id: $senderUid\nApp version: ${getVersionName(context)} (${getVersionCode(context)})\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}\n\n"

    /** Shares an image with a text through the apps that take both. */
    fun shareImage(activity: Activity, text: String, uri: Uri) {
        // The read-grant flag lets the chosen app open uri.
        val intent = Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
