/*
 * Gson model of a settings response: a list of keyed string values with language code and
 * timestamps. Every parameter has a default, so JSON missing a field keeps it.
 */
package com.chat.gtp.ui.setting

import com.google.gson.annotations.SerializedName

data class SettingsData(
    @SerializedName("settings")
    val settings: List<Setting> = listOf()
) {
    data class Setting(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("key")
        val key: String = "",
        @SerializedName("value")
        val value: String = "",
        @SerializedName("language_code")
        val languageCode: String = "",
        @SerializedName("createdAt")
        val createdAt: String = "",
        @SerializedName("updatedAt")
        val updatedAt: String = ""
    )
}
