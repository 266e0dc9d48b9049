/*
 * Reads and writes the one private SharedPreferences file that PrefBackUpAgent backs up, through a
 * single instance created on first use. Whichever getInstance overload runs first decides which
 * Context opens the file. Writes go through apply(), so later reads see them at once while the
 * disk write happens in the background.
 */
package com.chat.gtp.util

import android.content.Context
import android.content.SharedPreferences
import com.chat.gtp.ChatGPTApp

class PreferenceBackUpManager private constructor(context: Context?) {
    /**
     * A null context falls back to the application instance, and both branches open the same file
     * in MODE_PRIVATE.
     */
    private val sp: SharedPreferences = if (context == null) ChatGPTApp.instance
        .getSharedPreferences(SharedPrefConstant.prefBackUpName, Context.MODE_PRIVATE) else context.getSharedPreferences(
        SharedPrefConstant.prefBackUpName, Context.MODE_PRIVATE
    )

    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun putInt(key: String, value: Int = 0) {
        sp.edit().putInt(key, value).apply()
    }

    fun getString(key: String): String? {
        // A missing key reads as an empty string. Because putString(key, null) removes the key,
        // that key also reads back as "".
        return sp.getString(key, "")
    }

    fun getInt(key: String): Int {
        return sp.getInt(key, 0)
    }

    fun getString(key: String, defaultString: String?): String? {
        return sp.getString(key, defaultString)
    }

    /**
     * use to set some boolean value
     */
    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    /**
     * use to get some boolean value
     */
    fun getBoolean(key: String): Boolean {
        return sp.getBoolean(key, false)
    }

    /**
     * use to get some boolean value
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sp.getBoolean(key, defaultValue)
    }

    fun removeKey(key: String) {
        sp.edit().remove(key).apply()
    }

    fun clearPreference() {}

    companion object {
        private var instance: PreferenceBackUpManager? = null

        // returns the single instance, creating it on first use
        fun getInstance(): PreferenceBackUpManager {
            if (instance == null) {
                instance = PreferenceBackUpManager(null)
            }
            return instance!!
        }

        // returns the single instance, creating it only once
        fun getInstance(context: Context): PreferenceBackUpManager {
            if (instance == null) {
                // The context is used only when no instance exists yet, and later calls get the
                // first instance.
                instance = PreferenceBackUpManager(context)
            }
            return instance!!
        }
    }
}
