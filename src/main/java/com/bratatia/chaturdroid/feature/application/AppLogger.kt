/*
 * Each method writes to logcat at one fixed level: v for verbose, d for the debug names, i for the
 * info names, w for the warning names and e for the error names. Several names exist per level so
 * callers can use whichever they know. msg.toString turns a null message into the text "null", so
 * no call fails on a missing message.
 */
package com.bratatia.chaturdroid.feature.application

import android.util.Log

/**
 * The app's logcat logger; the names are the ones its callers use, each level on android.util.Log.
 */
object AppLogger {
    /**
     * Each method returns Log's int result, the number of bytes written.
     */
    fun verbose(tag: String, msg: String?) = Log.v(tag, msg.toString())
    /**
     * With a null throwable only the message is logged; otherwise its stack trace follows the
     * message.
     */
    fun log(tag: String, msg: String?, t: Throwable? = null) = Log.d(tag, msg.toString(), t)
    fun debug(tag: String, msg: String?) = Log.d(tag, msg.toString())
    fun logDebug(tag: String, msg: String?) = Log.d(tag, msg.toString())
    fun debugThrowable(tag: String, msg: String?, t: Throwable?) = Log.d(tag, msg.toString(), t)
    fun info(tag: String, msg: String?) = Log.i(tag, msg.toString())
    fun logInfo(tag: String, msg: String?) = Log.i(tag, msg.toString())
    fun warn(tag: String, msg: String?, t: Throwable? = null) = Log.w(tag, msg.toString(), t)
    fun logWarning(tag: String, msg: String?, t: Throwable? = null) = Log.w(tag, msg.toString(), t)
    fun e(tag: String, msg: String?, t: Throwable? = null) = Log.e(tag, msg.toString(), t)
    fun error(tag: String, msg: String?, t: Throwable? = null) = Log.e(tag, msg.toString(), t)
    fun logError(tag: String, msg: String?, t: Throwable? = null) = Log.e(tag, msg.toString(), t)
    fun logException(tag: String, msg: String?, t: Throwable? = null) = Log.e(tag, msg.toString(), t)
}
