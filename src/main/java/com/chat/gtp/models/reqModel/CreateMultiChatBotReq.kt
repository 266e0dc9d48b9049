package com.chat.gtp.models.reqModel

import com.google.gson.annotations.SerializedName

/**
 * Used both to create a multi chat and to rename it.
 */
data class CreateMultiChatBotReq(
    @SerializedName("name")
    val name: String
)
