/*
 * Holds one text-to-speech reply, and every field is nullable and mutable, so absent keys stay
 * null.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

data class ElevenIOTTSRes(
    @SerializedName("audio")
    var audio: String? = null,
    @SerializedName("is_final")
    var isFinal: Boolean? = null,
    @SerializedName("normalized_alignment")
    var normalizedAlignment: NormalizedAlignment? = null
)
