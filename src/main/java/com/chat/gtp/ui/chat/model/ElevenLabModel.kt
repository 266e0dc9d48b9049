/*
 * Gson-mapped speech model entry: capability flags, a whole-number token cost factor, and the
 * Language list it supports.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields reflectively, so a missing key can still leave null in these non-null
 * properties.
 */
data class ElevenLabModel(
    @SerializedName("model_id")
    val modelId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("can_be_finetuned")
    val canBeFinetuned: Boolean,
    @SerializedName("can_do_text_to_speech")
    val canDoTextToSpeech: Boolean,
    @SerializedName("can_do_voice_conversion")
    val canDoVoiceConversion: Boolean,
    @SerializedName("serves_pro_voices")
    val servesProVoices: Boolean,
    @SerializedName("token_cost_factor")
    val tokenCostFactor: Int,
    @SerializedName("description")
    val description: String,
    @SerializedName("languages")
    val languages: List<Language>
)
