/*
 * Logs app events to Firebase Analytics through FirebaseAnalytics.getInstance, called with the
 * application context from ChatGPTApp.instance. Each method fills a Bundle with string parameters
 * and logs it under a fixed event name. Most events add a fixed descriptive "content" string,
 * while login, search and the two purchase events forward the caller's values.
 */
package com.chat.gtp.anyalytics

import android.os.Bundle
import com.chat.gtp.ChatGPTApp
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseEvent {
    /**
     * The caller's loginType is sent as "login_type", so reports can tell sign-in methods apart.
     */
    fun loginEvent(loginType: String) {
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(ChatGPTApp.instance.applicationContext)
        val params = Bundle()
        params.putString("login_type", loginType)
        firebaseAnalytics.logEvent("Login", params)
    }

    /**
     * Every call sends the same fixed "content" value, so this event carries no caller data.
     */
    fun completeRegistrationEvent() {
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(ChatGPTApp.instance.applicationContext)
        val params = Bundle()
        params.putString("content", "Registration Complete")

        firebaseAnalytics.logEvent("Registration", params)
    }

    fun tutorialCompletionEvent() {
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(ChatGPTApp.instance.applicationContext)
        val params = Bundle()
        params.putString("content", "Completed landing screens")
        firebaseAnalytics.logEvent("TutorialCompletion", params)
    }

    /**
     * Sends the raw search text together with a fixed "type" tag, so each Search event holds two
     * parameters.
     */
    fun searchEvent(strSearch: String) {
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(ChatGPTApp.instance.applicationContext)
        val params = Bundle()
        params.putString("search_string", strSearch)
        params.putString("type", "Chat bot search")
        firebaseAnalytics.logEvent("Search", params)
    }

    fun shareEvent() {
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(ChatGPTApp.instance.applicationContext)
        val params = Bundle()
        params.putString("content", "Sharing app")
        firebaseAnalytics.logEvent("Share", params)
    }

    /**
     * The three arguments are stored under capitalised keys ("PlanName", "Content", "Price"),
     * which differ in style from the snake_case keys used by the other events here.
     */
    fun subscribeEvent(price: String, planName: String, content: String) {
        val params = Bundle()
        params.putString("PlanName", planName)
        params.putString("Content", content)
        params.putString("Price", price)
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(ChatGPTApp.instance.applicationContext)
        firebaseAnalytics.logEvent("SubscriptionPurchase", params)
    }

    /**
     * Builds the same three-key bundle as subscribeEvent; only the event name "VoicePurchase"
     * tells the two apart.
     */
    fun voicePurchaseEvent(price: String, planName: String, content: String) {
        val placeParams = Bundle()
        placeParams.putString("PlanName", planName)
        placeParams.putString("Content", content)
        placeParams.putString("Price", price)
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(ChatGPTApp.instance.applicationContext)
        firebaseAnalytics.logEvent("VoicePurchase", placeParams)
    }
}
