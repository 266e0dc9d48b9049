/*
 * Single-field wrapper that lets Gson step through a "nameValuePairs" object to reach
 * NameValuePairs__1.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Value {
    @Expose
    @SerializedName("nameValuePairs")
    var nameValuePairs: NameValuePairs__1? = null
}
