/*
 * One offer entry, reached from SubscriptionOfferDetails through Value. Its pricingPhases property
 * leads on to Value__1 and NameValuePairs__2.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NameValuePairs__1 {
    @Expose
    @SerializedName("basePlanId")
    var basePlanId: String? = null

    @Expose
    @SerializedName("offerIdToken")
    var offerIdToken: String? = null

    @Expose
    @SerializedName("offerTags")
    var offerTags: OfferTags? = null

    /**
     * This is null when the key is absent, and the phases sit under PricingPhases.values.
     */
    @Expose
    @SerializedName("pricingPhases")
    var pricingPhases: PricingPhases? = null
}
