/*
 * Sends each analytics event to both FirebaseEvent and FacebookEvent, always Firebase first and
 * then Facebook, with the same arguments. Callers use this single entry point, so a new event
 * needs a matching method in both objects. The two purchase events are the only ones checked
 * before dispatch.
 */
package com.chat.gtp.anyalytics

object AppFlyerEvents {

    fun loginEvent(loginType: String) {
        FirebaseEvent.loginEvent(loginType)
        FacebookEvent.loginEvent(loginType)
    }

    fun completeRegistrationEvent() {
        FirebaseEvent.completeRegistrationEvent()
        FacebookEvent.completeRegistrationEvent()
    }

    fun tutorialCompletionEvent() {
        FirebaseEvent.tutorialCompletionEvent()
        FacebookEvent.tutorialCompletionEvent()
    }

    fun searchEvent(strSearch: String) {
        FirebaseEvent.searchEvent(strSearch)
        FacebookEvent.searchEvent(strSearch)
    }

    fun shareEvent() {
        FirebaseEvent.shareEvent()
        FacebookEvent.shareEvent()
    }

    /**
     * Nothing is logged unless price and content are both non-empty. planName is not checked, so
     * price "4.99", planName "" and content "Weekly" still reach both trackers.
     */
    fun subscribeEvent(price: String, planName: String, content: String) {
        if (price.isNotEmpty() && content.isNotEmpty()) {
            FirebaseEvent.subscribeEvent(price, planName, content)
            FacebookEvent.subscribeEvent(price, planName, content)
        }
    }

    /**
     * Uses the same guard as subscribeEvent: an empty price or empty content skips both trackers.
     */
    fun voicePurchaseEvent(price: String, planName: String, content: String) {
        if (price.isNotEmpty() && content.isNotEmpty()) {
            FirebaseEvent.voicePurchaseEvent(price, planName, content)
            FacebookEvent.voicePurchaseEvent(price, planName, content)
        }
    }

}
