/*
 * Request body that Gson serializes to create an actor, mapping each property to a snake_case JSON
 * key. Every field defaults to empty and imageUrl defaults to null, so a caller can fill only what
 * it has; sequence is a list of strings.
 */
package com.chat.gtp.ui.aiChatbot.model

import com.google.gson.annotations.SerializedName

data class CreateActorReq(

    @SerializedName("act_as")
    val actAs: String = "",

    @SerializedName("prompt_prefix")
    val promptPrefix: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("category")
    val category: String = "",

    @SerializedName("voice_name")
    val voiceName: String = "",

    @SerializedName("voice_type")
    val voiceType: String = "",

    @SerializedName("voice_sample_audio_url")
    val voiceSampleAudioUrl: String = "",

    @SerializedName("sequence")
    val sequence: List<String> = emptyList()
)
