package com.chat.gtp.util

import android.content.Context
import java.util.Locale

object LocalHelper {

    /** Makes the language code ("en", "fr", ...) the locale of the app's resources. */
    fun setLocale(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
