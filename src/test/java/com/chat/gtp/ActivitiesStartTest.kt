/*
 * Builds each activity the manifest declares under Robolectric, one after another, with the extras
 * its callers put in the intent, after the test backend is started and a signed-in user is stored.
 * Each screen is set up, given five rounds of a short sleep and main-looper idling so that answers
 * from other threads can run, and then paused, stopped and destroyed. A failure does not stop the
 * loop: the innermost cause and its first four stack frames are collected, so a single assertion
 * at the end reports all the screens that fail to start.
 */
package com.chat.gtp

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.options
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.google.gson.Gson
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivitiesStartTest {

    @Before
    fun backend() {
        // TestBackend.start rebinds the main-thread schedulers and clears the app's singletons, so
        // that clients and settings from an earlier test's application are not reused here.
        TestBackend.start()
    }

    /** The extras that callers put in the intent, by screen; screens missing here are opened with none. */
    private fun extras(image: File): Map<String, Intent.() -> Unit> = mapOf(
        "ActAsActivity" to { putExtra("type", "act_as") },
        "AllCategoryActivity" to { putExtra("type", "top_actor") },
        "ChatBotDetailsActivity" to { putExtra("data", ActAsData(id = 149, actAs = "AI Assistant")); putExtra("type", "chatbot") },
        "CreateActorActivity" to { putExtra("action", "add") },
        "AddShortcutActivity" to { putExtra("action", "add") },
        "DocumentOptionActivity" to { putExtra("data", "Scanned text"); putExtra("docName", "Extract text") },
        "ExtractTextActivity" to { putExtra("data", "Scanned text") },
        "ImagePreviewActivity" to { putExtra("data", image.path); putExtra("type", "fromGallery") },
        "OutputActivity" to { putExtra("action", "view"); putExtra("data", "Chosen answer"); putExtra("optionName", "Chef") },
        "GuideDetailsActivity" to { putExtra("data", "1") },
        "OTPVerificationActivity" to { putExtra("data", "new@example.com") },
        "AllPlanActivity" to { putExtra("previousActivity", "com.chat.gtp.ui.chat.ChatGptActivity") },
        "VoiceListActivity" to { putExtra("chatBotID", 1L); putExtra("voiceId", "Ruth") },
        "WebviewActivity" to { putExtra("type", "privacy_policy") },
    )

    @Test
    fun everyActivityOfTheManifestStartsWithTheIntentItsCallersBuild() {
        val app = RuntimeEnvironment.getApplication()
        // Callers open my account, shortcuts and actors only for a signed-in user.
        val user = Injection.provideAppDataSource()
            .googleLogin(hashMapOf("email" to "starter@example.com", "google_identifier" to "g-7")).blockingGet()
        // The user that googleLogin returns is stored as JSON through the settings repository, so
        // screens that read the stored user see one.
        AppSettingsRepository.getInstance(app).setUserData(Gson().toJson(user))
        val image = File(app.cacheDir, "page.png")
        // A real 40 by 30 PNG in the cache means the screens given image.path, or its Uri for the
        // cropper, are handed a file that exists.
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // GET_ACTIVITIES is what fills activities, and the !! relies on the manifest declaring at
        // least one.
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        val failed = mutableListOf<String>()
        for (info in activities) {
            // asSubclass sits outside the try, so a manifest entry that is not an Activity ends
            // the whole test at once instead of being collected.
            val type = Class.forName(info.name).asSubclass(Activity::class.java)
            val intent = if (type.simpleName == "CropImageActivity") {
                // ImagePreviewActivity opens the cropper through this contract.
                CropImageContract().createIntent(app, options(Uri.fromFile(image)))
            } else {
                // Screens with no entry in extras get a bare intent, because the map lookup gives
                // null and invoke is then skipped.
                Intent(app, type).apply { extras(image)[type.simpleName]?.invoke(this) }
            }
            try {
                val screen = Robolectric.buildActivity(type, intent).setup()
                // Five rounds of a 40 ms sleep followed by idling let results posted from other
                // threads to the main looper run before the screen is torn down.
                repeat(5) { Thread.sleep(40); shadowOf(Looper.getMainLooper()).idle() }
                screen.pause().stop().destroy()
            } catch (e: Throwable) {
                // generateSequence follows cause until it is null, so last() is the root: a
                // RuntimeException that wraps a NullPointerException is reported as the
                // NullPointerException.
                val cause = generateSequence(e) { it.cause }.last()
                failed += "${info.name}: $cause at ${cause.stackTrace.take(4).joinToString()}"
            }
        }
        // The message puts each failure on its own line, and the test passes only when the list is
        // empty.
        assertTrue("These fail to start:\n" + failed.joinToString("\n"), failed.isEmpty())
    }
}
