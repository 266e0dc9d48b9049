/*
 * Price details of one phase, reached from PricingPhases through Value__1. The fields match
 * PricingPhase's, except that billingCycleCount is absent.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NameValuePairs__2 {
    @Expose
    @SerializedName("billingPeriod")
    var billingPeriod: String? = null

    @Expose
    @SerializedName("formattedPrice")
    var formattedPrice: String? = null

    /**
     * The type is a boxed Int?, so an absent key gives null rather than 0.
     */
    @Expose
    @SerializedName("priceAmountMicros")
    var priceAmountMicros: Int? = null

    @Expose
    @SerializedName("priceCurrencyCode")
    var priceCurrencyCode: String? = null

    /**
     * Kept as a raw Int, because no mapping to named modes happens here.
     */
    @Expose
    @SerializedName("recurrenceMode")
    var recurrenceMode: Int? = null
}
