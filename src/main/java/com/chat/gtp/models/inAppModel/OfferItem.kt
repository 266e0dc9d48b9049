/*
 * One entry of InAppPurchaseResponse.offers. Gson reads the keys zza, zzc, zzd and zze, and no
 * property maps zzb.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OfferItem {
    @Expose
    @SerializedName("zza")
    var offerId: String? = null

    @Expose
    @SerializedName("zzc")
    var offerName: String? = null

    @Expose
    @SerializedName("zzd")
    var pricing: PricingPhaseList? = null

    /**
     * The list is untyped, so Gson picks its own default type for each element.
     */
    @Expose
    @SerializedName("zze")
    var tags: List<Any>? = null
}
