/*
 * Offers three ways to get an account: email signup, sign-in, and Google sign-in. Any path that
 * succeeds returns RESULT_OK to the caller and closes this screen. Email signup and sign-in open
 * other screens through resultLauncher. Google sign-in shows a progress dialog and launches the
 * client's sign-in intent. The returned account becomes a SocialData with split first and last
 * names, and its fields go to the view model as a parameter map. A non-null googleLoginResponse
 * then runs startSync, whose block sets the result and finishes.
 */
package com.chat.gtp.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityCreateAccountBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.util.Inset
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import timber.log.Timber

class CreateAccountActivity : BaseActivity<CreateAccountViewModel>() {
    private lateinit var binding: ActivityCreateAccountBinding
    /**
     * Built on first use and configured to request the email on top of default sign-in, so
     * getGoogleData can read the account's email.
     */
    private val mGoogleSignInClient: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(this, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build())
    }
    /**
     * Registering as a property initializer happens during construction, before the activity
     * starts, as registerForActivityResult requires. Any result other than RESULT_OK is ignored
     * and this screen stays open.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    private val resultLauncherGoogleLogin: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.data != null && result.resultCode == RESULT_OK) {
                val signInResultFromIntent =
                    Auth.GoogleSignInApi.getSignInResultFromIntent(result.data!!)
                if (signInResultFromIntent != null) {
                    getGoogleData(signInResultFromIntent)
                } else {
                    hideCustomProgressDialog()
                }
                // Signing out after the result is read keeps the client from holding this account,
                // so the next tap starts a fresh sign-in.
                mGoogleSignInClient.signOut()
            } else {
                hideCustomProgressDialog()
            }
        }
    companion object{
        const val REQ_CODE = 1001
        /**
         * Launching through the caller's launcher sends this screen's RESULT_OK to that caller's
         * callback.
         */
        fun startActivity(activity: Activity,resultLauncherNewChat: ActivityResultLauncher<Intent>) {
            resultLauncherNewChat.launch(Intent(activity, CreateAccountActivity::class.java))
        }
    }
    override fun initializeViewModel(): CreateAccountViewModel {
        return obtainViewModel(
            CreateAccountViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityCreateAccountBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        with(Inset) {
            binding.root.addSystemWindowInsetToPadding(top = true, bottom = true)
        }
        setUpToolBar("", true)
        setObservable()

    }
    private fun setObservable() {
        viewModel.showApiProgress.observe(this) { aBoolean -> }
        viewModel.googleLoginResponse.observe(
            this) { socialLoginResponse ->
            if (socialLoginResponse != null) {
                startSync {
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }
        }
    }

    /**
     * The map keys are the field names the login request sends, filled from the parsed Google
     * account.
     */
    private fun callGoogleLoginApi(socialData: SocialData) {
        val param : HashMap<String, Any> = HashMap()
        param["first_name"] = socialData.firstName
        param["last_name"] = socialData.lastName
        param["email"] = socialData.email
        param["google_identifier"] = socialData.socialID
        viewModel.googleLoginCall(param)
    }


    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }
    fun onClick(view:View) {
        // Signup and sign-in share resultLauncher, so success on either screen finishes this one
        // with RESULT_OK.
        if (view == binding.rlEmailSignup) {
            SignupActivity.startActivity(this,resultLauncher)
        }else if(view==binding.rlGoogleSignup) {
            initGoogleLogin()
        }else if (view == binding.txtSignIn) {
            LoginActivity.startActivity(this,resultLauncher)
        }
    }
    private fun initGoogleLogin() {
        showCustomProgressDialog()
        val signInIntent = mGoogleSignInClient.signInIntent
        resultLauncherGoogleLogin.launch(signInIntent)
    }

    private fun getGoogleData(result: GoogleSignInResult) {
        if (result.isSuccess) {
            val googleAccount = result.signInAccount
            Timber.tag("photo url").e("%s", result.signInAccount!!.photoUrl.toString())
            val firstName: String
            val secondName: String

            // A display name containing '@' keeps only the text before the first '@', with dots
            // and underscores turned into spaces. For example, 'ann.lee_k' before the '@' becomes
            // 'ann lee k'. With no display name, the email's part before '@' is used as is.
            val name: String = if (googleAccount!!.displayName != null) {
                if (googleAccount.displayName!!.contains("@")) {
                    googleAccount.displayName!!.split("@").toTypedArray()[0].replace(".", " ")
                        .replace("_", " ")
                } else
                    googleAccount.displayName!!
            } else {
                googleAccount.email!!.split("@").toTypedArray()[0]
            }

            Timber.tag("Dispay Name :").e("%s...", googleAccount.displayName)
            Timber.tag("email :").e("%s...", googleAccount.email)
            Timber.tag("acc id :").e("%s...", googleAccount.id.toString())

            // Splitting on runs of whitespace, 'ann lee k' gives first name 'ann' and last name
            // 'lee'; any third word is dropped. A single word leaves the last name empty.
            val splitName = name.split("\\s+".toRegex()).toTypedArray()
            firstName = splitName[0]
            secondName = if (splitName.size > 1)
                splitName[1]
            else
                ""
            // A null email or id is sent as an empty string rather than failing.
            val socialData = SocialData(
                firstName,
                secondName,
                googleAccount.email?:"",
                googleAccount.id?:"",
                googleAccount.photoUrl.toString()
            )
            hideCustomProgressDialog()
            callGoogleLoginApi(socialData)

        } else {
            // A failed sign-in only closes the dialog and logs the result; no request is made and
            // the screen stays open.
            hideCustomProgressDialog()
            Timber.tag("Google sign result :").e(result.toString())
        }
    }
}
