/*
 * Gson-mapped holder for region, cognitoID and type, read from matching JSON keys.
 */
package com.chat.gtp.ui.setting

import com.google.gson.annotations.SerializedName

data class PollySettingData(
    @SerializedName("region") val region: String,
    @SerializedName("cognitoID") val cognitoID: String,
    @SerializedName("type") val type: String
)
