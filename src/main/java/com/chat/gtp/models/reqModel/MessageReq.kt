/*
 * Gson request body carrying a chatbot prompt with optional actor, prefix and suffix text.
 */
package com.chat.gtp.models.reqModel

import com.google.gson.annotations.SerializedName

/**
 * Only prompt has no default, so it must always be passed; actorId is a String here.
 */
data class MessageReq(
    @SerializedName("chatbot_id")
    var chatbotId: Int? = null,
    @SerializedName("prompt")
    var prompt: String,
    @SerializedName("actor")
    var actor: String? = null,
    @SerializedName("prefix")
    var prefix: String? = null,
    @SerializedName("suffix")
    var suffix: String? = null,
    @SerializedName("actor_id")
    var actorId: String? = null
)
