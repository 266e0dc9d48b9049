/*
 * Robolectric tests that open WebviewActivity through Screens.launch with a "type" extra and check
 * what its WebView loads and what its theme button does. TestBackend.start runs before each test.
 */
package com.chat.gtp.ui.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.repositaries.AppSettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class WebviewActivityTest {

    @Before
    fun backend() {
        TestBackend.start()
    }

    /**
     * Builds the explicit intent that the activity reads its page choice from and returns the
     * launched activity, so each call gives a fresh screen.
     */
    private fun page(type: String) = Screens.launch(WebviewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebviewActivity::class.java).putExtra("type", type)).get()

    @Test
    fun eachPageLoadsItsAddress() {
        for ((type, url) in listOf(WebviewActivity.PRIVACY_POLICY to "https://vendor.example/privacy",
                WebviewActivity.WEB_VERSION to "https://webchat.example/login")) {
            // Robolectric's shadow WebView records the last URL handed to it, so this checks the
            // address chosen for each type without any network.
            assertEquals(url, shadowOf(page(type).findViewById<WebView>(R.id.webview)!!).lastLoadedUrl)
        }
    }

    /** On a tablet the tab toolbar's theme button switches the theme and the settings screen beside it follows. */
    @Test
    @Config(qualifiers = "sw600dp")
    fun tabToolbarThemeButtonFlipsTheThemeAndTellsTheOpenScreens() {
        val settings = AppSettingsRepository.getInstance(RuntimeEnvironment.getApplication())
        // Starting from "1" means one click must end at "2".
        settings.theme = "1"
        val settingScreen = Screens.launch(SettingActivity::class.java).get()
        val web = page(WebviewActivity.TERMS_CONDITION)
        web.findViewById<View>(R.id.iv_theme)!!.performClick()
        // Runs the main-thread work posted by the click before the stored theme and both screens'
        // night modes are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2", settings.theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, web.delegate.localNightMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, settingScreen.delegate.localNightMode)
    }
}
