package com.chat.gtp.ui.chat.model

import com.chat.gtp.models.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * The id has a default, so Gson can use the no-arg constructor. The message comes from BaseModel.
 */
data class CreateChatbotResponse(
    @SerializedName("id")
    val id: Long = 0L
) : BaseModel()
