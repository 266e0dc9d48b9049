package com.chat.gtp.extension

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Whether the trimmed text is empty
 */
fun TextView.isEmpty(): Boolean {
    // Whitespace-only text counts as empty.
    return this.text.toString().trim().length == 0
}

/**
 * Get trimmed text
 */
fun TextView.getPlainText(): String {
    return this.text.toString().trim()
}

/**
 * Clear text
 */
fun TextView.setClear(){
    this.text = ""
}

/**
 * Reveals one more character every intervalMs. For example, "abc" at 50 ms finishes after 150 ms.
 * The coroutine is cancelled when the owner is destroyed.
 */
fun TextView.typeWrite(lifecycleOwner:LifecycleOwner,text: String, intervalMs: Long) {
    this.text = ""
    lifecycleOwner.lifecycleScope.launch {

        repeat(text.length) {
            delay(intervalMs)
            /// the original string will not be shortened, so we can take successive substring
            this@typeWrite.text = text.take(it + 1)
        }
    }

}
