/*
 * Gson-mapped link between a multi-chatbot and one actor, holding that actor's prompt prefix and
 * the nested actor details as ActAsData.
 */
package com.chat.gtp.ui.chat.model

import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.google.gson.annotations.SerializedName

/**
 * The Long id has the same type as the sender and receiver ids in MultiChatBotHistoryData.
 */
data class MultiChatbotActor(
    @SerializedName("id") val id: Long,
    @SerializedName("multi_chatbot_id") val multiChatbotId: Int,
    @SerializedName("actor_id") val actorId: Int,
    @SerializedName("prompt_prefix") val promptPrefix: String,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("updatedAt") val updatedAt: String,
    @SerializedName("Actor") val actor: ActAsData
)
