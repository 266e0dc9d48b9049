/*
 * Wraps the phase list of an OfferItem's pricing, and is null when the "pricingPhaseList" key is
 * absent.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PricingPhaseList {
    @Expose
    @SerializedName("pricingPhaseList")
    var pricingPhaseList: List<PricingPhase>? = null
}
