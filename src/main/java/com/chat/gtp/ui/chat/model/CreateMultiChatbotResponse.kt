/*
 * Maps a created multi chatbot's JSON reply onto properties by Gson key names.
 */
package com.chat.gtp.ui.chat.model

import com.chat.gtp.models.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so absent keys leave zero, blank text or isActive true.
 */
data class CreateMultiChatbotResponse(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("is_active")
    val isActive: Boolean = true,
    @SerializedName("updatedAt")
    val updatedAt: String = "",
    @SerializedName("createdAt")
    val createdAt: String = ""
) : BaseModel()
