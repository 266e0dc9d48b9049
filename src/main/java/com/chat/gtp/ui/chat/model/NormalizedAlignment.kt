/*
 * Gson-mapped per-character timing, with start times and durations in milliseconds.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Every list defaults to null, so a missing key leaves it null.
 */
data class NormalizedAlignment(
    @SerializedName("char_start_times_ms")
    var charStartTimesMS: ArrayList<Int>? = null,
    @SerializedName("chars_durations_ms")
    var charsDurationsMS: ArrayList<Int>? = null,
    @SerializedName("chars")
    var chars: ArrayList<Int>? = null
)
