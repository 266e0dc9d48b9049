/*
 * Logs app events to the Facebook SDK's AppEventsLogger, using the application context from
 * ChatGPTApp.instance. Every method creates a new logger for each call, so no logger is kept
 * between events. Only the search event sends parameters; the other events log just a name.
 */
package com.chat.gtp.anyalytics

import android.os.Bundle
import com.chat.gtp.ChatGPTApp
import com.facebook.appevents.AppEventsLogger

object FacebookEvent {

    /**
     * ChatGPTApp.instance must already be set up before any method here is called, because each
     * one reads its application context.
     */
    fun loginEvent(loginType: String) {
        val appEventsLogger = AppEventsLogger.newLogger(ChatGPTApp.instance.applicationContext)
        appEventsLogger.logEvent("Logged In")
    }

    fun completeRegistrationEvent() {
        val appEventsLogger = AppEventsLogger.newLogger(ChatGPTApp.instance.applicationContext)
        appEventsLogger.logEvent("Registration Completed")
    }

    fun tutorialCompletionEvent() {
        val appEventsLogger = AppEventsLogger.newLogger(ChatGPTApp.instance.applicationContext)
        appEventsLogger.logEvent("fb_mobile_tutorial_completion")
    }

    /**
     * The search text is sent under the "fb_search_string" key in a Bundle attached to the
     * "fb_mobile_search" event.
     */
    fun searchEvent(strSearch: String) {
        val params = Bundle()
        params.putString("fb_search_string", strSearch)
        val appEventsLogger = AppEventsLogger.newLogger(ChatGPTApp.instance.applicationContext)
        appEventsLogger.logEvent("fb_mobile_search", params)
    }

    fun shareEvent() {
        val appEventsLogger = AppEventsLogger.newLogger(ChatGPTApp.instance.applicationContext)
        appEventsLogger.logEvent("Share App")
    }

    fun subscribeEvent(price: String, planName: String, content: String) {
    }

    fun voicePurchaseEvent(price: String, planName: String, content: String) {
    }

}
