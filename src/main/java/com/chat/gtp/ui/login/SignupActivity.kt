/*
 * Runs the sign-up screen through two paths: a form that registers the user and then requests a
 * confirmation code for the OTP screen, and a Google sign-in whose account name, email and id are
 * sent to the view model's Google login call. Each network result comes back through a LiveData
 * observer that `setUpChildUI` registers, and that observer decides the next step.
 * `resultLauncher` is shared by the Login and OTP screens, so success on either one is passed back
 * to this activity's caller. After a Google login, tablets install split rules and open
 * `ChatGptActivity`, while phones return `RESULT_OK`.
 */
package com.chat.gtp.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.window.embedding.RuleController
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivitySignupBinding
import com.chat.gtp.extension.isTablet
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.ui.aiChatbot.AIChatBotActivity
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.util.Inset
import com.chat.gtp.util.Validator
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import timber.log.Timber

class SignupActivity : BaseActivity<CreateAccountViewModel>() {

    private lateinit var binding: ActivitySignupBinding
    /**
     * Built on first use. It requests email because `getGoogleData` reads the account email for
     * the fallback name and the request parameters.
     */
    private val mGoogleSignInClient: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build())
    }

    companion object {
        const val REQ_CODE = 1001

        /**
         * The caller passes its own launcher, so the `RESULT_OK` this activity sets later reaches
         * that caller's callback.
         */
        fun startActivity(activity: Activity, resultLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, SignupActivity::class.java)
            resultLauncher.launch(intent)
        }
    }

    override fun initializeViewModel(): CreateAccountViewModel = obtainViewModel(CreateAccountViewModel::class.java)

    override fun getBaseLayoutView(): View {
        // `binding` is assigned only here, so `setUpChildUI`, the validators and the click
        // handling all rely on this having run first.
        binding = ActivitySignupBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Used for both the Login and the OTP verification screens. On success this activity reports
     * `RESULT_OK` with an empty `Intent` and finishes, so the chain of screens unwinds back to the
     * caller. A cancelled result leaves sign-up open.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }

    /**
     * The progress dialog shown in `initGoogleLogin` is hidden on every branch that doesn't reach
     * `getGoogleData`. On the success path, `getGoogleData` hides it itself.
     */
    private val resultLauncherGoogleLogin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.data != null && result.resultCode == Activity.RESULT_OK) {
            val task = Auth.GoogleSignInApi.getSignInResultFromIntent(result.data!!)
            if (task != null) getGoogleData(task)
            else hideCustomProgressDialog()
            // Clears the client's signed-in account after its result has been read, so the next
            // tap starts a new Google sign-in instead of reusing this one.
            mGoogleSignInClient.signOut()
        } else {
            hideCustomProgressDialog()
        }
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPaddingWithKeyboardAdjustment(binding.llMain, bottom = true, top = true)
        setUpToolBar(getString(R.string.sign_up), isHomeUpEnabled = true)
        setObservable()
    }

    private fun setObservable() {
        viewModel.showApiProgress.observe(this@SignupActivity) { }

        // Only a non-null user reaches `startSync`. The branch inside it runs in the sync
        // callback, not straight away.
        viewModel.googleLoginResponse.observe(this@SignupActivity) { userData->
            if (userData != null) {
                startSync {
                    if(this.isTablet()){
                        // The auth split configuration is loaded before `ChatGptActivity` starts,
                        // so the embedding rules already apply when it opens. On tablets this
                        // activity is not finished here.
                        RuleController.getInstance(this.getContext()).setRules(RuleController.parseRules(this.getContext(),R.xml.main_split_config_auth))
                        ChatGptActivity.startActivity(this)
                    }
                    else{
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    }
                }
            }
        }

        // A successful registration doesn't close the screen. It chains into sending a
        // confirmation code to the same email field.
        viewModel.registrationResponse.observe(this@SignupActivity) { userData->
            if (userData != null) {
               callSendConfirmationCodeApi()
            }
        }

        viewModel.sendConfirmationCodeResponse.observe(this@SignupActivity) { response->
            if (response != null) {
                toast(getString(R.string.otp_has_been_sent_to_your_email))
                // The email is read again from the field at response time. Passing
                // `resultLauncher` means a verified OTP flows back through the shared launcher
                // above.
                OTPVerificationActivity.startActivity(this, binding.edtEmail.text.toString().trim(),resultLauncher)
            }
        }

    }

    /**
     * Runs only after `isValid` passes. Every field is trimmed, the password included, and `os` is
     * fixed.
     */
    private fun callRegistrationApi() {
        val params = hashMapOf<String, Any>()
        params["first_name"] = binding.edtFirstname.text.toString().trim()
        params["last_name"] = binding.edtLastname.text.toString().trim()
        params["email"] = binding.edtEmail.text.toString().trim()
        params["password"] = binding.edtPassword.text.toString().trim()
        params["nickname"] = binding.edtUsername.text.toString().trim()
        params["os"] = "android"
        viewModel.registration(params)
    }

    private fun callSendConfirmationCodeApi() {
        val params = hashMapOf<String, Any>()
        params["email"] = binding.edtEmail.text.toString().trim()
        viewModel.sendConfirmationCode(params)
    }

    /**
     * Branches compare the clicked view by equality. The tablet toolbar is optional in the
     * binding, so its branches only match when that include exists.
     */
    fun onClick(view: View?) {
        when (view) {
            binding.rlGoogleSignup -> initGoogleLogin()
            binding.btnContinue -> if (isValid()) callRegistrationApi()
            binding.txtSignIn -> LoginActivity.startActivity(this, resultLauncher)
            binding.incTabToolbar?.tvHome -> ChatGptActivity.startActivity(this)
            binding.incTabToolbar?.tvAiChatbots -> AIChatBotActivity.startActivity(this)
            binding.incTabToolbar?.ivTheme -> {
                    changeTheme()
                    ChatGPTApp.instance.setThemeChanged(isTablet())
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field error shows at
     * a time. For example, an empty username plus a bad email flags only the username. Passwords
     * are compared after trimming, so "abc " matches "abc".
     */
    private fun isValid(): Boolean {
        if (binding.edtUsername.text.toString().trim().isEmpty()) {
            Validator.setError(binding.edtUsername, getString(R.string.please_enter_username))
            return false
        } else if (binding.edtFirstname.text.toString().trim().isEmpty()) {
            Validator.setError(binding.edtFirstname, getString(R.string.please_enter_first_name))
            return false
        } else if (binding.edtLastname.text.toString().trim().isEmpty()) {
            Validator.setError(binding.edtLastname, getString(R.string.please_enter_last_name))
            return false
        } else if (binding.edtEmail.text.toString().trim().isEmpty()) {
            Validator.setError(binding.edtEmail, getString(R.string.please_enter_email))
            return false
        } else if (!Validator.isValidEmail(binding.edtEmail.text.toString().trim())) {
            Validator.setError(binding.edtEmail, getString(R.string.please_enter_valid_email))
            return false
        } else if (binding.edtPassword.text.toString().trim().isEmpty()) {
            Validator.setError(binding.edtPassword, getString(R.string.please_enter_password))
            return false
        } else if (binding.edtConfirmPassword.text.toString().trim().isEmpty()) {
            Validator.setError(binding.edtConfirmPassword, getString(R.string.please_enter_confirm_password))
            return false
        } else if (binding.edtPassword.text.toString().trim() != binding.edtConfirmPassword.text.toString().trim()) {
            Validator.setError(binding.edtConfirmPassword, getString(R.string.your_password_and_confirm_password_does_not_match))
            return false
        }
        return true
    }

    /**
     * Shows the progress dialog before launching the sign-in `Intent`. The Google result launcher
     * is responsible for hiding it again.
     */
    private fun initGoogleLogin() {
        showCustomProgressDialog()
        val signInIntent = mGoogleSignInClient.signInIntent
        resultLauncherGoogleLogin.launch(signInIntent)
    }

    private fun getGoogleData(result: GoogleSignInResult) {
        if (result.isSuccess) {
            val acct = result.signInAccount
            val imageUrl: String = result.signInAccount!!.photoUrl.toString()
            Timber.tag("photo url").e("%s", imageUrl)

            // Use the part before "@" when the display name looks like an e-mail, or the e-mail itself when there is none
            var cutName = ""
            if (acct!!.displayName != null) {
                cutName = if (acct.displayName!!.contains("@")) acct.displayName!!.split("@")[0].replace(".", " ").replace("_", " ")
                else acct.displayName.toString()
            } else {
                cutName = acct.email!!.split("@")[0]
            }

            Timber.tag("Dispay Name :").e("%s...", acct.displayName)
            Timber.tag("email :").e("%s...", acct.email)
            Timber.tag("acc id :").e("%s...", acct.id.toString())

            // Splits on runs of whitespace and keeps at most two tokens. "john doe x" yields first
            // "john" and last "doe", and "x" is dropped. A one-word name leaves the last name
            // empty.
            val name: List<String> = cutName.split("\\s+".toRegex())
            val first_name: String = name[0]
            var last_name = ""
            if (name.size > 1) {
                last_name = name[1]
            }
            // `orEmpty` keeps every value passed into `SocialData` non-null for the parameter map.
            val email = acct.email.orEmpty()
            val socialData = SocialData(first_name, last_name, email, acct.id.orEmpty(), imageUrl)
            // The dialog is hidden before the API call starts. The photo URL is stored in
            // `SocialData`, but `callGoogleLoginApi` doesn't send it.
            hideCustomProgressDialog()
            callGoogleLoginApi(socialData)
        } else {
            hideCustomProgressDialog()
            Timber.tag("Google sign result :").e(result.toString())
        }
    }

    private fun callGoogleLoginApi(socialData: SocialData) {
        val user = socialData
        val params = HashMap<String, Any>()
        params["first_name"] = user.firstName
        params["last_name"] = user.lastName
        params["email"] = user.email
        // The Google account id, carried in `SocialData` as `socialID`, is sent as the identifier.
        params["google_identifier"] = user.socialID
        viewModel.googleLoginCall(params)
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }
}
