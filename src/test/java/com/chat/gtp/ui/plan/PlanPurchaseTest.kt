/*
 * Drives the plan, special-offer and voice-pack screens under Robolectric against the local test
 * backend, with Play Billing's client never connected. Screens are opened through open(), which
 * checks that the intent a previous screen started names the expected activity and records the
 * controller so close() can take it down. A store-reported subscription is imitated by
 * subscribe(), which sets Billing's shared subscription and runs its check. recordErrors()
 * installs one listener on both Billing and VoiceBilling so that every reported error lands in
 * errors. Settings are read through a getter, so each access goes to AppSettingsRepository for the
 * current application.
 */
package com.chat.gtp.ui.plan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.Injection
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.dialog.SettingDialog
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.chat.ChatMessageAdapter
import com.chat.gtp.ui.setting.SettingActivity
import com.chat.gtp.ui.specialoffer.SpecialOfferActivity
import com.chat.gtp.ui.startup.StartUpThirdActivity
import com.chat.gtp.util.inappbilling.Billing
import com.chat.gtp.util.inappbilling.VoiceBilling
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/** The plan screens with Play Billing's real client, which never connects here: every screen stays unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class PlanPurchaseTest {
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric
     * created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val settings get() = AppSettingsRepository.getInstance(app)
    /**
     * Error texts in the order the screens report them; one test compares the whole list, so order
     * and count both matter.
     */
    private val errors = mutableListOf<String>()
    /**
     * Controllers of every screen opened through open(), kept so that close() can destroy them.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun backend() {
        TestBackend.start()
        // The application took the settings object of the test before; Billing writes through it.
        (app as ChatGPTApp).appSeDateSource = settings
    }

    /** A screen left open would read the next test's streamed answers; Billing's object keeps a subscription. */
    @After
    fun close() {
        // Each teardown is wrapped on its own, so a controller that throws while being taken down
        // does not keep the others open.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        Billing.setPurchaseSub(null)
    }

    /**
     * Runs the main-looper tasks due within the given seconds and advances Robolectric's clock by
     * that much; idleFor(0) runs only what is already due.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * With no from screen a fresh intent is built; otherwise the intent that from last started is
     * taken, so the assertion proves the navigation went to type before launching it.
     */
    private fun <T : Activity> open(type: Class<T>, from: Activity? = null): T {
        val intent = if (from == null) Intent(app, type) else Screens.nextStarted(from)
        assertEquals(type.name, intent.component?.className)
        return Screens.launch(type, intent).also { opened += it }.get()
    }

    /**
     * Fails if the view is missing, then idles the main looper so work posted by the click has run
     * before the test asserts; it returns performClick's result.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idleFor(0) }

    /**
     * Throws if no DialogFragment with that tag is showing, because of the cast and the non-null
     * dialog and window.
     */
    private fun dialogTexts(activity: FragmentActivity, tag: String) =
        Screens.visibleTexts((activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView)

    /** A product as the store would list it (the client never lists any here). */
    private fun product(id: String, subscription: Boolean = true): ProductDetails {
        // One pricing phase of 1000000 micros, that is 1.00 in USD, billed every P1Y (one year in
        // ISO 8601).
        val price = """{"formattedPrice":"$1","priceAmountMicros":1000000,"priceCurrencyCode":"USD","billingPeriod":"P1Y","recurrenceMode":1}"""
        // A subscription carries the phase inside one offer's pricingPhases, while a one-time
        // product puts it under oneTimePurchaseOfferDetails.
        val offer = if (subscription) """"type":"subs","subscriptionOfferDetails":[{"offerIdToken":"o","basePlanId":"b","offerTags":[],"pricingPhases":[$price]}]"""
            else """"type":"inapp","oneTimePurchaseOfferDetails":$price"""
        // ProductDetails' one-string constructor is reached through reflection with its access
        // forced, and it builds the object from the JSON above.
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"$id","title":"t","name":"n","description":"",$offer}""")
    }

    /** Records the billing answers that the screen would get. */
    private fun recordErrors() {
        // One object implements both listener interfaces, so errors from either billing class go
        // to the same list.
        val recorder = object : Billing.UpdatePurchaseListener, VoiceBilling.UpdatePurchaseListener {
            override fun restorePurchaseData(purchase: Purchase?, purchaseSub: Purchase?, type: Billing.PurchaseUIState) {}
            override fun updateErrorView(error: String) { errors += error }
            // error() throws IllegalStateException, so a purchase that gets through fails the
            // test.
            override fun updatePurchaseView(purchase: Purchase) = error("no purchase may pass")
        }
        Billing.setUpdatePurchaseListener(recorder)
        VoiceBilling.setUpdatePurchaseListener(recorder)
    }

    /** What the billing listener does when the store reports a subscription with [token]. */
    private fun subscribe(token: String?) {
        // A null token clears the subscription; otherwise a year-plan purchase with purchaseState
        // 1, which Play Billing reads as PURCHASED, and an empty signature.
        Billing.setPurchaseSub(token?.let { Purchase("""{"productId":"${Billing.YEAR_PLAN_ID}","purchaseToken":"$it","purchaseState":1}""", "") })
        // checkData acts on the subscription just set; idleFor(0) then runs whatever it posted to
        // the main thread.
        Billing.checkData()
        idleFor(0)
    }

    @Test
    fun plansAndVoicePacksOpenFromTheChatAndSettingsUnpaid() {
        // A fresh chat, opened while the stored settings are unpaid.
        val chat = open(ChatGptActivity::class.java)
        assertFalse(settings.isSubscribe)
        // Both the offer card and the go-unlimited row lead to PlanActivity, which open() checks
        // for each.
        chat.click(R.id.cardClaimYourOffer)
        open(PlanActivity::class.java, chat)
        chat.click(R.id.rlGoUnlimited)
        val plan = open(PlanActivity::class.java, chat)
        val texts = Screens.visibleTexts(plan)
        assertTrue(texts.toString(), texts.containsAll(listOf("Unlimited answers", "Regular support", "3 days free, then $69.99/year", "Go unlimited")))
        // No store lists the year plan, so the button starts nothing.
        plan.click(R.id.btnGoUnlimited)
        // No activity was started and the screen stays open, because no product is listed and the
        // click reaches no purchase.
        assertNull(shadowOf(plan).nextStartedActivity)
        assertFalse(plan.isFinishing)

        // The right-hand text of the plan screen opens the screen listing every plan.
        plan.click(R.id.txtRight)
        val all = open(AllPlanActivity::class.java, plan)
        assertTrue(Screens.visibleTexts(all).containsAll(listOf("1 year -", "$69.99", "$199.99", "1 month -", "$19.99", "1 week -", "$6.99")))
        // Picking the month plan shows its price in the tag line.
        all.findViewById<RecyclerView>(R.id.recyclerview)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(Screens.visibleTexts(all).contains("3 days free, then $19.99/month"))
        // The same text on this screen looks for a purchase to restore; with the client
        // unconnected none is found and a CommonDialog says so.
        all.click(R.id.txtRight)
        assertTrue(dialogTexts(all, CommonDialog::class.java.name).contains("No active subscription was found"))

        // Settings opened on its own, not from the chat, and its go-unlimited row also leads to
        // the plans.
        val setting = open(SettingActivity::class.java)
        setting.click(R.id.rlGoUnlimited)
        open(PlanActivity::class.java, setting)
        // No voice characters bought: the voice card offers the voice packs.
        setting.click(R.id.cardAIVoiceSelection)
        val voice = open(VoicePlanActivity::class.java, setting)
        assertTrue(Screens.visibleTexts(voice).containsAll(listOf("300,000 characters -", "70% off", "$69.99",
            "150,000 characters -", "$49.99", "50,000 characters -", "$19.99", "Purchase")))
    }

    @Test
    fun offerRotatesFromTheSecondLaunchAndRunsOutAfterTwoMinutes() {
        // Four launches of the chat, each with the offer flag set again; each entry is the simple
        // class name of what that chat started, or null.
        val shown = (1..4).map {
            settings.setOfferActive(true) // as SplashActivity sets it for an unpaid user
            val chat = open(ChatGptActivity::class.java)
            shadowOf(chat).nextStartedActivity?.component?.className?.substringAfterLast('.')
        }
        // The first launch starts nothing, the second the special offer, and the third and fourth
        // the plan screen.
        assertEquals(listOf(null, "SpecialOfferActivity", "PlanActivity", "PlanActivity"), shown)

        val offer = open(SpecialOfferActivity::class.java)
        assertTrue(Screens.visibleTexts(offer).contains("- $14.99/year. Cancel anytime."))
        // Two minutes in all: 30 seconds in, the countdown reads 01:29, and after 91 more seconds
        // 121 have passed, so the screen has finished by the second check.
        idleFor(30)
        assertTrue(Screens.visibleTexts(offer).joinToString("").contains("01:29"))
        // The deal button starts no purchase here, so the screen stays open until the timer ends.
        offer.click(R.id.btnGrabThisDeal)
        assertFalse(offer.isFinishing)
        idleFor(91)
        assertTrue(offer.isFinishing)
        assertFalse(settings.isSubscribe)
    }

    @Test
    fun purchaseOnTheUnconnectedClientFailsWithoutUnlocking() {
        // The trial screen shows the week price before any product is listed.
        val trial = open(StartUpThirdActivity::class.java)
        assertTrue(Screens.visibleTexts(trial).contains("3 days free, then $6.99/week"))
        // With products now listed, each button gets past the product lookup; this time every
        // click ends in one reported error instead of doing nothing.
        Billing.getMProductDetailsList()!! += listOf(Billing.YEAR_PLAN_ID, Billing.YEAR_PLAN_ID_OFFER, Billing.WEEK_PLAN_ID).map { product(it) }
        VoiceBilling.mProductDetailsList!! += product(VoiceBilling.VOICE_PLAN_ID_ONE, false)
        // Four screens sell from Billing's subscription products; the voice screen sells the
        // one-time voice pack added just above.
        val buttons = listOf(trial to R.id.appCompatButton, open(PlanActivity::class.java) to R.id.btnGoUnlimited,
            open(AllPlanActivity::class.java) to R.id.btnGoUnlimited, open(SpecialOfferActivity::class.java) to R.id.btnGrabThisDeal,
            open(VoicePlanActivity::class.java) to R.id.btnPurchase)
        for ((screen, button) in buttons) {
            // The recorder is set just before each click, after all five screens were created, so
            // it is the listener in place when that click reports.
            recordErrors()
            screen.click(button)
            assertFalse(screen.isFinishing)
            assertNull(shadowOf(screen).nextStartedActivity)
        }
        // One identical error per click, five in all, and nothing unlocked or granted.
        assertEquals(List(5) { "onPurchasesUpdated: Error" }, errors)
        assertFalse(settings.isSubscribe)
        assertEquals(0, settings.purchaseCharacter)
    }

    /**
     * On a 720dp-wide screen the voice packs show as VoicePlanFragment inside the chat's
     * SettingDialog, which the header opens.
     */
    @Test
    @Config(qualifiers = "sw720dp")
    fun onTabletsTheVoicePacksOpenInTheChatSettings() {
        VoiceBilling.mProductDetailsList!! += product(VoiceBilling.VOICE_PLAN_ID_ONE, false)
        val chat = open(ChatGptActivity::class.java)
        // The header is tapped only after the chat has picked a recent message.
        Screens.waitFor(what = "the chat") { chat.viewModel.selectedRecentMsg != null }
        idleFor(3) // past the header's click debounce
        chat.click(R.id.txtHeader)
        val dialog = chat.supportFragmentManager.findFragmentByTag(SettingDialog::class.java.name) as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.iv_add_character)!!.performClick()
        idleFor(0)
        // requireView throws if the fragment exists but has no view yet.
        val packs = dialog.childFragmentManager.findFragmentByTag(VoicePlanFragment::class.java.name)!!.requireView()
        assertTrue(Screens.visibleTexts(packs).containsAll(listOf("300,000 characters -", "$69.99", "Purchase")))
        recordErrors()
        packs.findViewById<View>(R.id.btnPurchase)!!.performClick()
        idleFor(0)
        // The fragment's purchase reports through VoiceBilling, so it gives the same single error
        // as the voice screen does.
        assertEquals(listOf("onPurchasesUpdated: Error"), errors)
        assertEquals(0, settings.purchaseCharacter)
    }

    @Test
    fun subscriptionGrantsTheVoiceBalanceOncePerTokenAndIsUndoneWhenCleared() {
        // A var, since later steps point it at the next plan screen to check that one finishes.
        var plan: Activity = open(PlanActivity::class.java)
        subscribe("token-1")
        assertTrue(settings.isSubscribe)
        // The first token grants 1000 characters and is stored as the last token seen.
        assertEquals(1000, settings.purchaseCharacter)
        assertEquals("token-1", settings.purchaseToken)
        // The plan screen hands back RESULT_OK and finishes once the subscription is seen.
        assertEquals(Activity.RESULT_OK, shadowOf(plan).resultCode)
        assertTrue(plan.isFinishing)
        // The same subscription restored again adds nothing; a new token adds 1000 more.
        plan = open(AllPlanActivity::class.java)
        // The same token again still closes the screen, but the balance stays at 1000; token-2
        // then brings it to 2000.
        subscribe("token-1")
        assertTrue(plan.isFinishing)
        assertEquals(1000, settings.purchaseCharacter)
        open(AllPlanActivity::class.java)
        subscribe("token-2")
        assertEquals(2000, settings.purchaseCharacter)
        // Clearing the subscription turns isSubscribe off; the balance is not checked here.
        subscribe(null)
        assertFalse(settings.isSubscribe)

        // Logged in, the grant goes through the backend's update-balance.
        val data = Injection.provideAppDataSource()
        // nanoTime gives each run a new address, so the registration does not meet an account left
        // on the backend by an earlier run.
        val email = "plan${System.nanoTime()}@example.com"
        data.register(hashMapOf("email" to email, "password" to "secret1")).blockingGet()
        data.sendConfirmationCode(hashMapOf("email" to email)).blockingGet()
        // lastCode reads the confirmation code the test server recorded for this address.
        val user = data.confirmEmail(hashMapOf("email" to email, "code" to TestBackend.server.lastCode(email))).blockingGet().body()
        // Storing the confirmed user as JSON makes the app count as logged in.
        settings.setUserData(Gson().toJson(user))
        // Starting from 0, the 1000 asserted below can only come from this grant.
        settings.purchaseCharacter = 0
        plan = open(PlanActivity::class.java)
        subscribe("token-3")
        // The balance update goes through the backend asynchronously, so the test waits until the
        // screen finishes before reading it.
        Screens.waitFor(what = "the balance update") { plan.isFinishing }
        assertEquals(1000, settings.purchaseCharacter)
        assertEquals("token-3", settings.purchaseToken)
    }

    @Test
    fun subscriptionLiftsTheDailyMessageLimit() {
        // Android's clock starts in 1970 here; DateUtils.isToday reads the stored messages' day against it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Ten Human messages stored for today put the chat at its daily limit before the
        // subscription arrives.
        ChatRepository.insetMessages((1..10).map { ChatMessageEntity(recentMessageId = 999, message = "q$it", role = "Human") })
        val chat = open(ChatGptActivity::class.java)
        val goRow = chat.findViewById<TextView>(R.id.txtGo)!!
        assertEquals("Go unlimited", goRow.text.toString())
        subscribe("token-4")
        assertTrue(settings.isSubscribe)
        // The row changes to Unlimited in the open chat, without relaunching it.
        assertEquals("Unlimited", goRow.text.toString())
        chat.findViewById<EditText>(R.id.edtMessage)!!.setText("now unlimited")
        chat.click(R.id.imgSend)
        val rows = { (chat.binding.rvMessage.adapter as ChatMessageAdapter).currentList }
        // Waits until the last row is an AI answer with isAnimatedLBL set, meaning the reply has
        // arrived.
        Screens.waitFor(what = "the answer") { rows().lastOrNull()?.let { it.role == "AI" && it.isAnimatedLBL } == true }
        // The row before the answer is the message just sent, so it was let through despite the
        // ten earlier ones.
        assertEquals("now unlimited", rows()[rows().size - 2].message)
        subscribe(null)
        assertFalse(settings.isSubscribe)
    }
}
