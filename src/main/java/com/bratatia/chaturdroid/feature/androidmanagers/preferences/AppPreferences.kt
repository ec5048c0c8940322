/*
 * Typed getters and setters over the app's default SharedPreferences, plus the key strings callers
 * pass in. Each call looks the preferences up again rather than keeping an instance. Writes go
 * through apply, so the new value is visible to readers at once while the disk write happens in
 * the background. The put and set families write in the same way.
 */
package com.bratatia.chaturdroid.feature.androidmanagers.preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's settings in its default shared preferences, under the keys its screens use.
 */
object AppPreferences {
    const val APP_VERSION = "app_version"
    const val FIRST_OPEN = "first_open"
    const val LAST_OPEN_TIME = "last_open_time"
    const val HOME_VISITED = "home_visited"
    const val homeLaunchedKey = "home_launched"
    const val PREF_KEY_QUIZ_PLAYED = "quiz_played"
    const val KEY_LAST_CONTACTS_SYNC = "last_contacts_sync"
    const val KEY_LAST_VERSION = "last_version"
    const val KEY_IGNORE_UPDATE_COUNT = "ignore_update_count"
    const val KEY_UPDATE_DIALOG_TIME = "update_dialog_time"
    const val contestStartedKey = "contest_started"

    // One setting, the sound and music switch of the drawer, under the names its readers use
    const val KEY_DRAWER_SWITCH = "sound_enabled"
    /**
     * Since all these names are the same string, a read through soundEnabledKey sees a write made
     * through KEY_MUSIC_ENABLED or KEY_DRAWER_SWITCH.
     */
    const val KEY_MUSIC_ENABLED = KEY_DRAWER_SWITCH
    const val PREF_KEY_SOUND_ENABLED = KEY_DRAWER_SWITCH
    const val soundEnabledKey = KEY_DRAWER_SWITCH

    private fun prefs(context: Context?): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * A missing key returns the given default; a key stored with another type makes the typed
     * getter throw ClassCastException.
     */
    fun getInt(context: Context?, key: String, default: Int) = prefs(context).getInt(key, default)
    fun getLong(context: Context?, key: String, default: Long) = prefs(context).getLong(key, default)
    fun getBoolean(context: Context?, key: String, default: Boolean) = prefs(context).getBoolean(key, default)

    /**
     * apply does not report failure; callers that need to know the write reached disk get no
     * signal here.
     */
    fun putInt(context: Context?, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()
    fun putLong(context: Context?, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()
    fun putBoolean(context: Context?, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    /**
     * The set methods only forward to put, so both names behave alike.
     */
    fun setInt(context: Context?, key: String, value: Int) = putInt(context, key, value)
    fun setLong(context: Context?, key: String, value: Long) = putLong(context, key, value)
    fun setBoolean(context: Context?, key: String, value: Boolean) = putBoolean(context, key, value)
}
