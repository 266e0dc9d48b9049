/*
 * Robolectric tests of the start-up path. The splash waits for its settings call, and after two
 * seconds on the main looper it starts either the landing screens or the chat, depending on the
 * stored startup flag. leaveSplash drives that sequence and returns the intent the splash started.
 * Robolectric only records that intent, so the tests launch it themselves. Two tests point the
 * backend URL property at a closed port or at a socket that never answers, to check that the
 * splash still leaves when the call fails.
 */
package com.chat.gtp.ui.startup

import android.os.Looper
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import android.view.View
import com.chat.gtp.R
import com.chat.gtp.db.entity.LandingMessageEntity
import com.chat.gtp.db.repository.LandingMessageRepository
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.chat.ChatGptActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {

    @Before
    fun backend() {
        TestBackend.start()
    }

    private fun leaveSplash(): android.content.Intent {
        val splash = Screens.launch(SplashActivity::class.java).get()
        // The settings call answers (or fails) in real time, before the splash's 2 s have passed.
        Screens.waitFor(what = "the settings call") { splash.viewModel.settingSuccess.value != null }
        // Moves the paused main looper's clock forward by the splash's two seconds so its
        // navigation runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return Screens.nextStarted(splash)
    }

    @Test
    fun firstRunShowsTheLandingMessagesThenTheTrialOffer() {
        val next = leaveSplash()
        assertEquals(StartUpActivity::class.java.name, next.component?.className)

        val startUp = Screens.launch(StartUpActivity::class.java, next).get()
        // The landing messages come in one by one, the stand-in's first one among them.
        Screens.waitFor(what = "the landing messages") {
            // Each check moves the looper on by one second, so messages that appear one by one
            // have time to show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            "Can you help me plan a weekend trip?" in Screens.visibleTexts(startUp)
        }
        assertTrue(Screens.visibleTexts(startUp).contains("Ask anything, get answers in seconds"))

        // The tap only records the next activity; nextStarted reads that intent so the next screen
        // can be launched by hand.
        startUp.findViewById<View>(R.id.appCompatButton)!!.performClick()
        val trial = Screens.nextStarted(startUp)
        assertEquals(StartUpThirdActivity::class.java.name, trial.component?.className)
        val third = Screens.launch(StartUpThirdActivity::class.java, trial).get()
        val texts = Screens.visibleTexts(third)
        assertTrue(texts.toString(), texts.contains("Start free trial"))
        assertTrue(texts.toString(), texts.contains("Try every feature free for 3 days"))
    }

    @Test
    fun aLandingListOfTwoIsShownWithoutACrash() {
        // Seeds the local store with exactly two messages before the screen opens. The test passes
        // if the first one shows and nothing throws.
        LandingMessageRepository.insetMessages(listOf(
            LandingMessageEntity(id = 1, message = "Can you help me plan a weekend trip?", role = "Human"),
            LandingMessageEntity(id = 2, message = "Of course.", role = "AI")
        ))
        val startUp = Screens.launch(StartUpActivity::class.java).get()
        Screens.waitFor(what = "the landing messages") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            "Can you help me plan a weekend trip?" in Screens.visibleTexts(startUp)
        }
    }

    @Test
    fun withNoServerTheSplashStillLeaves() {
        // A port the stand-in held and gave back: nothing listens there now.
        val closed = com.chat.gtp.server.StandInServer.start(0).also { it.stop() }.baseUrl
        // Points the app's REST calls at that address through the system property named by
        // RestService.
        System.setProperty(com.chat.gtp.webservice.data.RestService.BACKEND_URL_SETTING, closed)
        assertEquals(StartUpActivity::class.java.name, leaveSplash().component?.className)
    }

    @Test
    fun aSettingsCallThatFailsAfterTheTwoSecondsStillLeavesTheSplash() {
        // A server that takes every call and drops them only once the splash's 2 s have passed.
        val server = java.net.ServerSocket(0)
        val held = java.util.concurrent.CopyOnWriteArrayList<java.net.Socket>()
        // A daemon thread accepts and keeps every connection without replying, so the call hangs.
        // When server.close makes accept throw, runCatching ends the loop quietly.
        Thread { runCatching { while (true) held += server.accept() } }.apply { isDaemon = true }.start()
        System.setProperty(com.chat.gtp.webservice.data.RestService.BACKEND_URL_SETTING, "http://localhost:${server.localPort}/")
        val splash = Screens.launch(SplashActivity::class.java).get()
        // The socket and held connections are closed only after the two seconds pass, so the
        // failure lands after the splash's wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        server.close()
        held.forEach { it.close() }
        // Polls in real time until the view model records false for the failed call.
        Screens.waitFor(what = "the failed settings call") { splash.viewModel.settingSuccess.value == false }
        assertEquals(StartUpActivity::class.java.name, Screens.nextStarted(splash).component?.className)
    }

    @Test
    fun laterRunGoesStraightToTheChat() {
        // With the startup flag cleared, the splash must go to ChatGptActivity instead of
        // StartUpActivity.
        AppSettingsRepository.getInstance(RuntimeEnvironment.getApplication()).setStartup(false)
        assertEquals(ChatGptActivity::class.java.name, leaveSplash().component?.className)
    }
}
