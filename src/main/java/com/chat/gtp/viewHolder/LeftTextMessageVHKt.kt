package com.chat.gtp.viewHolder

import android.os.SystemClock
import android.view.View

/**
 * Clicks within 2000 ms of the last accepted click are ignored; the timestamp is captured per
 * call, so each view debounces separately.
 */
fun View.setDebounceOnClickListener(onDebounceClick: (View) -> Unit) {
    var lastTimeClicked = 0L
    // Debounce delay in milliseconds
    val debounceDelay = 2000L
    this.setOnClickListener {
        // elapsedRealtime is monotonic, so wall-clock changes cannot affect the delay.
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastTimeClicked < debounceDelay) {
            // Ignore the click if it is before the debounce delay has elapsed
            return@setOnClickListener
        }
        // Update the last time clicked
        lastTimeClicked = currentTime

        // Call the actual click listener
        onDebounceClick(it)
    }
}
