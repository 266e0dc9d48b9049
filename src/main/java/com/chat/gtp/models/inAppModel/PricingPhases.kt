/*
 * Phase container within NameValuePairs__1, where each Value__1 wraps one NameValuePairs__2 price
 * record.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PricingPhases {
    @Expose
    @SerializedName("values")
    var values: List<Value__1>? = null
}
