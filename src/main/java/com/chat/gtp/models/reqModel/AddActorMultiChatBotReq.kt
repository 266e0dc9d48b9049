/*
 * Gson request body pairing a required actor id with a prompt prefix.
 */
package com.chat.gtp.models.reqModel

import com.google.gson.annotations.SerializedName

data class AddActorMultiChatBotReq(
    @SerializedName("actor_id")
    val actorId: Int,
    @SerializedName("prompt_prefix")
    val promptPrefix: String
)
