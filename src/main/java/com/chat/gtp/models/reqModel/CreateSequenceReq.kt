/*
 * Gson request body naming a chatbot, a phrase and its order; all fields default to null.
 */
package com.chat.gtp.models.reqModel

import com.google.gson.annotations.SerializedName

data class CreateSequenceReq(
    @SerializedName("chatbot_id")
    var chatBotId: Long? = null,
    @SerializedName("phrase")
    var phrase: String? = null,
    @SerializedName("order")
    var order: Int? = null
)
