/*
 * Gson request body for creating a chatbot; every field is nullable and defaults to null, so each
 * is optional.
 */
package com.chat.gtp.models.reqModel

import com.google.gson.annotations.SerializedName

data class CreateChatBotReq(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("prompt_prefix")
    var promptPrefix: String? = null,
    @SerializedName("actor_id")
    var actorId: Long? = null,
    @SerializedName("shortcut_id")
    var shortcutId: Long? = null
)
