package com.evmemex.mediafilepicker.model

/**
 * A picked or captured file: url is its absolute path in the app's cache.
 */
data class Media(val url: String?) {
    val notNullUrl: String
        get() = url ?: ""
}
