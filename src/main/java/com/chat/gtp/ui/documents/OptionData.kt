/*
 * Holds one option record parsed by Gson, with defaults for missing fields. extractedText has no
 * SerializedName, so Gson maps it by its field name.
 */
package com.chat.gtp.ui.documents

import com.google.gson.annotations.SerializedName

class OptionData(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("prompt")
    val prompt: String = "",
    @SerializedName("image_url")
    val imageUrl: Any = Any(),
    @SerializedName("order")
    val order: Int = 0,
    @SerializedName("createdAt")
    val createdAt: String = "",
    @SerializedName("updatedAt")
    val updatedAt: String = "",
    var extractedText: String = ""
)
