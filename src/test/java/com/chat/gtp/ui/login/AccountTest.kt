/*
 * Exercises the account screens end to end against the test backend. Codes are read back through
 * TestBackend.server.lastCode. signUp fills the sign-up form and opens the code screen, confirm
 * types a six-digit code into that screen, and logIn submits the login form. Each step waits on
 * the screen finishing, a field error, a toast or a dialog, because the backend answers after the
 * click. The account screen tests chain these steps: sign-up and confirm, log in, profile edits,
 * password change, logout or deletion, always checked against the settings repository's login
 * state and user data.
 */
package com.chat.gtp.ui.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.chat.ChatGptActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** The account jobs from their screens, with the backend stand-in answering. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val settings get() = AppSettingsRepository.getInstance(app)

    @Before
    fun backend() {
        TestBackend.start()
    }

    /**
     * Sets each field by id; a missing id fails the test at the !!.
     */
    private fun Activity.type(vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> findViewById<EditText>(id)!!.setText(text) }

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * Looks only at the latest dialog, which must be showing and hold the text somewhere in its
     * window.
     */
    private fun waitForDialog(text: String) = Screens.waitFor(what = text) {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { text in Screens.visibleTexts(it.window!!.decorView) } == true
    }

    /**
     * Set by every signUp call, so a test can read the form's field errors after signUp returns
     * null.
     */
    private lateinit var signup: SignupActivity

    /** Fills the sign-up form and returns the code screen it opens, or null when it stays. */
    private fun signUp(email: String): OTPVerificationActivity? {
        signup = Screens.launch(SignupActivity::class.java).get()
        signup.type(R.id.edtUsername to "sam", R.id.edtFirstname to "Sam", R.id.edtLastname to "Lee",
            R.id.edtEmail to email, R.id.edtPassword to "secret1", R.id.edtConfirmPassword to "secret1")
        signup.click(R.id.btnContinue)
        // An invalid email leaves an error on the field and starts no screen, so null tells the
        // caller the form stayed.
        if (signup.findViewById<EditText>(R.id.edtEmail)!!.error != null) return null
        val next = Screens.nextStarted(signup)
        // The code screen gets the email as its data extra, and the code entered there is checked
        // against it.
        assertEquals(email, next.getStringExtra("data"))
        return Screens.launchStarted(OTPVerificationActivity::class.java, next)
    }

    /** Types the code into the six boxes and confirms; true once the screen closed signed in. */
    private fun OTPVerificationActivity.confirm(code: String): Boolean {
        listOf(R.id.etOne, R.id.etTwo, R.id.etThree, R.id.etFour, R.id.etFive, R.id.etSix)
            .forEachIndexed { i, id -> findViewById<EditText>(id)!!.setText(code[i].toString()) }
        click(R.id.btnContinue)
        // Either the screen closes or the wrong-code label shows; waiting for both covers a right
        // and a wrong code.
        Screens.waitFor(what = "the code's answer") { isFinishing || findViewById<View>(R.id.txtWrongOTP)!!.isShown }
        // Finishing alone is not enough; only RESULT_OK counts as signed in.
        return isFinishing && shadowOf(this).resultCode == Activity.RESULT_OK
    }

    /**
     * With wait = false the caller checks the outcome itself, such as a started code screen or an
     * error dialog.
     */
    private fun logIn(email: String, password: String, wait: Boolean = true) = Screens.launch(LoginActivity::class.java).get().apply {
        type(R.id.edtEmail to email, R.id.edtPassword to password)
        click(R.id.btnContinue)
        if (wait) Screens.waitFor(what = "the login") { isFinishing }
    }

    /**
     * Uses the latest code the backend sent to this email, so the sign-up is confirmed as a person
     * reading their mail would.
     */
    private fun signedIn(email: String) = signUp(email)!!.confirm(TestBackend.server.lastCode(email))

    @Test
    fun signUpConfirmedWithTheResentCodeSignsIn() {
        val otp = signUp("sam@example.com")!!
        val first = TestBackend.server.lastCode("sam@example.com")
        otp.click(R.id.txtResendCode)
        // Resending changes the last code. Until it is confirmed, the user stays signed out.
        Screens.waitFor(what = "a new code") { TestBackend.server.lastCode("sam@example.com") != first }
        assertFalse(settings.isLogin)

        assertTrue(otp.confirm(TestBackend.server.lastCode("sam@example.com")))
        assertTrue(settings.userDataObject.isConfirmed)
        assertTrue(settings.userDataObject.accessToken.isNotEmpty())
    }

    @Test
    fun anInvalidEmailAndAWrongCodeAreRefused() {
        // An address without a dot after the @ is refused before any request is made.
        assertNull(signUp("sam@example"))
        assertEquals(app.getString(R.string.please_enter_valid_email), signup.findViewById<EditText>(R.id.edtEmail)!!.error)

        val otp = signUp("kim@example.com")!!
        // A different six-digit code: the last code plus one, wrapped and padded. For example,
        // 999999 becomes 000000 and 000123 becomes 000124.
        val wrong = ((TestBackend.server.lastCode("kim@example.com").toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        assertFalse(otp.confirm(wrong))
        assertTrue(Screens.visibleTexts(otp).contains(app.getString(R.string.wrong_passcode)))
        assertFalse(settings.isLogin)
    }

    @Test
    fun logInThenChangeTheNameAndPhotoThenLogOut() {
        assertTrue(signedIn("ann@example.com"))
        // Clears the stored account, so the next login must go through the password form.
        settings.clearAccountData()
        assertTrue(logIn("ann@example.com", "secret1").isFinishing)
        assertTrue(settings.userDataObject.accessToken.isNotEmpty())

        val account = Screens.launch(MyAccountActivity::class.java).get()
        assertEquals("ann@example.com", account.findViewById<EditText>(R.id.edtEmail)!!.text.toString())
        account.click(R.id.imgProfilePic)
        pickImage(account)
        account.type(R.id.edtName to "Annie")
        account.click(R.id.btnSave)
        // Saving goes through the backend, so the test waits until the stored user data has the
        // new first name.
        Screens.waitFor(what = "the new name") { settings.userDataObject.firstName == "Annie" }
        assertEquals("Annie", account.findViewById<EditText>(R.id.edtName)!!.text.toString())
        assertTrue(settings.userDataObject.imageUrl!!.startsWith(TestBackend.server.baseUrl + "uploads/"))

        account.type(R.id.edtPassword to "secret2")
        account.click(R.id.llUpdateAccount)
        // The password box empties once the change succeeds.
        Screens.waitFor(what = "the new password") { account.findViewById<EditText>(R.id.edtPassword)!!.text.isEmpty() }
        assertEquals(app.getString(R.string.password_changed_successfully), ShadowToast.getTextOfLatestToast())

        account.click(R.id.llLogout)
        answerYes(account)
        assertFalse(settings.isLogin)
        assertEquals(ChatGptActivity::class.java.name, Screens.nextStarted(account).component?.className)
        // Logging in with secret2 proves the password change reached the backend.
        assertTrue(logIn("ann@example.com", "secret2").isFinishing)
    }

    @Test
    fun deleteAccountSignsOutAndTheServerForgetsTheUser() {
        assertTrue(signedIn("bo@example.com"))
        val account = Screens.launch(MyAccountActivity::class.java).get()
        account.click(R.id.llDeleteAccount)
        answerYes(account)
        // Deletion signs out only after the backend answers, hence the wait.
        Screens.waitFor(what = "the deletion") { !settings.isLogin }
        assertEquals(ChatGptActivity::class.java.name, Screens.nextStarted(account).component?.className)
        assertEquals(app.getString(R.string.your_account_has_been_deleted), ShadowToast.getTextOfLatestToast())

        logIn("bo@example.com", "secret1", wait = false)
        // After deletion the backend no longer knows the user, so the login shows an error dialog
        // instead of finishing.
        waitForDialog(app.getString(R.string.incorrect_email_or_password))
    }

    @Test
    fun loginOfAnUnconfirmedUserAndForgotPasswordAskForCodes() {
        // Signing up without confirming leaves an unconfirmed user.
        signUp("lu@example.com")
        val login = logIn("lu@example.com", "secret1", wait = false)
        // An unconfirmed user's login opens the code screen for the same email.
        assertEquals("lu@example.com", Screens.launchStarted(OTPVerificationActivity::class.java, Screens.nextStarted(login)).intent.getStringExtra("data"))

        val forgot = Screens.launch(ForgotPasswordActivity::class.java).get()
        forgot.type(R.id.edtEmail to "nobody@example.com")
        forgot.click(R.id.btnContinue)
        waitForDialog(app.getString(R.string.your_email_is_not_registered_please_enter_valid_email))
        // Read before the reset, so the assertion below shows that a new code was sent.
        val code = TestBackend.server.lastCode("lu@example.com")
        forgot.type(R.id.edtEmail to "lu@example.com")
        forgot.click(R.id.btnContinue)
        // A registered email sends a code and starts the login screen.
        Screens.launchStarted(LoginActivity::class.java, Screens.nextStarted(forgot))
        assertTrue(code != TestBackend.server.lastCode("lu@example.com"))
        assertEquals(app.getString(R.string.password_reset_link_has_been_sent_to_your_email), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun googleSignInWithoutPlayServicesStaysSignedOut() {
        val create = Screens.launch(CreateAccountActivity::class.java).get()
        create.click(R.id.rlGoogleSignup)
        // The real play-services-auth client: with no Play services its sign-in screen answers at once.
        val signIn = shadowOf(create).nextStartedActivityForResult.intent
        val hub = Screens.launch(Class.forName(signIn.component!!.className).asSubclass(Activity::class.java), signIn).get()
        assertTrue(hub.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hub).resultCode)
        // The cancelled result goes back to the sign-up screen, which must show no dialog, stay
        // open and stay signed out.
        shadowOf(create).receiveResult(signIn, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(create.isFinishing)
        assertFalse(settings.isLogin)
    }

    private fun answerYes(activity: FragmentActivity) {
        // Idling first lets the confirmation dialog be added before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The dialog is found by the tag CommonDialog's class name; the cast fails if it is not a
        // DialogFragment.
        val dialog = activity.supportFragmentManager.findFragmentByTag(CommonDialog::class.java.name) as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btnPositive)!!.performClick()
        // The positive answer's work runs on the main looper, so it is idled again before the
        // caller's checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Chooses an image in the app's picker, as the system's chooser would hand it back. */
    private fun pickImage(activity: FragmentActivity) {
        // Lets the picker sheet be added before it is looked up by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("take_all") as DialogFragment
        sheet.requireView().findViewById<View>(com.evmemex.mediafilepicker.R.id.btnChooseImage)!!.performClick()
        val image = File(app.cacheDir, "face.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // Hands back a small PNG written to the cache as the chooser's result.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // The sheet closes once it has the image, so waiting for that means the pick went through.
        Screens.waitFor(what = "the picked image") { sheet.isRemoving || !sheet.isAdded }
    }
}
