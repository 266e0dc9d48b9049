/*
 * List of offers, where each Value wraps one NameValuePairs__1 read from the "nameValuePairs" key.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubscriptionOfferDetails {
    @Expose
    @SerializedName("values")
    var values: List<Value>? = null
}
