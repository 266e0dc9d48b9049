package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

/**
 * One message of the landing conversation; role tells who says it.
 */
data class LandingMessageRes(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("role")
    val role: String? = null
)
