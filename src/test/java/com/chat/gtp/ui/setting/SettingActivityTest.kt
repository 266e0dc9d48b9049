/*
 * Walks through the settings screen, reached from the chat's settings button, checking where each
 * row and switch leads. It first checks the unpaid state, then changes subscription, voice
 * characters and voice-over directly through AppSettingsRepository and checks the gated rows
 * again. tap() clicks a row and returns the class name of the activity it started, or null.
 */
package com.chat.gtp.ui.setting

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.dialog.RatingDialog
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.actAs.ActAsActivity
import com.chat.gtp.ui.aiChatbot.AllCategoryActivity
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.guides.GuideActivity
import com.chat.gtp.ui.login.CreateAccountActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.ui.plan.VoicePlanActivity
import com.chat.gtp.ui.polly_voice_selection.VoiceListActivity
import com.chat.gtp.ui.shortcut.ShortcutListActivity
import com.chat.gtp.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * A getter, so every access goes to the repository of the current test's application.
     */
    private val settings get() = AppSettingsRepository.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun backend() {
        TestBackend.start()
    }

    /**
     * Opening through the chat also checks that its settings button leads to SettingActivity.
     */
    private fun open(): SettingActivity {
        val chat = Screens.launch(ChatGptActivity::class.java).get()
        chat.findViewById<View>(R.id.llSetting)!!.performClick()
        val next = Screens.nextStarted(chat)
        assertEquals(SettingActivity::class.java.name, next.component?.className)
        return Screens.launch(SettingActivity::class.java, next).get()
    }

    /** Taps the row [id] and returns the screen it opened. */
    private fun SettingActivity.tap(id: Int): String? {
        findViewById<View>(id)!!.performClick()
        // Robolectric's nextStartedActivity takes the intent off the queue, so each tap sees only
        // the activity that tap started.
        return shadowOf(this).nextStartedActivity?.component?.className
    }

    @Test
    fun eachRowOpensItsScreenAndThePaidOnesTheirPlans() {
        val screen = open()
        assertEquals(ShortcutListActivity::class.java.name, screen.tap(R.id.cardManageShortcuts))
        assertEquals(AllCategoryActivity::class.java.name, screen.tap(R.id.cardMyChatbot))
        assertEquals(GuideActivity::class.java.name, screen.tap(R.id.cardHowTo))
        assertEquals(LanguageActivity::class.java.name, screen.tap(R.id.cardLanguage))
        assertEquals(CreateAccountActivity::class.java.name, screen.tap(R.id.cardMyAccount))
        assertEquals(ActAsActivity::class.java.name, screen.tap(R.id.cardAIChatLibrary))
        assertEquals(PlanActivity::class.java.name, screen.tap(R.id.rlGoUnlimited))
        // Unpaid, the act-as row leads to the plans, like the go-unlimited row.
        assertEquals(PlanActivity::class.java.name, screen.tap(R.id.cardActingOs))
        // No voice characters bought: the voice list is locked behind the voice plans.
        assertEquals(VoicePlanActivity::class.java.name, screen.tap(R.id.cardAIVoiceSelection))
        // The web pages open in the browser, here one that takes https addresses.
        val browser = ComponentName("org.example.browser", "Browser")
        // Registered as an exported activity that resolves https VIEW intents.
        shadowOf(screen.packageManager).apply {
            addActivityIfNotPresent(browser).exported = true
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        // Terms open in the in-app WebviewActivity, while privacy goes out as a VIEW intent for
        // its https page.
        assertEquals(WebviewActivity::class.java.name, screen.tap(R.id.cardTerms))
        screen.findViewById<View>(R.id.cardPrivacy)!!.performClick()
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://site.example/privacy", page.dataString)

        // With characters bought and voice-over on, the voice row opens the voice list instead of
        // the plans.
        settings.purchaseCharacter = 500
        settings.aiVoiceOver = true
        assertEquals(VoiceListActivity::class.java.name, screen.tap(R.id.cardAIVoiceSelection))
        // Subscribed: the act-as row starts a chat with one of the stand-in's actors.
        settings.isSubscribe = true
        // Once subscribed, the act-as row is only clicked after it shows.
        Screens.waitFor(what = "the actors") { screen.findViewById<View>(R.id.cardActingOs)!!.isShown }
        screen.findViewById<View>(R.id.cardActingOs)!!.performClick()
        val chat = Screens.nextStarted(screen)
        assertEquals(ChatGptActivity::class.java.name, chat.component?.className)
        // The extra marks the new chat as an act-as chat.
        assertTrue(chat.getBooleanExtra("EXTRA_IS_ACT_AS_CHAT", false))
    }

    @Test
    fun switchesStoreTheirStateBehindTheirGates() {
        val screen = open()
        val followUp = screen.findViewById<View>(R.id.swichFollowUpQuestion)!!
        val voiceOver = screen.findViewById<View>(R.id.swichAIVoiceOver)!!
        // A single ACTION_DOWN at (0, 0), since the gates react to a touch, not only to a click.
        fun View.touch() = dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Unpaid: a touch on either switch opens its plans instead.
        followUp.touch()
        // Unpaid, the follow-up switch leads to the plans and the voice-over switch to the voice
        // plans.
        assertEquals(PlanActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        voiceOver.touch()
        assertEquals(VoicePlanActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        settings.isSubscribe = true
        settings.purchaseCharacter = 500
        followUp.touch()
        voiceOver.touch()
        // Paid and with characters, neither touch starts anything.
        assertNull(shadowOf(screen).nextStartedActivity)
        // The starting state is read first, because the test only asserts that the click flips it.
        val wasOn = settings.isFollowUpQuestion
        followUp.performClick()
        assertEquals(!wasOn, settings.isFollowUpQuestion)
        // Turned on, the switch stores a non-zero time; turned off, the time is 0.
        assertEquals(wasOn, settings.followUpQuestionTime == 0L)
        voiceOver.performClick()
        assertTrue(settings.aiVoiceOver)
        // Turning voice-over on selects Ruth as the voice.
        assertEquals("Ruth", settings.aiVoiceId)
    }

    @Test
    fun shareContactAndRate() {
        val screen = open()
        screen.findViewById<View>(R.id.cardShare)!!.performClick()
        // The share intent is wrapped in a chooser, so the real one is read from EXTRA_INTENT.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(Constant.SHARE_APP, share.getStringExtra(Intent.EXTRA_TEXT))

        screen.findViewById<View>(R.id.cardContactUs)!!.performClick()
        val mail = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // One recipient, with the feedback string as the subject.
        assertEquals("help@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals(screen.getString(R.string.chat_ai_feedback), mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // Rating: "sure" asks Play's review client, which finds no store here; the dialog never comes back.
        fun rating() = screen.run {
            openRateDialog()
            shadowOf(Looper.getMainLooper()).idle()
            supportFragmentManager.findFragmentByTag(RatingDialog::class.java.name) as DialogFragment?
        }
        rating()!!.dialog!!.findViewById<View>(R.id.btnSure)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // "Sure" records the rating as given, so asking again shows no dialog.
        assertTrue(settings.isRatingGiven)
        assertNull(rating())
    }

    @Test
    fun darkThemeSwitchStoresTheThemeAndSetsNightMode() {
        // Starting from "1", one click stores "2" and sets the activity's local night mode to
        // MODE_NIGHT_YES.
        settings.theme = "1"
        val screen = open()
        screen.findViewById<View>(R.id.swOnOff)!!.performClick()
        assertEquals("2", settings.theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, screen.delegate.localNightMode)
    }
}
