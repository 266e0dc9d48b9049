/*
 * Passes true to the wrapped callback, whatever result it receives.
 */
package com.chat.gtp.ui.chat

internal class GetSequenceStreamCallback(
    private val callback: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(true)
    }
}
