/*
 * Gson request body for one chatbot history record; ids default to null, prompt and answer to
 * empty strings.
 */
package com.chat.gtp.models.reqModel

import com.google.gson.annotations.SerializedName

data class BulkCreateChatbotHistoryReq(
    @SerializedName("actor_id")
    var actorId: Long? = null,
    @SerializedName("shortcut_id")
    var shortcutId: Long? = null,
    @SerializedName("prompt")
    var prompt: String = "",
    @SerializedName("answer")
    var answer: String = ""
)
