/*
 * Gson-mapped voice settings that pair a stability value with a similarity boost.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

data class VoiceSettings(
    @SerializedName("stability") val stability: Double,
    @SerializedName("similarity_boost") val similarityBoost: Double
)
