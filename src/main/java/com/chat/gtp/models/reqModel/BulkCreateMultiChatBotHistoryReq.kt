/*
 * Gson request body for a history record exchanged between a sender and a receiver multi-chatbot
 * actor.
 */
package com.chat.gtp.models.reqModel

import com.google.gson.annotations.SerializedName

/**
 * Prompt and answer are nullable but default to empty strings, while both actor ids default to
 * null.
 */
data class BulkCreateMultiChatBotHistoryReq(
    @SerializedName("multi_chatbot_actor_id__sender")
    var multiChatBotActorIdSender: Long? = null,
    @SerializedName("multi_chatbot_actor_id__receiver")
    var multiChatBotActorIdReceiver: Long? = null,
    @SerializedName("prompt")
    var prompt: String? = "",
    @SerializedName("answer")
    var answer: String? = ""
)
