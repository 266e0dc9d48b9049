/*
 * Builds the JSON body of a text-to-speech request, where only text is required.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Unset options stay null, which Gson leaves out of the JSON by default.
 */
data class ElevenIOTTSReq(
    @SerializedName("text")
    val text: String,
    @SerializedName("try_trigger_generation")
    val tryTriggerGeneration: Boolean? = null,
    @SerializedName("generation_config")
    val generationConfig: GenerationConfig? = null,
    @SerializedName("model_id")
    val modelId: String? = null,
    @SerializedName("voice_settings")
    val voiceSettings: VoiceSettings? = null
)
