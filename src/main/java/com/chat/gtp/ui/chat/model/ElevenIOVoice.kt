/*
 * Describes one voice entry from a voices list reply, decoded by Gson.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any take whatever Gson builds for that JSON, typically maps, lists, strings or
 * null, so callers must check their type before use.
 */
data class ElevenIOVoice(
    @SerializedName("voice_id")
    val voiceId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("samples")
    val samples: Any,
    @SerializedName("category")
    val category: String,
    @SerializedName("fine_tuning")
    val fineTuning: FineTuning,
    @SerializedName("labels")
    val labels: Labels,
    @SerializedName("description")
    val description: Any,
    @SerializedName("preview_url")
    val previewUrl: String,
    @SerializedName("available_for_tiers")
    val availableForTiers: List<Any>,
    @SerializedName("settings")
    val settings: Any,
    @SerializedName("sharing")
    val sharing: Any
)
