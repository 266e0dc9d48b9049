/*
 * Carries the xi_api_token value read from a settings reply, deserialized by Gson.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

data class ElevenIOSettingRes(
    @SerializedName("xi_api_token")
    val xiApiToken: String
)
