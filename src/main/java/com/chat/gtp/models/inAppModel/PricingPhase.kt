/*
 * One pricing phase inside PricingPhaseList, reached from OfferItem.pricing. Every field is
 * nullable and read from a readable JSON key, unlike the parent offer.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
class PricingPhase {
    /**
     * The type is Int?, so an absent count stays null and is distinct from a count of 0.
     */
    @Expose
    @SerializedName("billingCycleCount")
    var billingCycleCount: Int? = null

    @Expose
    @SerializedName("billingPeriod")
    var billingPeriod: String? = null

    @Expose
    @SerializedName("formattedPrice")
    var formattedPrice: String? = null

    /**
     * A numeric amount, kept separate from the display string in formattedPrice.
     */
    @Expose
    @SerializedName("priceAmountMicros")
    var priceAmountMicros: Int? = null

    @Expose
    @SerializedName("priceCurrencyCode")
    var priceCurrencyCode: String? = null

    @Expose
    @SerializedName("recurrenceMode")
    var recurrenceMode: Int? = null
}
