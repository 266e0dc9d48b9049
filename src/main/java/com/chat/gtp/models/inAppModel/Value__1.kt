/*
 * Same wrapper shape as Value, but its nameValuePairs holds NameValuePairs__2 price data.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Value__1 {
    @Expose
    @SerializedName("nameValuePairs")
    var nameValuePairs: NameValuePairs__2? = null
}
