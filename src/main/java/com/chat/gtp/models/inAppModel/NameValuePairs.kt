package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The product level of InAppDetails, where the subscriptionOfferDetails chain starts. Null when the
 * key is absent.
 */
class NameValuePairs {
    @Expose
    @SerializedName("subscriptionOfferDetails")
    var subscriptionOfferDetails: SubscriptionOfferDetails? = null
}
