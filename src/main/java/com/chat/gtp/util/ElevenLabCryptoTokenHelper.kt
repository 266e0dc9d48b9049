package com.chat.gtp.util

/**
 * The root-api-key the ElevenLabs client sends: like CryptoTokenHelper, with the key of the
 * setting [KEY_SETTING] (a system property). Without that setting no key is sent.
 */
object ElevenLabCryptoTokenHelper {
    const val KEY_SETTING = "chat.elevenlabs.key"

    fun getAuthToken(): String? = System.getProperty(KEY_SETTING)?.let {
        CryptoHelper.encryptGCM(it, System.currentTimeMillis().toString()).trim()
    }
}
