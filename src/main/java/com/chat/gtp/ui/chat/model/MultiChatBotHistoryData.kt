/*
 * Gson-mapped record of one exchange in a multi-chatbot conversation: a prompt and its answer,
 * tied by id to the chatbot and its actors.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Only the sender actor id is typed nullable, so a record may arrive without a sender.
 */
data class MultiChatBotHistoryData(
    @SerializedName("id") val id: Int,
    @SerializedName("multi_chatbot_id") val multiChatbotId: Int,
    @SerializedName("multi_chatbot_actor_id__sender") val multiChatbotActorIdSender: Long?,
    @SerializedName("multi_chatbot_actor_id__receiver") val multiChatbotActorIdReceiver: Long,
    @SerializedName("prompt") val prompt: String,
    @SerializedName("answer") val answer: String,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("updatedAt") val updatedAt: String
)
