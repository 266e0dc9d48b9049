/*
 * Gson target for a purchase record whose JSON keys are zza through zzj rather than the property
 * names. Every property is nullable, so a missing key leaves null. The details property nests
 * through InAppDetails, and offers holds OfferItem entries whose pricing leads to PricingPhase
 * lists.
 */
package com.chat.gtp.models.inAppModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
class InAppPurchaseResponse {
    @Expose
    @SerializedName("zza")
    var kind: String? = null

    @Expose
    @SerializedName("zzb")
    var details: InAppDetails? = null

    @Expose
    @SerializedName("zzc")
    var orderId: String? = null

    @Expose
    @SerializedName("zzd")
    var purchaseToken: String? = null

    @Expose
    @SerializedName("zze")
    var packageName: String? = null

    @Expose
    @SerializedName("zzf")
    var productId: String? = null

    @Expose
    @SerializedName("zzg")
    var purchaseState: String? = null

    @Expose
    @SerializedName("zzh")
    var signature: String? = null

    @Expose
    @SerializedName("zzi")
    var developerPayload: String? = null

    @Expose
    @SerializedName("zzj")
    var offers: List<OfferItem>? = null
}
