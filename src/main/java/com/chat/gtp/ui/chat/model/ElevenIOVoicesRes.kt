/*
 * Wraps the voices array of a voices list reply into ElevenIOVoice objects through Gson.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

data class ElevenIOVoicesRes(
    @SerializedName("voices")
    val voices: List<ElevenIOVoice>
)
