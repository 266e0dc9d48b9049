/*
 * Checks the app's two voice pickers under Robolectric against the local test backend: the
 * settings' Polly list and the chatbot-creation picker that lists ElevenLabs then Polly voices.
 * backend() replaces ShadowMediaPlayer's media-info provider so that any source is accepted and
 * its URL is kept in played, letting a test assert which sample was requested. clickRow finds a
 * row among the RecyclerView's laid-out children by its text and clicks its llMain view, so the
 * row must already be on screen.
 */
package com.chat.gtp.ui.polly_voice_selection

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.Injection
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.CreateActorActivity
import com.chat.gtp.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The voice lists: Polly's for the app-wide voice, ElevenLabs' then Polly's for a new chatbot. */
@RunWith(RobolectricTestRunner::class)
class VoiceSelectionTest {
    /**
     * A getter, so every access goes to the repository of the current test's application.
     */
    private val settings get() = AppSettingsRepository.getInstance(RuntimeEnvironment.getApplication())
    /**
     * Null until a player is given a data source, which makes it the signal that a sample was
     * requested.
     */
    private var played: String? = null

    @Before
    fun backend() {
        TestBackend.start()
        // The player takes any source; the URL it was handed is what a person would hear.
        ShadowMediaPlayer.setMediaInfoProvider {
            // DataSource keeps its source in a private field, read through reflection; it is a URL
            // string for the sources used here.
            played = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(it) as String
            // Every source gets a default MediaInfo.
            ShadowMediaPlayer.MediaInfo()
        }
    }

    /** Clicks the row of the list that shows [text]. */
    private fun clickRow(list: RecyclerView, text: String) {
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { text in Screens.visibleTexts(it) }.findViewById<View>(R.id.llMain)!!.performClick()
    }

    @Test
    fun settingsVoiceListShowsPollyVoicesPlaysASampleAndStoresTheChoice() {
        // Subscribed, with 500 characters and voice-over on, the voice row opens the list instead
        // of the voice plans.
        settings.isSubscribe = true
        settings.purchaseCharacter = 500
        settings.aiVoiceOver = true
        val settingScreen = Screens.launch(SettingActivity::class.java).get()
        // The voice row is clicked only once the Polly settings have been fetched.
        Screens.waitFor(what = "the Polly settings") { settings.pollySettings != null }
        settingScreen.findViewById<View>(R.id.cardAIVoiceSelection)!!.performClick()

        val list = Screens.launch(VoiceListActivity::class.java, Screens.nextStarted(settingScreen)).get()
        Screens.waitFor(what = "the Polly voices") { "Stephen, Male" in Screens.visibleTexts(list) }
        assertTrue(Screens.visibleTexts(list).containsAll(listOf("Ruth, Female", "Joanna, Female")))

        clickRow(list.findViewById<RecyclerView>(R.id.recyclerView)!!, "Stephen, Male")
        Screens.waitFor(what = "the sample") { played != null }
        // The choice is stored as soon as the row is clicked, before the sample plays.
        assertEquals("Stephen", settings.aiVoiceId)
        // The sample comes from the backend's speech endpoint, with the chosen voice in its query.
        assertTrue(played!!, played!!.startsWith(TestBackend.server.baseUrl + "v1/speech?"))
        assertTrue(played!!, "VoiceId=Stephen" in played!!)
    }

    @Test
    fun createActorVoicePickerListsElevenLabsThenPollyVoicesAndReturnsTheChoice() {
        // Opens chatbot creation in its add mode.
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateActorActivity::class.java).putExtra("action", "add")
        val createActor = Screens.launch(CreateActorActivity::class.java, intent).get()
        // Fetched synchronously and stored before the picker opens.
        settings.pollySettings = Injection.provideAppDataSource().getPollySettings().blockingGet().body()
        createActor.findViewById<View>(R.id.edtSelectVoice)!!.performClick()
        val pickerIntent = Screens.nextStarted(createActor)

        val picker = Screens.launch(SelectVoiceActivity::class.java, pickerIntent).get()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Reads the adapter's current list as "type name" strings, so it follows each search.
        val shown = { (list.adapter as SelectVoiceListAdapter).voiceList.map { "${it.type} ${it.name}" } }
        Screens.waitFor(what = "both voice lists") { "Polly Matthew" in shown() }
        // ElevenLabs voices come first, the Polly ones follow.
        assertEquals(listOf("ElevenLabs Ava", "ElevenLabs Ben", "ElevenLabs Cleo", "ElevenLabs Dan", "Polly Ruth"), shown().take(5))
        val all = shown()
        // The search lists each match once, and an empty search the whole list again.
        val search = picker.findViewById<EditText>(R.id.edtSearch)!!
        // The lowercase "cle" matches "Cleo", so the search ignores case and leaves exactly one
        // row.
        search.setText("cle")
        assertEquals(listOf("ElevenLabs Cleo"), shown())
        // Clearing the search brings back the same full list, in the same order.
        search.setText("")
        assertEquals(all, shown())

        // Picking a row finishes the picker with a result.
        clickRow(list, "Ruth")
        assertTrue(picker.isFinishing)
        val chosen = shadowOf(picker).resultIntent
        // The result is handed to the creation screen by hand, and its voice field then shows the
        // chosen name.
        shadowOf(createActor).receiveResult(pickerIntent, Activity.RESULT_OK, chosen)
        assertEquals("Voice Ruth", createActor.findViewById<TextView>(R.id.edtSelectVoice)!!.text.toString())
        // The result carries a serializable SelectedVoiceData that keeps the voice's type.
        assertEquals("Polly", (chosen.getSerializableExtra("data") as SelectedVoiceData).type)
    }
}
