/*
 * Pairs a language_id with its display name, as listed in ElevenLabModel.languages.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

data class Language(
    @SerializedName("language_id")
    val languageId: String,
    @SerializedName("name")
    val name: String
)
