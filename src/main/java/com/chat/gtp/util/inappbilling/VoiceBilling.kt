/*
 * Sells three one-time voice-character packs through Google Play Billing and credits the bought
 * characters to the app settings. initBilling creates the client, and once the connection reports
 * OK it fills mProductDetailsList with product details and queries owned in-app purchases,
 * consuming the first one returned. makePurchase starts the Play purchase screen for one of those
 * details. Results come back through purchasesUpdatedListener, which acknowledges each purchase,
 * notifies the registered UpdatePurchaseListener, adds characters and sends an analytics event.
 * All state is held in this singleton, so initBilling must run before makePurchase, whose
 * billingClient!! throws while the client is still null.
 */
package com.chat.gtp.util.inappbilling

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.anyalytics.AppFlyerEvents
import com.chat.gtp.repositaries.AppSettingsRepository
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

object VoiceBilling {

    var VOICE_PLAN_ID_ONE: String = "com.chat.gtp.voice_plan_one"
    var VOICE_PLAN_ID_TWO: String = "com.chat.gtp.voice_plan_two"
    var VOICE_PLAN_ID_THREE: String = "com.chat.gtp.voice_plan_three"

    /**
     * The list takes the three ID values once, when the object is initialised, so assigning new
     * values to the vars later does not change which products are queried.
     */
    private val knownInAppProductsList = arrayListOf(
        VOICE_PLAN_ID_ONE,
        VOICE_PLAN_ID_TWO,
        VOICE_PLAN_ID_THREE
    )
    /**
     * Null until billingSetup runs; every later call either skips work through ?. or, in
     * makePurchase, throws through !!.
     */
    var billingClient: BillingClient? = null
    var purchaseSub: Purchase? = null
    private var purchase: Purchase? = null
    /**
     * Empty until the asynchronous details query answers; callers take a ProductDetails from here
     * to pass to makePurchase.
     */
    var mProductDetailsList: ArrayList<ProductDetails>? = null

    /*Purchase Update listener*/
    private var purchasesListener: UpdatePurchaseListener? = null

    /**
     * Each call builds a fresh client and connection and replaces the cached details list, so
     * details from an earlier call are discarded.
     */
    fun initBilling() {
        mProductDetailsList = ArrayList<ProductDetails>()
        billingSetup()
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun setUpdatePurchaseListener(purchasesListener: UpdatePurchaseListener) {
        this.purchasesListener = purchasesListener
    }

    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                // Acknowledging comes first and crediting second; both check for the PURCHASED
                // state, so pending purchases pass through without effect.
                for (purchase in list) {
                    handlePurchase(purchase)
                    completePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Timber.e("onPurchasesUpdated: Purchase Canceled")
                // A cancel by the user and any other failure are both reported as plain text
                // through updateErrorView.
                purchasesListener?.updateErrorView("onPurchasesUpdated: Purchase Canceled")
            } else {
                // Handle any other error codes.
                Timber.e("onPurchasesUpdated: Error")
                purchasesListener?.updateErrorView("onPurchasesUpdated: Error")
            }
        }

    fun makePurchase(activity: Activity, productDetails: ProductDetails) {
        val productDetailsParamsList = listOf(
            ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // The returned BillingResult is not read here; the outcome of the flow arrives later in
        // purchasesUpdatedListener.
        billingClient!!.launchBillingFlow(activity, billingFlowParams)
    }

    private fun billingSetup() {
        billingClient =
            BillingClient.newBuilder(ChatGPTApp.instance).setListener(purchasesUpdatedListener)
                .enablePendingPurchases().build()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {

                // Products and owned purchases are queried only after a successful setup, so a
                // failed connection leaves mProductDetailsList empty.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Timber.e("OnBillingSetupFinish connected")
                    querySubProduct()
                    reloadSubsPurchase()
                } else {
                    Timber.e("OnBillingSetupFinish failed")
                }
            }

            override fun onBillingServiceDisconnected() {
                Timber.e("OnBillingSetupFinish connection lost")
            }
        })
    }

    private fun completePurchase(item: Purchase) {

        // Only a completed purchase updates the view and adds characters.
        if (item.purchaseState == Purchase.PurchaseState.PURCHASED) {
            purchasesListener?.updatePurchaseView(item)
            Timber.e("onPurchasesUpdated: Purchase Complete:$item")
            registerAppFlayerEventAndAddCharacters(item)
        }
    }

    private fun registerAppFlayerEventAndAddCharacters(item: Purchase) {
        val responseStr: String = item.originalJson
        Log.e("json str", responseStr)
        // The raw purchase JSON is parsed only to read its productId.
        val subscriptionPostResp: SubscritionResponse =
            Gson().fromJson<SubscritionResponse>(responseStr, SubscritionResponse::class.java)

        var purchaseCharacters =
            AppSettingsRepository.getInstance(ChatGPTApp.appContext).purchaseCharacter
        var currency: String = ""
        var value: String = ""
        var eventName: String = ""
        // For example, with a stored count of 20000, buying voice_plan_two adds 150000 and writes
        // back 170000. A product ID matching none of the three writes back the same count and
        // sends the event with empty strings.
        if (subscriptionPostResp.productId == VOICE_PLAN_ID_ONE) {
            purchaseCharacters += 300000
            currency = "\$69.99"
            value = "300000 Characters"
            eventName = "Purchase 300000 Characters for \$69.99"
        }

        else if (subscriptionPostResp.productId == VOICE_PLAN_ID_TWO) {
            purchaseCharacters += 150000
            currency = "\$49.99"
            value = "150000 Characters"
            eventName = "Purchase 150000 Characters for \$49.99"
        } else if (subscriptionPostResp.productId == VOICE_PLAN_ID_THREE) {
            purchaseCharacters += 50000
            currency = "\$19.99"
            value = "50000 Characters"
            eventName = "Purchase 50000 Characters for \$19.99"
        }

        AppSettingsRepository.getInstance(ChatGPTApp.appContext).purchaseCharacter =
            purchaseCharacters
        AppFlyerEvents.voicePurchaseEvent(currency, value, eventName)
    }

    /**
     * A purchase that is already acknowledged is skipped. The callback only logs the outcome, so a
     * failed acknowledgement does not undo the characters credited in completePurchase.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Check if the purchase has already been acknowledged
            if (!purchase.isAcknowledged) {
                // Acknowledge the purchase
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build()) {
                    if (it.responseCode != BillingClient.BillingResponseCode.OK) {
                        // Handle any error that may have occurred
                        Timber.e("Error acknowledging purchase: ${purchase.products}")
                    } else {
                        // The purchase has been acknowledged successfully
                        Timber.e("Success acknowledging purchase: ${purchase.isAcknowledged}")
                    }
                }
            }
        }
    }

    internal fun querySubProduct() {
        val products: List<Product> = buildList {
            // Builds one INAPP product entry for each known ID.
            knownInAppProductsList.forEach {
                add(
                    Product.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .setProductId(it)
                        .build()
                )
            }
        }.toList()

        val pqueryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build()

        // Each answer clears the cached list and refills it with the returned non-null details, so
        // a newer query replaces an older one.
        billingClient?.queryProductDetailsAsync(pqueryProductDetailsParams) { result, list ->
            mProductDetailsList?.clear()
            for (i in list) {
                i?.let { mProductDetailsList!!.add(it) }
            }
        }
    }

    /**
     * Asks Play for the in-app purchases the account currently owns and hands them to
     * restoreSubListener.
     */
    fun reloadSubsPurchase() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP).build()
        billingClient?.queryPurchasesAsync(queryPurchasesParams, restoreSubListener)
    }

    /**
     * Only the first returned purchase is stored in purchaseSub and consumed. Consuming it lets
     * that product be bought again, while any further purchases in the list are left as they are.
     * An empty list sets purchaseSub to null.
     */
    private val restoreSubListener = PurchasesResponseListener { _, purchases ->
        purchaseSub = if (purchases.isNotEmpty()) {
            var item = purchases.first()
            purchaseSub = item

            consumePurchase(purchaseSub)

            Log.e("Purchase time", "Launch app - " + purchaseSub?.purchaseTime + " ..")
            Log.e("Purchase state", "" + purchaseSub?.purchaseState + " ..")
            Log.e("Purchase json", "" + purchaseSub?.originalJson + " ..")
            Log.e("Purchase isAutoRenewing", "" + purchaseSub?.isAutoRenewing + " ..")
            Log.e(
                "Purchase dev payload",
                "" + purchaseSub?.developerPayload + " .."
            )
            item
        } else {
            null
        }
        Timber.e("Selected Data:::-" + Gson().toJson(purchases))
    }

    /**
     * A null purchase returns at once. Otherwise the consume call is a suspend function from the
     * billing KTX library, so it runs inside a coroutine on the main scope.
     */
    private fun consumePurchase(purchase: Purchase?) {
        purchase?: return

        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()


        MainScope().launch {
            val result = billingClient?.consumePurchase(params)

            // If billingClient is null, result is null and nothing is logged; other response codes
            // are also not reported.
            if(result?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.e("Purchase consumed", "Purchase consumed")
            }
        }
    }

    enum class PurchaseUIState {
        PRODUCT,
        VOICE_PURCHASE,
        BOTH,
        EMPTY
    }

    /**
     * Implemented by the screen that shows purchases. updatePurchaseView receives each completed
     * purchase, and updateErrorView receives the cancel or error text.
     */
    interface UpdatePurchaseListener {
        fun updatePurchaseView(purchase: Purchase)
        fun updateErrorView(errorMessage: String)
    }
}
