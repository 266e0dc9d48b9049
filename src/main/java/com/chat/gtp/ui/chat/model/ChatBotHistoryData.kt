package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

/**
 * One prompt and its answer from a chatbot's server history.
 */
data class ChatBotHistoryData(
    @SerializedName("id") val id: Int,
    @SerializedName("prompt") val prompt: String,
    @SerializedName("answer") val answer: String,
    @SerializedName("createdAt") val createdAt: String
)
