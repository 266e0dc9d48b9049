/*
 * Tag list read from "values". Its elements are untyped, so Gson chooses their runtime types.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OfferTags {
    @Expose
    @SerializedName("values")
    var values: List<Any>? = null
}
