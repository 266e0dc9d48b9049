/*
 * Gson model for one record linking an actor to a multi chatbot, with its prompt prefix.
 */
package com.chat.gtp.ui.chat.model

import com.chat.gtp.models.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * multiChatbotId is a String while the other ids are Long, and the timestamps stay as unparsed
 * strings.
 */
data class AddActorMultiChatbotRes(
    @SerializedName("id")
    val id: Long,
    @SerializedName("multi_chatbot_id")
    val multiChatbotId: String,
    @SerializedName("actor_id")
    val actorId: Long,
    @SerializedName("prompt_prefix")
    val promptPrefix: String,
    @SerializedName("updatedAt")
    val updatedAt: String,
    @SerializedName("createdAt")
    val createdAt: String
) : BaseModel()
