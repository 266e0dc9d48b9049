package com.chat.gtp.ui.chat

// Ignores the result of adding a recent message
internal object AddRecentMessageCallback : (Boolean) -> Unit {
    /**
     * The Boolean result is discarded; nothing follows the insert.
     */
    override fun invoke(result: Boolean) {
    }
}
