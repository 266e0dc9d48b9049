/*
 * Checks that settings written through one AppSettingsRepository are read back by a fresh instance
 * built over the same preferences. It also checks that storing a user switches the completion API
 * version from v2 to v3, and that clearing account data switches it back.
 */
package com.chat.gtp.repositaries

import android.content.Context
import com.google.gson.Gson
import com.chat.gtp.ui.login.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSettingsRepositoryTest {

    private fun newRepository(): AppSettingsRepository {
        // A fresh instance reads only what the preferences file holds, as after a restart.
        AppSettingsRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        return AppSettingsRepository.getInstance(RuntimeEnvironment.getApplication() as Context)
    }

    @Test
    fun settingsOutliveTheInstanceAndLoginFollowsTheStoredUser() {
        val settings = newRepository()
        assertTrue(settings.isStartup)
        // A fresh repository with no stored user starts in startup state and uses the "v2"
        // completion version.
        assertEquals("v2", settings.getVersionNameForCompletionApi())
        settings.language = "fr"
        settings.isSubscribe = true
        settings.setUserData(Gson().toJson(UserData(id = 3, accessToken = "token-3")))

        val restarted = newRepository()
        assertEquals("fr", restarted.language)
        assertTrue(restarted.isSubscribe)
        assertTrue(restarted.isLogin)
        assertEquals("token-3", restarted.userDataObject?.accessToken)
        // With a stored user the version is "v3", and it turns back to "v2" once the account data
        // is cleared.
        assertEquals("v3", restarted.getVersionNameForCompletionApi())

        restarted.clearAccountData()
        // Each newRepository call rereads the preferences, so these checks see what
        // clearAccountData wrote to them.
        assertFalse(newRepository().isLogin)
        assertEquals("v2", newRepository().getVersionNameForCompletionApi())
    }
}
