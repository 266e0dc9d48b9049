/*
 * Gson request body that carries one optional prompt string.
 */
package com.chat.gtp.models.reqModel

import com.google.gson.annotations.SerializedName

data class MultiChatMessageReq(
    @SerializedName("prompt") var prompt: String? = null
)
