package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

/**
 * The whole completion text. The default lets Gson use the no-arg constructor, so a missing key
 * reads as "" rather than null.
 */
data class ChatRes(
    @SerializedName("message")
    val message: String = ""
)
