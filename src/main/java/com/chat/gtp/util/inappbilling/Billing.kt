/*
 * Wraps the Google Play Billing client in a singleton that loads subscription product details,
 * launches purchases, acknowledges completed ones and restores existing purchases into a UI state.
 * initBilling must run first: it creates the details list and the client, and once the connection
 * succeeds it fills mProductDetailsList with subscription details and queries existing
 * subscription purchases. New purchases flow through purchasesUpdatedListener to acknowledgement
 * and a listener callback. Restored purchases flow through restoreListener and restoreSubListener
 * into checkData, which picks a PurchaseUIState from the cached purchase and purchaseSub. The
 * price and free-trial getters read the cached details and fall back to fixed strings until the
 * query has returned.
 */
package com.chat.gtp.util.inappbilling

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.anyalytics.AppFlyerEvents
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

object Billing {


    /**
     * Filled only by querySubProduct's callback or the setter. It stays null until initBilling
     * runs, so the price getters return their defaults before then.
     */
    private var mProductDetailsList: ArrayList<ProductDetails>? = null
    /**
     * Holds the first in-app product returned by queryProduct, or whatever the setter stores.
     */
    private var productInAppDetails: ProductDetails? = null

    fun getProductInAppDetails(): ProductDetails? {
        return productInAppDetails
    }

    fun setProductInAppDetails(productInAppDetails: ProductDetails?) {
        this.productInAppDetails = productInAppDetails
    }

    /**
     * Holds one listener, and setting a new one replaces the old. Every callback goes through a
     * safe call, so results are dropped silently while none is set.
     */
    private var purchasesListener: UpdatePurchaseListener? = null

    /**
     * Cached in-app purchase written by restoreListener. An empty query result leaves the previous
     * value in place.
     */
    private var purchase: Purchase? = null
    /**
     * Cached subscription purchase written by restoreSubListener, which sets it back to null when
     * the query returns nothing.
     */
    private var purchaseSub: Purchase? = null
    /**
     * The same four ids are queried both as INAPP products and as SUBS products.
     */
    private val knownInAppProductsList = mutableListOf<String>()

    fun getPurchaseSub(): Purchase? {
        return purchaseSub
    }

    fun setPurchaseSub(purchaseSub: Purchase?) {
        this.purchaseSub = purchaseSub
    }

    fun getMProductDetailsList(): ArrayList<ProductDetails>? {
        return mProductDetailsList
    }

    fun setMProductDetailsList(mProductDetailsList: ArrayList<ProductDetails>?) {
        this.mProductDetailsList = mProductDetailsList
    }

    /**
     * These are vars, but init copies their values into knownInAppProductsList once. Reassigning
     * one later changes the comparisons in registerAppFlayerEvent and the getters, but not what
     * gets queried.
     */
    var WEEK_PLAN_ID = "com.chat.gtp.trial_week"
    var MONTH_PLAN_ID = "com.chat.gtp.trial_month"
    var YEAR_PLAN_ID = "com.chat.gtp.trial_yearly"
    var YEAR_PLAN_ID_OFFER = "com.chat.gtp.yearly"

    /**
     * Runs on first access to the object, before any method body executes.
     */
    init {
        knownInAppProductsList.add(WEEK_PLAN_ID)
        knownInAppProductsList.add(MONTH_PLAN_ID)
        knownInAppProductsList.add(YEAR_PLAN_ID)
        knownInAppProductsList.add(YEAR_PLAN_ID_OFFER)
    }


    /**
     * checkData chooses the state: PRODUCT means only an in-app purchase, SUBS only a
     * subscription, BOTH means both are present and EMPTY means neither.
     */
    enum class PurchaseUIState {
        PRODUCT, SUBS, BOTH, EMPTY
    }

    private var billingClient: BillingClient? = null


    /**
     * Must be called before makePurchase, which dereferences billingClient with !!. A second call
     * replaces the details list and builds and connects a new client.
     */
    fun initBilling() {
        mProductDetailsList = ArrayList()
        billingSetup()
    }

    /**
     * Implemented by the screen that shows purchase state. restorePurchaseData gets the result of
     * a restore, and the other two methods get the outcome of a purchase flow.
     */
    interface UpdatePurchaseListener {
        fun restorePurchaseData(
            purchase: Purchase?, purchaseSub: Purchase?, type: PurchaseUIState
        )

        fun updateErrorView(error: String)

        fun updatePurchaseView(purchase: Purchase)
    }

    //region Billing Process Initiate

    fun setUpdatePurchaseListener(purchasesListener: UpdatePurchaseListener) {
        Billing.purchasesListener = purchasesListener
    }

    /**
     * Precondition: productDetails must carry subscription offers, because the first offer's token
     * is read with !!. The outcome does not come back from this call; it arrives later in
     * purchasesUpdatedListener.
     */
    fun makePurchase(activity: Activity, productDetails: ProductDetails) {

        val list = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken).build()
        )

        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(list)
            .build()

        billingClient!!.launchBillingFlow(activity, params)
    }

    /**
     * The client calls this after every purchase flow. With OK and a list, each purchase is
     * acknowledged and reported. A cancel and any other error both reach updateErrorView, only
     * with different text.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, list ->
            if ((billingResult.responseCode == BillingClient.BillingResponseCode.OK) && list != null) {
                // handlePurchase only starts an asynchronous acknowledgement, and completePurchase
                // does not wait for it, so the UI can be updated before the acknowledgement
                // finishes.
                for (purchase in list) {
                    handlePurchase(purchase)
                    completePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Timber.e("onPurchasesUpdated: Purchase Canceled")
                purchasesListener?.updateErrorView("onPurchasesUpdated: Purchase Canceled")
            } else {
                Timber.e("onPurchasesUpdated: Error")
                purchasesListener?.updateErrorView("onPurchasesUpdated: Error")
            }
        }

    /**
     * Because pending purchases are enabled, they arrive in the PENDING state. handlePurchase and
     * completePurchase both skip them, since each of them acts only on PURCHASED.
     */
    private fun billingSetup() {
        // GoogleIAP Initialization
        billingClient = BillingClient.newBuilder(ChatGPTApp.instance)
            .setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        // The connection is asynchronous, and the listener below gets its result on a later
        // callback.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Timber.e("OnBillingSetupFinish connected")
                    /* When the client connects successfully we query the subscription
                    * details and the existing subscription purchases
                    */
                    querySubProduct()
                    // This path queries only subscription purchases. The in-app cache purchase is
                    // filled only by reloadPurchase.
                    reloadSubsPurchase()
                } else {
                    Timber.e("OnBillingSetupFinish failed")
                }
            }

            // The loss is only logged, and nothing here tries to reconnect.
            override fun onBillingServiceDisconnected() {
                Timber.e("OnBillingSetupFinish connection lost")
            }

        })

    }

    /**
     * Only PURCHASED items reach the listener and the analytics event. Pending items pass through
     * without any callback.
     */
    private fun completePurchase(item: Purchase) {
        if (item.purchaseState === Purchase.PurchaseState.PURCHASED) {
            purchasesListener?.updatePurchaseView(item)
            Timber.e("onPurchasesUpdated: Purchase Complete:$item")

            registerAppFlayerEvent(item)
        }
    }

    /**
     * Parses originalJson into SubscritionResponse to read productId, then maps it to a fixed
     * price, duration and label. For example, YEAR_PLAN_ID_OFFER gives "$19.99", "1 Year" and the
     * offer label. An unknown id leaves all three as empty strings, and the event is still sent.
     */
    private fun registerAppFlayerEvent(item: Purchase) {
        val s = item.originalJson
        Log.e("purchase data", s)
        val cardNo = Gson().fromJson(s, SubscritionResponse::class.java).productId

        var price = ""
        var duration = ""
        var status = ""

        when (cardNo) {
            YEAR_PLAN_ID -> {
                price = "$69.99"
                duration = "1 Year"
                status = "Start yearly subscription $69.99"
            }

            MONTH_PLAN_ID -> {
                price = "$19.99"
                duration = "1 Month"
                status = "Start monthly subscription $19.99"
            }

            WEEK_PLAN_ID -> {
                price = "$6.99"
                duration = "1 Week"
                status = "Start weekly subscription $6.99"
            }

            YEAR_PLAN_ID_OFFER -> {
                price = "$19.99"
                duration = "1 Year"
                status = "Special Offer 50% - $19.99"
            }
        }

        AppFlyerEvents.subscribeEvent(
            price,
            duration,status
        )
    }

    /**
     * Only PURCHASED items that are not yet acknowledged get an acknowledge request. The success
     * log reads isAcknowledged from the purchase object captured before the request, so it prints
     * false.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState === Purchase.PurchaseState.PURCHASED) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                billingClient?.acknowledgePurchase(
                    acknowledgePurchaseParams.build()
                ) { billingResult ->
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        Timber.e("Error acknowledging purchase: ${purchase.products}")
                    } else {
                        // Purchase successfully acknowledged
                        Timber.e("Success acknowledging purchase: ${purchase.isAcknowledged}")
                    }
                }
            }
        }
    }

    //endregion

    //region Get products and purchase data


    private fun queryProduct() {
//Query the product details from Play Console
//1. create a list of products
        val productList = knownInAppProductsList.map {
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.INAPP).setProductId(
                it
            ).build()
        }

        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        // billingResult is not inspected: a non-empty list alone decides the outcome, and only its
        // first entry is kept.
        billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            // Process the result.
            if (productDetailsList.isNotEmpty()) { //keep the first product as the in-app product
                productInAppDetails = productDetailsList[0]
            } else {
                Timber.e("onProductDetailsResponse: No products")
            }
        }
    }

    /**
     * Requests the same ids as SUBS products. The details returned are what the offer-based
     * getters and makePurchase work from.
     */
    internal fun querySubProduct() {
//Query the product details from Play Console
//1. create a list of products
        val productList = knownInAppProductsList.map {
            QueryProductDetailsParams.Product.newBuilder().setProductType(BillingClient.ProductType.SUBS).setProductId(
                it)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(productList)

        // The list is cleared before it is refilled, so it mirrors only the latest response. The
        // result code is ignored, and null entries are skipped; map is used here just for its side
        // effect.
        billingClient?.queryProductDetailsAsync(params.build()) { billingResult, prodDetailsList ->
            mProductDetailsList?.clear()
            prodDetailsList.map {
                it?.let { it1 -> mProductDetailsList!!.add(it1) }
            }
        }
    }

    /**
     * Starts a chain: the in-app query, then restoreListener, then reloadSubsPurchase, then
     * restoreSubListener, then checkData. One call refreshes both caches and emits a single UI
     * state.
     */
    fun reloadPurchase() {
        val params =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()

        billingClient?.queryPurchasesAsync(params, restoreListener)
    }

    /**
     * Keeps only the first in-app purchase, then always moves on to the subscription query,
     * whatever the result was.
     */
    private val restoreListener = PurchasesResponseListener { prams, purchases ->
        if (purchases.isNotEmpty())
            purchase = purchases.first()
        reloadSubsPurchase()
    }

    fun reloadSubsPurchase() {
        val params =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient?.queryPurchasesAsync(params, restoreSubListener)
    }


    /**
     * Overwrites purchaseSub on every response, so an expired subscription clears the cache before
     * checkData runs.
     */
    private val restoreSubListener =
        PurchasesResponseListener { billingResult, purchases -> // Process the result
            if (purchases.isNotEmpty())
                purchaseSub = purchases.first()
            else purchaseSub = null
            Timber.e("Selected Data:::-${Gson().toJson(purchases)}")
            checkData()
        }



    /**
     * Example: purchase is null and purchaseSub is set, which gives SUBS and stores subscribed as
     * true. The stored flag is written only in the SUBS and EMPTY branches; BOTH and PRODUCT leave
     * it as it was.
     */
    fun checkData() {

        Timber.e("purchase ===> $purchase $purchaseSub")
        if (purchase != null && purchaseSub != null) {
            purchasesListener?.restorePurchaseData(purchase, purchaseSub!!, PurchaseUIState.BOTH)
        } else {
            if (purchase != null) {
                purchasesListener?.restorePurchaseData(purchase, null, PurchaseUIState.PRODUCT)
            } else if (purchaseSub != null) {
                ChatGPTApp.instance.appSeDateSource.setSubscribe(true)
                purchasesListener?.restorePurchaseData(null, purchaseSub, PurchaseUIState.SUBS)
                Timber.e(Gson().toJson(purchaseSub))
            } else {
                ChatGPTApp.instance.appSeDateSource.setSubscribe(false)
                purchasesListener?.restorePurchaseData(null, null, PurchaseUIState.EMPTY)
            }
        }
    }


    /**
     * Ignores a null purchase. Otherwise it consumes the token inside a new main-thread coroutine,
     * because the consumePurchase extension suspends, and the result is not read.
     */
    private fun consumePurchase(purchase: Purchase?) {
        purchase ?: return
        val consumeParams =
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        MainScope().launch {
            val consumePurchaseResult = billingClient?.consumePurchase(consumeParams)
        }
    }

    //endregion

    //region Unsubscribe

    fun unsubscribe(activity: Activity, sku: String) {
        // Opens the store's subscription page for this package and sku with ACTION_VIEW, then
        // finishes the calling activity. If startActivity throws, for example when no app handles
        // the intent, finish is skipped and only a warning is logged.
        try {
            val url =
                ("http://play.google.com/store/account/subscriptions?package=" + activity.packageName + "&sku=" + sku)
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
            activity.finish()
        } catch (e: java.lang.Exception) {
            Timber.w("Unsubscribing failed.")
        }
    }

    //endregion

    //region Offers handling
    fun isFreeTrialActiveForYearPlan(): Boolean {
        // Returns true only when the first pricing phase of the first offer for YEAR_PLAN_ID has
        // the display text exactly "Free". No details, or a missing match, gives false.
        var price = ""
        var isFreeTrialActive = false
        mProductDetailsList?.let {
            for (productDetail in it) {
                if (productDetail.productId == YEAR_PLAN_ID) {
                    price =
                        if (productDetail.subscriptionOfferDetails != null && productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 0)
                            productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                        else
                            price
                    if (price == "Free")
                        isFreeTrialActive = true
                }
            }
        }
        return isFreeTrialActive
    }

    /**
     * Uses the same "Free" display-text check as the year plan, applied to WEEK_PLAN_ID.
     */
    fun isFreeTrialActiveForWeekPlan(): Boolean {
        var price = ""
        var isFreeTrialActive = false
        mProductDetailsList?.let {
            for (productDetail in it) {
                if (productDetail.productId == WEEK_PLAN_ID) {
                    price =
                        if (productDetail.subscriptionOfferDetails != null && productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 0)
                            productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                        else
                            price
                    if (price == "Free")
                        isFreeTrialActive = true
                }


            }
        }
        return isFreeTrialActive
    }

    /**
     * Takes the first phase's formatted price, and when that is "Free" uses the second phase
     * instead. Example: phases ["Free", "$69.99"] return "$69.99", a single phase ["$49.99"]
     * returns "$49.99", and no loaded details return the default.
     */
    fun getYearPrice(): String {
        var price = "$69.99"

        mProductDetailsList?.let {
            for (productDetail in it) {
                if (productDetail.productId == YEAR_PLAN_ID) {
                    price =
                        if (productDetail.subscriptionOfferDetails != null && productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 0)
                            productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                        else
                            price

                    // A free trial phase comes first; the paid price is the next phase
                    if (price == "Free")
                        price =
                            if (productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 1)
                                productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice
                            else
                                price
                }

            }
        }

        return price
    }

    /**
     * Same phase lookup as getYearPrice for MONTH_PLAN_ID. ["Free"] alone returns "Free", because
     * there is no second phase to fall back to.
     */
    fun getMonthPrice(): String {
        var price = "$19.99"

        mProductDetailsList?.let {
            for (productDetail in it) {
                if (productDetail.productId == MONTH_PLAN_ID) {
                    price =
                        if (productDetail.subscriptionOfferDetails != null && productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 0)
                            productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                        else
                            price
                    if (price == "Free")
                        price =
                            if (productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 1)
                                productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice
                            else
                                price
                }

            }
        }

        return price
    }


    /**
     * Same phase lookup for WEEK_PLAN_ID. Its default is shown until querySubProduct has filled
     * the list.
     */
    fun getWeekPrice(): String {
        var price = "$6.99"

        mProductDetailsList?.let {
            for (productDetail in it) {
                if (productDetail.productId == WEEK_PLAN_ID) {
                    price =
                        if (productDetail.subscriptionOfferDetails != null && productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 0)
                            productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                        else
                            price
                    if (price == "Free")
                        price =
                            if (productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 1)
                                productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice
                            else
                                price
                }

            }
        }

        return price
    }

    /**
     * Same phase lookup for YEAR_PLAN_ID_OFFER, with its own fixed default for when no details
     * have been loaded.
     */
    fun getYearPriceForOffer(): String {
        var price = "$14.99"

        mProductDetailsList?.let {
            for (productDetail in it) {
                if (productDetail.productId == YEAR_PLAN_ID_OFFER) {
                    price =
                        if (productDetail.subscriptionOfferDetails != null && productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 0)
                            productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                        else
                            price
                    if (price == "Free")
                        price =
                            if (productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 1)
                                productDetail.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice
                            else
                                price
                }

            }
        }

        return price
    }

    //endregion
}
