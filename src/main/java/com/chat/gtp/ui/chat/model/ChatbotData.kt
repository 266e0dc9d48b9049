package com.chat.gtp.ui.chat.model

import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.google.gson.annotations.SerializedName

/**
 * One chatbot of the user. The nested actor is read from the capitalised "Actor" key, as in
 * MultiChatbotActor.
 */
data class ChatbotData(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("actor_id") val actorId: Long,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("Actor") val actor: ActAsData
)
