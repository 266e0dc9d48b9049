/*
 * Every parameter has a default, so a no-arg constructor exists and missing keys keep null or
 * empty-string values.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

class Labels (
    @SerializedName("accent")
    var accent: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("age")
    var age: String = "",
    @SerializedName("gender")
    var gender: String = "",
)
