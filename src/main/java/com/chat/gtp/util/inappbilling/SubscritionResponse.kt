package com.chat.gtp.util.inappbilling

import com.google.gson.annotations.SerializedName

/**
 * A purchase's original JSON (Purchase.originalJson) as Gson reads it. Billing and VoiceBilling
 * only read the product id that was bought.
 */
class SubscritionResponse {
    @SerializedName("productId")
    var productId: String? = null
}
