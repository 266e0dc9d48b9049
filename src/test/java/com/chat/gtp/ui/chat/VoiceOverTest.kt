/*
 * Drives the chat screen under Robolectric to check that answers are read aloud with the chosen
 * voice and speed, and that the spoken characters are charged to the voice balance. Before each
 * test, backend() switches voice-over on in the app settings against the test backend. Each test
 * then opens a chat or chatbot screen, hooks a listener onto the view model's speech player, and
 * steps the main looper's clock until playback ends. Every speech request is recorded as a URI
 * whose query carries the voice id and SSML text. The assertions compare those requests with the
 * streamed answer and with the balance left in settings.
 */
package com.chat.gtp.ui.chat

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.Injection
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.db.dao.ChatModelDao
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.dialog.ChatBotSettingFragment
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.ChatBotDetailsActivity
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.plan.VoicePlanActivity
import com.chat.gtp.ui.polly_voice_selection.VoiceListActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Answers spoken with the chosen voice and speed through the stand-in's Polly and ElevenLabs, paid from the voice balance. */
@RunWith(RobolectricTestRunner::class)
class VoiceOverTest {
    /**
     * A getter, so every use asks getInstance for the application's repository instead of holding
     * one instance across the test.
     */
    private val settings get() = AppSettingsRepository.getInstance(RuntimeEnvironment.getApplication())
    /**
     * A linked set keeps the first-seen order and drops repeats. Each timeline change reports
     * every window again, and this way each speech URI is kept once, in play order, for pieces()
     * to read.
     */
    private val spoken = linkedSetOf<Uri>()
    /**
     * Holds Player.STATE_* ints and PlaybackException objects in arrival order, hence the type
     * Any. spokenOut reads the last entry, and each test checks that no exception is among them.
     */
    private val states = mutableListOf<Any>()

    /**
     * Runs before each test, so every test starts with voice-over on, the voice Joanna and a
     * balance of 1000 characters, unless the test changes them.
     */
    @Before
    fun backend() {
        ChatScreen.start()
        // The Polly settings are fetched from the test backend through the app's own data source,
        // blocking until they arrive, and are stored before any screen opens.
        settings.pollySettings = Injection.provideAppDataSource().getPollySettings().blockingGet().body()
        settings.aiVoiceOver = true
        settings.aiVoiceId = "Joanna"
        // The balance the tests subtract from. For example, the multi-chat test expects 1000 - 20
        // - 16 = 964 after two sentences.
        settings.purchaseCharacter = 1000
    }

    /**
     * JUnit runs this after every test, failing ones included, so no screen or chunk delay carries
     * into the next test.
     */
    @After
    fun close() = ChatScreen.close()

    /** Lets the screen's time run (the players play by it) until done holds. */
    private fun playUntil(what: String, done: () -> Boolean) = Screens.waitFor(what = what) {
        // Each poll moves the main looper's clock on by 200 ms. The players are timed by that
        // clock, so without this step playback would stand still while waitFor polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        done()
    }

    /** Follows the chat's speech player: the speech URLs it is given and the states it goes through. */
    private fun listen(chat: ChatGptActivity) {
        // Reads the view model's private streamExoPlayer field by reflection, so the listener sees
        // the very player the chat speaks answers with.
        val player = ChatGptViewModel::class.java.getDeclaredField("streamExoPlayer").apply { isAccessible = true }
            .get(chat.viewModel) as ExoPlayer
        player.addListener(object : Player.Listener {
            // localConfiguration!! assumes every queued item was built from a URI. The resulting
            // speech URL is what the assertions inspect.
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                (0 until timeline.windowCount).forEach { spoken += timeline.getWindow(it, Timeline.Window()).mediaItem.localConfiguration!!.uri }
            }
            // Recording every state lets the tests check the order of states and tell an ended
            // queue from an idle one.
            override fun onPlaybackStateChanged(state: Int) { states += state }
            // Errors go into the same list, so a failed piece can be found by the none { it is
            // PlaybackException } checks.
            override fun onPlayerError(error: PlaybackException) { states += error }
        })
    }

    /** Waits until the answer's voice-over has taken its last piece and the player has played it out. */
    private fun spokenOut(chat: ChatGptActivity) = playUntil("the answer spoken") {
        // Both conditions are needed. A completed stream job means no further piece will be
        // queued. STATE_ENDED means what was queued has played out. The player may reach ENDED
        // before the next piece arrives, so neither condition is enough on its own.
        chat.viewModel.streamJob?.isCompleted == true && states.lastOrNull() == Player.STATE_ENDED
    }

    /** The text of each piece of speech sent to Polly, out of its SSML. */
    private fun pieces() = spoken.map { it.getQueryParameter("Text")!!.substringAfter("%'>").substringBefore("</prosody>") }
        .filter { it.isNotEmpty() }

    /** The chat settings sheet's fragment, opened from the chat's title. */
    private fun settingsSheet(chat: ChatGptActivity): ChatBotSettingFragment {
        // The title takes a click once two seconds have passed since the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The click comes only after the clock has been moved on, or the title would ignore it.
        chat.binding.txtHeader.performClick()
        var sheet: ChatBotSettingFragment? = null
        Screens.waitFor(what = "the chat settings") {
            // The sheet sits in the child fragment manager of one of the activity's fragments.
            // Only a fragment whose view exists counts, so its binding can be used.
            sheet = chat.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ChatBotSettingFragment>().firstOrNull { it.view != null }
            sheet != null
        }
        // waitFor returned only once sheet was set, so the !! holds here.
        return sheet!!
    }

    @Test
    fun answerIsSpokenIn30WordPiecesWithTheChosenVoiceAndSpeedAndTheirLengthTakenFromTheBalance() {
        val chat = ChatScreen.open()
        listen(chat)
        val sheet = settingsSheet(chat)
        // Setting the progress directly makes the sheet store the speed on the chat's recent
        // message at once. The same speed later shows as rate='140%' in each request.
        sheet.binding.sbVoiceSpeed.progress = 2
        assertEquals(14, chat.viewModel.selectedRecentMsg!!.voiceSpeed)
        // The sheet's voice row opens the voice list for this chat; a tap there plays a sample and keeps the voice.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // The tap on the voice row starts VoiceListActivity. Launching it through ChatScreen
        // registers it, so close() ends it too.
        sheet.binding.llVoiceSelection.performClick()
        val voices = ChatScreen.launch(VoiceListActivity::class.java, Screens.nextStarted(chat))
        val list = voices.findViewById<RecyclerView>(R.id.recyclerView)!!
        // More than three rows must be laid out before the row at index 3 can be tapped.
        Screens.waitFor(what = "the voices") { list.childCount > 3 }
        // The row at index 3; the next wait expects this choice to set the chat's voice id to
        // Matthew.
        list.getChildAt(3).findViewById<View>(R.id.llMain)!!.performClick()
        Screens.waitFor(what = "the chat's voice") { chat.viewModel.selectedRecentMsg!!.voiceId == "Matthew" }

        // The long question gives an answer long enough to be split into several pieces. ask
        // returns once no new chunk has come for a second.
        val answer = ChatScreen.ask(chat, "Name the rivers lakes and canals that cross or touch Paris and tell me which ones boats can use in winter").message!!
        spokenOut(chat)
        // Every character of the answer is spoken, in order (the stand-in streams each word with the space after it,
        // which a piece taken off the buffer's trimmed text leaves out).
        assertEquals(answer.replace(" ", ""), pieces().joinToString("").replace(" ", ""))
        // Checks that the answer was cut into more than one piece, each of at most 30
        // space-separated words.
        assertTrue(pieces().toString(), pieces().size > 1 && pieces().all { it.split(" ").size <= 30 })
        // Each piece is charged its own length. For example, pieces of 150 and 90 characters would
        // leave 1000 - 240 = 760.
        assertEquals(1000 - pieces().sumOf { it.length }, settings.purchaseCharacter)
        spoken.forEach {
            // Every request goes to the test backend's speech endpoint, not to an outside service.
            assertTrue(it.toString(), it.toString().startsWith(TestBackend.server.baseUrl + "v1/speech?"))
            assertEquals("Matthew", it.getQueryParameter("VoiceId"))
            assertTrue(it.getQueryParameter("Text")!!.startsWith("<speak><prosody rate='140%'>"))
        }
        assertTrue(states.toString(), states.none { it is PlaybackException })
    }

    @Test
    fun chatbotWithAnElevenLabsVoicePlaysItsSampleAndSpeaksItsAnswersThroughElevenLabs() {
        // Subscribed and signed in before the chatbot screen opens, as this chatbot path needs
        // both.
        settings.isSubscribe = true
        ChatScreen.signIn()
        // A chatbot made with the first ElevenLabs voice, as the voice picker hands it to CreateActorActivity.
        val ava = Injection.provideAppDataSource().getElevenIOVoices().blockingGet().body()!!.voices.first()
        val actor = ActAsData(id = 2, actAs = "Storyteller", promptPrefix = "I want you to act as a storyteller.",
            voiceType = "ElevenLabs", voiceName = ava.voiceId, voiceSampleAudioUrl = ava.previewUrl)
        val details = ChatScreen.launch(ChatBotDetailsActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            ChatBotDetailsActivity::class.java).putExtra("data", actor).putExtra("type", "voice"))
        details.findViewById<View>(R.id.iv_play)!!.performClick()
        // The sample counts as played once the player reported a duration and went back to IDLE.
        playUntil("the sample played") { details.viewModel.duration.value!! > 0 && details.viewModel.playerState == "IDLE" }

        details.findViewById<View>(R.id.btnNewChat)!!.performClick()
        // The New Chat button started the chat. That intent is launched and registered for
        // closing.
        val chat = ChatScreen.launch(ChatGptActivity::class.java, Screens.nextStarted(details))
        listen(chat)
        val answer = ChatScreen.ask(chat, "Tell me about a dragon").message!!
        spokenOut(chat)
        assertEquals(ava.voiceId, chat.viewModel.selectedRecentMsg!!.voiceId)
        // A non-empty token shows that the app obtained a token for this voice service before
        // speaking.
        assertTrue(settings.xiApiToken.isNotEmpty())
        assertTrue(spoken.toString(), spoken.isNotEmpty() && spoken.all { it.toString().startsWith(TestBackend.server.baseUrl + "audio/tts-") })
        // Each piece is charged its length; the space between two pieces is not spoken.
        assertEquals(1000 - answer.length + spoken.size - 1, settings.purchaseCharacter)
        assertTrue(states.toString(), states.none { it is PlaybackException })
    }

    @Test
    fun multiChatSpeaksTheLeftActorWithRuthThenTheRightWithStephen() {
        val chat = ChatScreen.open()
        val model = chat.viewModel
        // speak needs the speech client, which the view model creates only after the screen opens.
        Screens.waitFor(what = "the Polly client") { model.client != null }
        val multiChat = RecentChatMessageEntity(isMultiChat = true, isVoiceOver = true)
        // Index 0 goes to the left actor's player, exoPlayer1, and index 1 to the right actor's
        // player, exoPlayer2.
        model.speak("Paris has one river.", multiChat, 0, isOnlyVoiceOver = true)
        model.speak("It is the Seine.", multiChat, 1, isOnlyVoiceOver = true)
        var right: Uri? = null
        playUntil("both actors spoken") {
            // The right player's first URI is kept once seen, because the player's current item
            // can change or clear after it finishes.
            right = right ?: model.exoPlayer2?.currentMediaItem?.localConfiguration?.uri
            right != null && model.isFreshVoiceOver
        }
        val left = model.exoPlayer1!!.currentMediaItem!!.localConfiguration!!.uri
        assertEquals("Ruth", left.getQueryParameter("VoiceId"))
        assertEquals("<speak><prosody rate='100%'>Paris has one river.</prosody></speak>", left.getQueryParameter("Text"))
        assertEquals("Stephen", right!!.getQueryParameter("VoiceId"))
        assertEquals("<speak><prosody rate='100%'>It is the Seine.</prosody></speak>", right!!.getQueryParameter("Text"))
        // "Paris has one river." is 20 characters and "It is the Seine." is 16, so 964 is left.
        assertEquals(1000 - 20 - 16, settings.purchaseCharacter)
    }

    @Test
    fun zeroBalanceCutsTheSpeechTurnsVoiceOverOffAndTheSwitchOpensTheVoicePlans() {
        // With only 12 characters left, the first piece is cut to 12 characters and nothing
        // follows it.
        settings.purchaseCharacter = 12
        val chat = ChatScreen.open()
        listen(chat)
        val answer = ChatScreen.ask(chat, "Which rivers cross Paris?").message!!
        spokenOut(chat)
        assertEquals(listOf(answer.take(12)), pieces())
        assertEquals(0, settings.purchaseCharacter)
        // Running out also turns voice-over off in every stored recent chat.
        assertTrue(ChatModelDao.getAllRecentData().none { it.isVoiceOver })

        val switch = settingsSheet(chat).binding.swVoiceOver
        assertFalse(switch.isChecked)
        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN is sent instead of performClick; the test expects it alone to start
        // the plans screen.
        switch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertEquals(VoicePlanActivity::class.java.name, Screens.nextStarted(chat).component?.className)
        // The switch stays off: the touch leads to the plans screen instead of turning voice-over
        // back on.
        assertFalse(switch.isChecked)
    }
}
