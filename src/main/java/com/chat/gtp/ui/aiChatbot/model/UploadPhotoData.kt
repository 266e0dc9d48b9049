/*
 * Gson model holding a single "url" string, which defaults to empty.
 */
package com.chat.gtp.ui.aiChatbot.model

import com.chat.gtp.models.BaseModel
import com.google.gson.annotations.SerializedName

data class UploadPhotoData(

    @SerializedName("url")
    val url: String = "",

) : BaseModel()
