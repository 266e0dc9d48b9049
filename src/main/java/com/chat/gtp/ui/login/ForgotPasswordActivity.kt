/*
 * Screen that takes an email and asks VerificationViewModel to send a password reset link. A
 * non-blank email starts the request. When forgotPasswordResponse emits a non-null value, the user
 * is told the link was sent and LoginActivity is opened through resultLauncher. If that login
 * comes back with RESULT_OK, this screen returns RESULT_OK to its own caller and finishes, so a
 * successful login closes both screens.
 */
package com.chat.gtp.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityForgotPasswordBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.util.Inset
import com.chat.gtp.util.Validator

class ForgotPasswordActivity : BaseActivity<VerificationViewModel>() {
    private lateinit var binding: ActivityForgotPasswordBinding

    companion object {
       const val REQ_CODE = 1001
        /**
         * Callers start this screen with their own launcher so they receive the RESULT_OK passed
         * back after login.
         */
        fun startActivity(activity: Activity, resultLauncher: ActivityResultLauncher<Intent>) {
            resultLauncher.launch(Intent(activity, ForgotPasswordActivity::class.java))
        }
    }

    override fun initializeViewModel(): VerificationViewModel {
        return obtainViewModel(VerificationViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onNetworkStatusChanged(flag: Boolean) {

    }

    /**
     * Registered as a property initializer so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires. Any result other than RESULT_OK leaves this
     * screen open.
     */
    var resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }


    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(binding.root, top = true, bottom = true)
        setUpToolBar(getString(R.string.forgot_password), true)
        // Hides the shared toolbar's tab and action views. The ?. operators skip each line when
        // the binding has no incTabToolbar.
        binding.incTabToolbar?.tvHome?.visibility=View.GONE
        binding.incTabToolbar?.tvAiChatbots?.visibility=View.GONE
        binding.incTabToolbar?.ivUser?.visibility=View.GONE
        binding.incTabToolbar?.ivTheme?.visibility=View.GONE

        setObservable()

    }

    fun onClick(view: View) {
        if (view == binding.btnContinue) {
            if (isValid()) {
                callForgotPasswordApi()
            }
        } else if (view == binding.tvBack) {
            onBackPressedDispatcher.onBackPressed()
        }
    }


    private fun setObservable() {
        viewModel.showApiProgress.observe(this) { isShowProgress ->

        }
        // A null emission is ignored, so only a real response shows the toast and navigates.
        viewModel.forgotPasswordResponse.observe(this) { it ->
            it?.let {
                toast(getString(R.string.password_reset_link_has_been_sent_to_your_email))
                LoginActivity.startActivity(this,resultLauncher)
            }
        }

    }
    private fun callForgotPasswordApi() {

        val map: HashMap<String, Any> = HashMap()
        // Trimmed the same way as in isValid, so the value that was checked is the value sent.
        map["email"] = binding.edtEmail.text.toString().trim()

        viewModel.forgotPassword(map)
    }

    /**
     * Only emptiness is checked. "  " trims to empty and sets an error on the field, while any
     * non-blank text, even without an @, passes.
     */
    private fun isValid(): Boolean = when {
        binding.edtEmail.text.toString().trim().isEmpty() -> {
            Validator.setError(binding.edtEmail, getString(R.string.please_enter_email))
            false
        }

        else -> {
            true
        }
    }

}
