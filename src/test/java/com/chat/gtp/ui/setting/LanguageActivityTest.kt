/*
 * Checks that picking a language on LanguageActivity stores its code and restarts the chat, and
 * that the next start uses that locale and fetches the settings texts from the test backend in
 * that language.
 */
package com.chat.gtp.ui.setting

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.startup.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    @Before
    fun backend() {
        TestBackend.start()
    }

    @Test
    fun choosingALanguageStoresItsCodeRestartsTheChatAndTheNextSettingsCallCarriesIt() {
        val settings = AppSettingsRepository.getInstance(RuntimeEnvironment.getApplication())
        val screen = Screens.launch(LanguageActivity::class.java).get()
        assertTrue(Screens.visibleTexts(screen).containsAll(listOf("English", "French")))
        val rows = screen.findViewById<RecyclerView>(R.id.rvSequence)!!
        // Adapter position 4 is the row whose code is "fr", as the next assertion shows.
        rows.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.llMain)!!.performClick()

        assertEquals("fr", settings.language)
        // The screen starts the chat and finishes itself.
        assertEquals(ChatGptActivity::class.java.name, Screens.nextStarted(screen).component?.className)
        assertTrue(screen.isFinishing)

        // The app's next start is in French and asks for its texts in French.
        val splash = Screens.launch(SplashActivity::class.java).get()
        // The splash screen applies the stored code to its resources' configuration.
        assertEquals("fr", splash.resources.configuration.locales[0].language)
        // The settings texts arrive asynchronously from the backend, so the test waits until the
        // list is filled.
        Screens.waitFor(what = "the settings") { settings.settingsData.isNotEmpty() }
        assertTrue(settings.settingsData.all { it.languageCode == "fr" })
        // Every entry is tagged "fr", and at least one holds French text from the backend.
        assertTrue(settings.settingsData.any { it.value.contains("Essayez") })
    }
}
