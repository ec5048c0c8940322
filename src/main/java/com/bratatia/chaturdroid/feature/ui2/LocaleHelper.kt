package com.bratatia.chaturdroid.feature.ui2

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import java.util.Locale

/**
 * The app's language (en, hi, pa), kept in preferences and applied to contexts.
 */
object LocaleHelper {
    private const val SELECTED_LANGUAGE = "selected_language"

    fun getLanguage(context: Context?): String =
            context?.let { PreferenceManager.getDefaultSharedPreferences(it).getString(SELECTED_LANGUAGE, null) } ?: "en"

    /** The language code the "_IN" locales are built from. */
    fun getCountryCode(context: Context?): String = getLanguage(context)

    fun wrap(context: Context): Context = setLocale(context, getLanguage(context))!!

    fun onAttach(context: Context?): Context? = setLocale(context, getLanguage(context))

    fun setLocale(context: Context?): Context? = setLocale(context, getLanguage(context))

    /** Stores the language, applies it to the context's resources and returns a context in it. */
    fun setLocale(context: Context?, language: String): Context? {
        if (context == null) return null
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply()
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        return context.createConfigurationContext(configuration)
    }
}
