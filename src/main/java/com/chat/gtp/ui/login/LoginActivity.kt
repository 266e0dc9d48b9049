/*
 * Runs the sign-in screen, which offers email and password login and Google sign-in and passes
 * each attempt to CreateAccountViewModel as a key-value map. Clicks go through onClick. Email
 * login is checked by isValid and sent by callLoginApi. Google login starts
 * resultLauncherGoogleLogin, and the returned account is turned into SocialData by getGoogleData
 * and sent by callGoogleLoginApi. The observers in setObservable handle the view model's
 * responses. A confirmed login, inside startSync, either opens the chat screen with split rules on
 * tablets or returns RESULT_OK on phones. An unconfirmed login requests a confirmation code and
 * opens the OTP screen through the shared resultLauncher.
 */
package com.chat.gtp.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.window.embedding.RuleController
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityLoginBinding
import com.chat.gtp.extension.isTablet
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.ui.aiChatbot.AIChatBotActivity
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.util.Inset
import com.chat.gtp.util.Validator
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import timber.log.Timber

class LoginActivity : BaseActivity<CreateAccountViewModel>() {
    companion object {
        const val REQ_CODE = 1001
        fun startActivity(
            activity: Activity,
            resultLauncher: ActivityResultLauncher<Intent>
        ) {
            // The caller's launcher starts this screen, so the caller gets the RESULT_OK set on
            // the phone path.
            resultLauncher.launch(Intent(activity, LoginActivity::class.java))
        }
    }

    private lateinit var binding: ActivityLoginBinding
    override fun initializeViewModel(): CreateAccountViewModel {
        return obtainViewModel(CreateAccountViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        // binding is lateinit and is only assigned here, so reading binding before this method has
        // run throws UninitializedPropertyAccessException.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {

        Inset.addSystemWindowInsetToPadding(binding.root, bottom = true, top = true)

        setUpToolBar(getString(R.string.sign_in), true)
        setObservable()

    }

    /**
     * Registered in a property initializer, so it exists before the activity reaches STARTED, as
     * registerForActivityResult requires. The OTP, sign-up and forgot-password screens all share
     * it. RESULT_OK from any of them is passed up and closes this screen, and any other result
     * leaves it open.
     */
    var resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    )
    { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    private fun setObservable() {
        viewModel.showApiProgress.observe(this) { show ->
        }

        // A null value is ignored. Only a non-null response moves on to syncing and navigation.
        viewModel.googleLoginResponse.observe(this) { data ->
            if (data != null) {
                startSync {
                    // Tablets load the split rules from main_split_config_auth before opening the
                    // chat screen. Phones return to the caller instead.
                    if (isTablet()) {
                        RuleController.getInstance(getContext())
                            .setRules(
                                RuleController.parseRules(
                                    getContext(),
                                    R.xml.main_split_config_auth
                                )
                            )
                        ChatGptActivity.startActivity(this)
                    } else {
                        val resultIntent = Intent()
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                }
            }
        }

        // The OTP screen gets the email field's trimmed text as it is when this response arrives,
        // not an email from the response.
        viewModel.sendConfirmationCodeResponse.observe(this) { data ->
            if (data != null) {
                toast(getString(R.string.otp_has_been_sent_to_your_email))
                OTPVerificationActivity.startActivity(
                    this,
                    binding.edtEmail.text.toString().trim(),
                    resultLauncher
                )
            }
        }

        viewModel.loginResponse.observe(this) { data ->
            if (data != null) {
                // An unconfirmed account is not signed in. A code is requested for data.email, and
                // the sendConfirmationCodeResponse observer then opens OTP verification.
                if (data.isConfirmed) {
                    startSync {
                        if (isTablet()) {
                            RuleController.getInstance(getContext())
                                .setRules(
                                    RuleController.parseRules(
                                        getContext(),
                                        R.xml.main_split_config_auth
                                    )
                                )
                            ChatGptActivity.startActivity(this)

                        } else {
                            val resultIntent = Intent()
                            setResult(Activity.RESULT_OK, resultIntent)
                            finish()
                        }
                    }
                } else {
                    callSendConfirmationCodeApi(data.email)
                }
            }
        }
    }

    private fun callSendConfirmationCodeApi(email: String) {
        val map = HashMap<String, Any>()
        map.put("email", email)
        viewModel.sendConfirmationCode(map)
    }

    private fun callLoginApi() {
        val map = HashMap<String, Any>()
        map.put("email", binding.edtEmail.text.toString().trim())
        map.put("password", binding.edtPassword.text.toString().trim())
        viewModel.loginCall(map)
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {}
    /**
     * Matches the clicked view by equality against the bound views. The incTabToolbar branches use
     * safe calls because that include can be null.
     */
    fun onClick(view: View?) {
        when (view) {
            binding.btnContinue -> {
                if (isValid()) {
                    callLoginApi()
                }
            }

            binding.rlGoogleSignup -> {
                initGoogleLogin()
            }

            binding.txtSignUp -> {
                // On tablets, sign-up goes back through the back dispatcher instead of starting
                // SignupActivity.
                if (isTablet()) {
                    onBackPressedDispatcher.onBackPressed();
                } else {
                    SignupActivity.startActivity(this, resultLauncher)
                }
            }

            binding.txtForgotPassword -> {
                ForgotPasswordActivity.startActivity(this, resultLauncher)
            }

            binding.incTabToolbar?.tvHome -> {
                ChatGptActivity.startActivity(this)
            }

            binding.incTabToolbar?.tvAiChatbots -> {
                AIChatBotActivity.startActivity(this)
            }

            binding.incTabToolbar?.ivTheme -> {
                changeTheme()
                ChatGPTApp.instance.setThemeChanged(isTablet())
            }
        }
    }


    /**
     * Checks the email first and returns at the first empty field. When both fields are empty,
     * only the email field shows an error.
     */
    private fun isValid(): Boolean {

        if (binding.edtEmail.text.toString().trim().isEmpty()) {
            Validator.setError(binding.edtEmail, getString(R.string.please_enter_email))
            return false
        } else if (binding.edtPassword.text.toString().trim().isEmpty()) {
            Validator.setError(binding.edtPassword, getString(R.string.please_enter_password))
            return false
        }
        return true
    }

    //region:Google login work start here

    private val mGoogleSignInClient: GoogleSignInClient by lazy {
        // Built lazily on first access, which happens in initGoogleLogin. It requests the email
        // scope on top of the default sign-in.
        GoogleSignIn.getClient(this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build())
    }
    private fun initGoogleLogin() {
        // The progress dialog shown here is hidden on each path of the Google result handling,
        // including cancel, a null result and an unsuccessful result.
        showCustomProgressDialog()
        val signInIntent = mGoogleSignInClient.signInIntent
        resultLauncherGoogleLogin.launch(signInIntent)
    }

    /**
     * Registered during construction like resultLauncher. A missing data intent or a result code
     * other than RESULT_OK only hides the dialog.
     */
    private val resultLauncherGoogleLogin = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result?.data != null && result.resultCode == Activity.RESULT_OK) {
            val signInAccount = Auth.GoogleSignInApi.getSignInResultFromIntent(result.data!!)
            if (signInAccount != null) {
                getGoogleData(signInAccount)
            } else {
                hideCustomProgressDialog()
            }
            // Signing out right after reading the result clears the client's cached account, so
            // the next Google attempt shows the account chooser again.
            mGoogleSignInClient.signOut()
        } else {
            hideCustomProgressDialog()
        }
    }

    private fun getGoogleData(result: GoogleSignInResult) {
        if (result.isSuccess) {

            // isSuccess was checked just above, and the non-null assertion on signInAccount relies
            // on it.
            val account: GoogleSignInAccount = result.signInAccount!!

            Timber.tag("photo url").e("%s", account.photoUrl.toString())

            // Get display name -> First + Last name
            val fullName = when {
                account.displayName != null -> {
                    var d = account.displayName!!
                    if(d.contains("@")){
                        d = d.split("@").get(0).replace(".", " ").replace("_", " ")
                    }
                    d
                }

                else ->
                    account.email!!.split("@")[0] // fallback -> name from email
            }

            Timber.tag("Dispay Name :").e("%s...",account.displayName)
            Timber.tag("email :").e("%s...",account.email)
            Timber.tag("acc id :").e("%s...",account.id.toString())

            // Split into first and last name
            val names = fullName.split("\\s+".toRegex())
            // Splits on runs of whitespace. "Mary Ann Smith" gives first "Mary" and last "Ann", so
            // words after the second are dropped. A single word gives an empty last name.
            val firstName = names.getOrElse(0) { "" }
            val lastName = if (names.size > 1) names[1] else ""

            // email and id fall back to empty strings when null.
            val userInfo = SocialData(
                firstName = firstName,
                lastName = lastName,
                email = account.email ?: "",
                socialID = account.id ?: "",
                profilePicURL = account.photoUrl.toString()
            )

            // The dialog is hidden before the API call, so any progress shown during the request
            // comes from showApiProgress.
            hideCustomProgressDialog()
            callGoogleLoginApi(userInfo)
        } else {
            hideCustomProgressDialog()
            Timber.tag("Google sign result :").e(result.toString())
        }
    }
    /**
     * Only the names, email and Google id are sent. profilePicURL from SocialData is not put in
     * the map.
     */
    private fun callGoogleLoginApi(socialData: SocialData) {
        val map = HashMap<String, Any>()
        map.put("first_name", socialData.firstName)
        map.put("last_name",socialData.lastName)
        map.put("email",socialData.email)
        map.put("google_identifier",socialData.socialID)
        viewModel.googleLoginCall(map)
    }
    //endregion:Google login work end here
}
