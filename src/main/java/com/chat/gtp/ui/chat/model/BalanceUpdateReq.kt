/*
 * Gson serializes it as a JSON object with one integer field, change.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

data class BalanceUpdateReq(
    @SerializedName("change")
    val change: Int
)
