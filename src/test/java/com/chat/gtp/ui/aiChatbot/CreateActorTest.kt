/*
 * Drives the chatbot creation screens under Robolectric against a backend started before each
 * test, and checks results both on screen and through the app data source. The long test takes one
 * chatbot through its whole life in order. An empty list opens the form, and the first save
 * detours through sign-in. The form then asks for a photo, category, voice, description and
 * prompt, and the finished chatbot is listed, edited from its details menu and deleted. The second
 * test checks that an open category sheet is still there after the activity is recreated.
 */
package com.chat.gtp.ui.aiChatbot

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.chat.gtp.Injection
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.Screens.nextStarted
import com.chat.gtp.Screens.visibleTexts
import com.chat.gtp.Screens.waitFor
import com.chat.gtp.TestBackend
import com.chat.gtp.ui.chat.ChatScreen
import com.chat.gtp.ui.login.CreateAccountActivity
import com.chat.gtp.ui.polly_voice_selection.SelectVoiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreateActorTest {
    /**
     * Read through a getter, so each use asks Robolectric for the application of the current test
     * run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        // Runs before every test, since both the screens and the data-source checks below talk to
        // this backend.
        TestBackend.start()
    }

    /**
     * Opens the list in its "my_chatbot" mode. The first test calls it twice, once before anything
     * exists and again after the save, so the second call reads a fresh list.
     */
    private fun myChatbots() = open<AllCategoryActivity>(Intent(app, AllCategoryActivity::class.java).putExtra("type", "my_chatbot"))

    /**
     * The non-null assertion turns an id missing from the layout into an immediate test failure.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /** The window of the dialog fragment [tag], once shown. */
    private fun FragmentActivity.sheet(tag: String): View {
        // Looked up again on every call, because the fragment may not be attached when waiting
        // starts, and after a recreation a new instance carries the same tag.
        val sheet = { supportFragmentManager.findFragmentByTag(tag) as DialogFragment? }
        // Waits until the dialog is actually showing, not merely added. A null fragment or dialog
        // just keeps the wait going.
        waitFor(what = tag) { sheet()?.dialog?.isShowing == true }
        // After the wait the fragment, dialog and window exist, so these assertions fail only if
        // the sheet closed in between.
        return sheet()!!.dialog!!.window!!.decorView
    }

    @Test
    fun chatbotCreatedWithAPhotoIsListedAsMineThenEditedAndDeleted() {
        val empty = myChatbots()
        empty.click(R.id.btnCreateChatbot)
        val create = open<CreateActorActivity>(nextStarted(empty))
        create.type(R.id.edtName, "Chess Coach")
        create.click(R.id.btnSave)
        // Saving without an account starts CreateAccountActivity instead of creating anything.
        val signIn = nextStarted(create)
        assertEquals(CreateAccountActivity::class.java.name, signIn.component?.className)
        // Back from signing in, the save runs again and checks the form as the button does.
        ChatScreen.signIn()
        shadowOf(create).receiveResult(signIn, Activity.RESULT_OK, null)
        // Only the name is filled in, so the image check must run before the description check;
        // the description error only appears later, once a photo is set.
        assertEquals(create.getString(R.string.please_upload_image), ShadowToast.getTextOfLatestToast())

        // The picker's "choose image" asks for content: a file comes back.
        create.click(R.id.imgGallery)
        // The picker is a sheet tagged "take_all". Its choose-image button starts an activity for
        // a result, which the next lines answer.
        create.sheet("take_all").findViewById<View>(R.id.btnChooseImage)!!.performClick()
        // A small file in the app cache is returned as the picked image, as a file URI.
        val photo = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }
        shadowOf(create).receiveResult(nextStarted(create), Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The preview is waited for rather than assumed to appear at once.
        waitFor(what = "the photo") { create.findViewById<View>(R.id.txtPreview)!!.isShown }

        create.click(R.id.edtCategory)
        val categories = create.sheet("actor_category")
        // Categories arrive asynchronously. Tapping one must copy its name into edtCategory.
        waitFor(what = "the categories") { "Travel" in visibleTexts(categories) }
        tap(categories, "Travel")
        assertEquals("Travel", create.findViewById<EditText>(R.id.edtCategory)!!.text.toString())

        create.click(R.id.edtSelectVoice)
        val ask = nextStarted(create)
        // The test opens the voice picker itself from the launched intent, taps a voice and hands
        // the picker's result intent back to the form.
        val voices = open<SelectVoiceActivity>(ask)
        waitFor(what = "the voices") { "Ava" in visibleTexts(voices) }
        tap(voices, "Ava")
        shadowOf(create).receiveResult(ask, Activity.RESULT_OK, shadowOf(voices).resultIntent)

        create.click(R.id.btnSave)
        // The description check shows as the field's error, not a toast, and stops the save.
        assertEquals(create.getString(R.string.please_enter_description), create.findViewById<EditText>(R.id.edtDescription)!!.error)
        create.type(R.id.edtDescription, "Teaches chess openings.")
        create.type(R.id.edtPrompt, "I want you to act as a chess coach.")
        create.click(R.id.btnSave)
        // The form finishes with RESULT_OK only after the photo upload and the create call both
        // complete.
        waitFor(what = "the upload and create") { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)

        val mine = myChatbots()
        waitFor(what = "my chatbot") { "Chess Coach" in visibleTexts(mine) }
        val source = Injection.provideAppDataSource()
        // single() also asserts that exactly one chatbot belongs to this account.
        val actor = source.getMyActors(hashMapOf()).blockingGet().data!!.single()
        // An imageUrl under "/uploads/" shows the photo went through the upload before the create.
        assertTrue(actor.imageUrl!!, actor.imageUrl!!.contains("/uploads/"))

        // Edit from the details' menu, keeping the photo: the new prompt reaches the stand-in.
        tap(mine, "Chess Coach")
        val details = open<ChatBotDetailsActivity>(nextStarted(mine))
        details.click(R.id.imgOption)
        // The details menu is a plain dialog, found as the latest one shown, and its Edit entry is
        // tapped by its text.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, details.getString(R.string.edit))
        val edit = open<CreateActorActivity>(nextStarted(details))
        edit.type(R.id.edtPrompt, "I want you to act as a chess grandmaster.")
        edit.click(R.id.btnSave)
        waitFor(what = "the update") { edit.isFinishing }
        // The update is checked on the backend itself, not just on screen.
        assertEquals("I want you to act as a chess grandmaster.", source.getActorDetails(actor.id).blockingGet().promptPrefix)

        // Delete, as the swiped row's dialog answers "yes".
        mine.handleCommonDialogCallBackWithPosition(true, 0, "DELETE_SHORTCUT")
        waitFor(what = "the delete") { "Chess Coach" !in visibleTexts(mine) }
        assertTrue(source.getMyActors(hashMapOf()).blockingGet().data!!.isEmpty())
    }

    @Test
    fun theOpenCategorySheetComesBackAfterARotation() {
        // Launched through Screens so it can be recreated. get() is called again after recreate
        // because the old instance is gone.
        val screen = Screens.launch(CreateActorActivity::class.java, Intent(app, CreateActorActivity::class.java))
        screen.get().click(R.id.edtCategory)
        screen.get().sheet("actor_category")
        screen.recreate()
        // The recreated activity must show the sheet again under the same tag, restored by its
        // fragment manager.
        screen.get().sheet("actor_category")
    }
}
