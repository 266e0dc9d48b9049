/*
 * Holds helpers shared with the act-as tests, plus tests of the chatbot library: category browsing
 * and search, adding the top actor, the details screen's share and new-chat gates, and voice
 * sample playback. tap searches depth-first for a shown TextView with exactly the given text and
 * clicks its nearest ancestor that has a click listener. open launches a screen of a reified type,
 * and opened waits for the class name of the next started activity. Gated actions are checked in
 * order: the plan screen without a subscription, then account creation when signed out, then the
 * chat itself.
 */
package com.chat.gtp.ui.aiChatbot

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.chat.gtp.Injection
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.Screens.nextStarted
import com.chat.gtp.Screens.visibleTexts
import com.chat.gtp.Screens.waitFor
import com.chat.gtp.TestBackend
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.chat.ChatScreen
import com.chat.gtp.ui.login.CreateAccountActivity
import com.chat.gtp.ui.plan.PlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * This is a getter, so each read asks Injection again and gets the settings of the current test's
 * application.
 */
internal val settings get() = Injection.provideAppSettingDataSource()

/** Clicks the shown text [text] in [root] (its nearest clickable ancestor). */
internal fun tap(root: View, text: String) {
    // Hidden subtrees are skipped, and the first match in child order wins.
    fun find(v: View): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    // When the text is missing, the error lists the texts that are shown, so the failure explains
    // itself.
    var v = find(root) ?: error("No \"$text\" in ${visibleTexts(root)}")
    // The search climbs through parents. If no View up to the decor view has a listener, its
    // non-View parent fails the cast.
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}

internal fun tap(screen: Activity, text: String) = tap(screen.window.decorView, text)

/**
 * This is null when the started intent names no component.
 */
internal fun opened(from: Activity) = nextStarted(from).component?.className

/**
 * reified lets T::class.java be used at the call site without passing a Class.
 */
internal inline fun <reified T : Activity> open(next: Intent? = null): T = Screens.launch(T::class.java, next).get()

/**
 * The !! fails at once when the screen has no view with that id.
 */
internal fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

@RunWith(RobolectricTestRunner::class)
class AiChatbotLibraryTest {

    @Before
    fun backend() {
        TestBackend.start()
    }

    @After
    fun close() = ChatScreen.close()

    @Test
    fun categorySearchedAndAnAddedActorsChatSendsItsPrefix() {
        val chat = ChatScreen.open()
        chat.click(R.id.imgNavMenu)
        val library = open<AIChatBotActivity>(nextStarted(chat))
        waitFor { visibleTexts(library).containsAll(listOf("Education", "Travel", "Math Teacher", "Comedian")) }
        tap(library, "Education")
        val list = open<AllCategoryActivity>(nextStarted(library))
        waitFor(what = "the category's actors") { "Language Tutor" in visibleTexts(list) }
        // The Education category shows its own actors only, so "Comedian" from another category is
        // absent.
        assertFalse("Comedian" in visibleTexts(list))
        list.findViewById<SearchView>(R.id.searcView)!!.setQuery("tutor", false)
        waitFor(what = "the search") { "Math Teacher" !in visibleTexts(list) }
        assertTrue("Language Tutor" in visibleTexts(list))
        // A search with no match shows the message alone.
        list.findViewById<SearchView>(R.id.searcView)!!.setQuery("xylophone", false)
        // The screen must show the no-data message and must no longer show the actor.
        waitFor(what = "the message alone") {
            visibleTexts(list).let { list.getString(R.string.no_data_found) in it && "Language Tutor" !in it }
        }

        // "Add" (AI Assistant, first of the top chart) is for subscribers.
        tap(library, "Add")
        // Without a subscription, "Add" opens the plan screen; the same tap after subscribing
        // opens the chat.
        assertEquals(PlanActivity::class.java.name, opened(library))
        settings.isSubscribe = true
        tap(library, "Add")
        val actAs = ChatScreen.launch(ChatGptActivity::class.java, nextStarted(library))
        ChatScreen.send(actAs, "What is a prime number?")
        // Asking "What is a prime number?" gives an answer ending in the question's words
        // reversed: "number prime a is What."
        waitFor(what = "the answer") { ChatScreen.rows(actAs).last().message!!.endsWith("prime a is What.") }
        assertTrue(ChatScreen.rows(actAs).last().message!!.startsWith("As AI Assistant, here is my answer"))
        // The request parameters are read from the log under this tag, to show that the actor's
        // prefix was sent.
        val sent = ShadowLog.getLogsForTag("Stream api params:").last().msg
        assertTrue(sent, sent.contains("prefix=This is a conversation between a human and an AI assistant."))
    }

    @Test
    fun detailsShareAndANewChatBehindItsGates() {
        val library = open<AIChatBotActivity>()
        waitFor { "Math Teacher" in visibleTexts(library) }
        tap(library, "Math Teacher")
        val details = open<ChatBotDetailsActivity>(nextStarted(library))
        waitFor { "Explains math step by step." in visibleTexts(details) }
        details.click(R.id.imgOption)
        // The share is started as a chooser, so the actual share intent is the one carried in
        // EXTRA_INTENT.
        val share = nextStarted(details).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://app.example/chatbots/mathteacher", share.getStringExtra(Intent.EXTRA_TEXT))

        val newChat = details.findViewById<View>(R.id.btnNewChat)!!
        newChat.performClick()
        // Not subscribed, the first click opens the plan screen.
        assertEquals(PlanActivity::class.java.name, opened(details))
        settings.isSubscribe = true
        newChat.performClick()
        // Subscribed but not signed in, the click opens account creation instead.
        assertEquals(CreateAccountActivity::class.java.name, opened(details))
        ChatScreen.signIn()
        newChat.performClick()
        assertEquals("Math Teacher", nextStarted(details).getParcelableExtra<ActAsData>("EXTRA_CHAT_GPT_ITEM")!!.actAs)
        // Signed in, the chat is a chatbot of that actor on the stand-in.
        assertEquals(1L, Injection.provideAppDataSource().getChatBot().blockingGet().data!!.single().actorId)
    }

    @Test
    fun voiceSamplePlaysThroughExoPlayer() {
        // The sample URL is taken from the backend's own voice list, so the player fetches a file
        // that the backend serves.
        val sample = Injection.provideAppDataSource().getElevenIOVoices().blockingGet().body()!!.voices[0].previewUrl
        val actor = ActAsData(id = 2, voiceType = "ElevenLabs", voiceName = "voice-ava", voiceSampleAudioUrl = sample)
        // Opening with type "voice" and ElevenLabs data shows the screen's play control for the
        // sample.
        val details = open<ChatBotDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), ChatBotDetailsActivity::class.java)
            .putExtra("data", actor).putExtra("type", "voice"))
        waitFor { "Short stories on any theme." in visibleTexts(details) }
        details.click(R.id.iv_play)
        // The player's thread keeps the shadowed time, which runs on as the main looper idles.
        waitFor(what = "the sample's length") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The seek bar's max stays 0 until the player knows the sample's length, so a positive
            // max shows that playback began.
            details.findViewById<SeekBar>(R.id.sb_progress)!!.max > 0
        }
    }
}
