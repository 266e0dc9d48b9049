package com.chat.gtp.util

/**
 * The app token the backend clients send when no user token applies: the current time encrypted
 * with the key of the setting [KEY_SETTING] (a system property). Without that setting no token is
 * sent.
 */
object CryptoTokenHelper {
    const val KEY_SETTING = "chat.api.key"

    fun getAuthToken(): String? = System.getProperty(KEY_SETTING)?.let {
        CryptoHelper.encryptGCM(it, System.currentTimeMillis().toString()).trim()
    }
}
