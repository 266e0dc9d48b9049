package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Either part may be missing; a missing key stays null.
 */
data class DefaultMessageItem(
    @SerializedName("static_text")
    val staticText: String? = null,
    @SerializedName("clickable_text")
    val clickableText: String? = null
)
