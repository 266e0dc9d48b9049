/*
 * Runs a six-box email verification code screen. The activity reads the email from the launching
 * intent's "data" extra and gives every box a PinTextWatcher and a PinOnKeyListener that share one
 * editTexts list. Continue joins the boxes into a code and calls confirmEmail. Resend clears the
 * boxes and calls sendConfirmationCode. A non-null confirm response runs startSync and then
 * returns RESULT_OK through the caller's launcher; a wrong-code response shows its message under
 * the boxes.
 */
package com.chat.gtp.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatEditText
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityOtpVerificationBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.util.Inset
import com.chat.gtp.util.Validator

class OTPVerificationActivity : BaseActivity<VerificationViewModel>() {
    private lateinit var binding: ActivityOtpVerificationBinding
    private var strEmail = ""
    /**
     * The position of a box in this list is the index the listeners use, so the list order must
     * match the indexes 0..5 passed to them.
     */
    private val editTexts = ArrayList<AppCompatEditText>()

    override fun initializeViewModel(): VerificationViewModel {
        return obtainViewModel(VerificationViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityOtpVerificationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(binding.root, false, true, false, true)
        setUpToolBar(getString(R.string.verify_your_email), true)
        binding.incTabToolbar?.tvHome?.visibility = View.GONE
        binding.incTabToolbar?.tvAiChatbots?.visibility = View.GONE
        binding.incTabToolbar?.ivUser?.visibility = View.GONE
        binding.incTabToolbar?.ivTheme?.visibility = View.GONE
        // A missing extra becomes an empty string, and that empty email is then sent to both
        // calls.
        strEmail = intent?.getStringExtra("data") ?: ""
        binding.txtDetails.text = getString(R.string.please_enter_the_verification_code_that_was_sent_to_your_email) + " " + strEmail

        // All six boxes must be added before the watchers are built, because each watcher works
        // out isLast from editTexts.size in its init block.
        editTexts.add(binding.etOne)
        editTexts.add(binding.etTwo)
        editTexts.add(binding.etThree)
        editTexts.add(binding.etFour)
        editTexts.add(binding.etFive)
        editTexts.add(binding.etSix)
        binding.etOne.addTextChangedListener(PinTextWatcher(0, editTexts, this, binding))
        binding.etTwo.addTextChangedListener(PinTextWatcher(1, editTexts, this, binding))
        binding.etThree.addTextChangedListener(PinTextWatcher(2, editTexts, this, binding))
        binding.etFour.addTextChangedListener(PinTextWatcher(3, editTexts, this, binding))
        binding.etFive.addTextChangedListener(PinTextWatcher(4, editTexts, this, binding))
        binding.etSix.addTextChangedListener(PinTextWatcher(5, editTexts, this, binding))

        binding.etOne.setOnKeyListener(PinOnKeyListener(0, editTexts))
        binding.etTwo.setOnKeyListener(PinOnKeyListener(1, editTexts))
        binding.etThree.setOnKeyListener(PinOnKeyListener(2, editTexts))
        binding.etFour.setOnKeyListener(PinOnKeyListener(3, editTexts))
        binding.etFive.setOnKeyListener(PinOnKeyListener(4, editTexts))
        binding.etSix.setOnKeyListener(PinOnKeyListener(5, editTexts))

        setObservable()
    }

    private fun setObservable() {
        viewModel.showApiProgress.observe(this) {
        }
        viewModel.sendConfirmationCodeResponse.observe(this) {
            if (it != null) {
                toast(getString(R.string.otp_has_been_sent_to_your_email))
            }
        }
        viewModel.confirmEmailResponse.observe(this) {
            if (it != null) {
                // RESULT_OK is set only inside the startSync callback, so the caller gets the
                // result after that callback runs.
                startSync {
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }
        }
        viewModel.wrongOTPResponse.observe(this) {
            if (it != null) {
                binding.txtWrongOTP.visibility = View.VISIBLE
                binding.txtWrongOTP.text = it
            }
        }
    }

    /**
     * The code comes from getOTP and is sent only after isValid has passed in onClick.
     */
    private fun callConfirmEmailApi() {
        val map = HashMap<String, Any>()
        map["email"] = strEmail
        map["code"] = getOTP()
        viewModel.confirmEmail(map)
    }

    private fun callSendConfirmationCodeApi() {
        val map = HashMap<String, Any>()
        map["email"] = strEmail
        viewModel.sendConfirmationCode(map)
    }


    companion object {
        const val REQ_CODE = 1001

        /**
         * The email is stored under "data", the same key setUpChildUI reads, and the result comes
         * back through resultLauncher.
         */
        fun startActivity(activity: Activity, strEmail: String, resultLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, OTPVerificationActivity::class.java)
            intent.putExtra("data", strEmail)
            resultLauncher.launch(intent)
        }
    }

    fun onClick(view: View) {
        if (view == binding.btnContinue) {
            if (isValid()) {
                callConfirmEmailApi()
            }
        } else if (view == binding.txtResendCode) {
            // Each setText("") runs that box's watcher. The watcher disables Continue and requests
            // focus on the box before it, so after the sixth clear the focus is on the fifth box.
            binding.etOne.setText("")
            binding.etTwo.setText("")
            binding.etThree.setText("")
            binding.etFour.setText("")
            binding.etFive.setText("")
            binding.etSix.setText("")
            callSendConfirmationCodeApi()
        }
        else if (view == binding.tvBack)
        {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Joins the trimmed boxes in order, so boxes holding "1","2","3","4","5","6" give "123456". A
     * box holding only whitespace adds nothing.
     */
    private fun getOTP(): String {
        return binding.etOne.text.toString().trim() + binding.etTwo.text.toString().trim() +
                binding.etThree.text.toString().trim() + binding.etFour.text.toString().trim() +
                binding.etFive.text.toString().trim() + binding.etSix.text.toString().trim()
    }

    /**
     * Returns true only when the validator reports none of the six trimmed values as empty.
     * Otherwise it toasts the prompt and returns false.
     */
    private fun isValid(): Boolean {
        if (!Validator.isEmptyFieldValidate(binding.etOne.text.toString().trim()) &&
            !Validator.isEmptyFieldValidate(binding.etTwo.text.toString().trim()) &&
            !Validator.isEmptyFieldValidate(binding.etThree.text.toString().trim()) &&
            !Validator.isEmptyFieldValidate(binding.etFour.text.toString().trim()) &&
            !Validator.isEmptyFieldValidate(binding.etFive.text.toString().trim()) &&
            !Validator.isEmptyFieldValidate(binding.etSix.text.toString().trim())
        ) return true
        showToast(getString(R.string.please_enter_otp))
        return false
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {
    }

    /**
     * Each box gets its own watcher. onTextChanged captures only the inserted characters, and
     * afterTextChanged rewrites the box to at most one character and then moves the focus.
     */
    class PinTextWatcher(private val currentIndex: Int, private val editTexts: ArrayList<AppCompatEditText>, private val activity: OTPVerificationActivity, private val binding: ActivityOtpVerificationBinding) : TextWatcher {
        private var newTypedString = ""
        private var isFirst = false
        private var isLast = false

        init {
            newTypedString = ""
            if (currentIndex == 0)
                isFirst = true
            else if (currentIndex == editTexts.size - 1) isLast = true
        }


        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Takes just the characters inserted by this change, not the whole box. If a box holds
            // "4" and "7" is typed after it, then start=1 and count=1 give "7", which
            // afterTextChanged keeps in place of "4". A paste of "123456" keeps "1", and a
            // deletion gives "".
            newTypedString = s.subSequence(start, start + count).toString().trim { it <= ' ' }
            // This check runs before afterTextChanged rewrites the box, but trimming to one
            // character never empties a filled box, so the result still holds.
            binding.btnContinue.isEnabled = isAllEditTextsFilled()
        }

        override fun afterTextChanged(s: Editable) {
            // Each box holds a single digit; keep only the first typed character
            var strText = newTypedString
            if (strText.length > 1) {
                strText = strText[0].toString()
            }
            // The watcher is removed around setText so the rewrite does not call this watcher
            // again and loop.
            editTexts[currentIndex].removeTextChangedListener(this)
            editTexts[currentIndex].setText(strText)
            editTexts[currentIndex].setSelection(strText.length)
            editTexts[currentIndex].addTextChangedListener(this)
            // One character moves the focus forward, and an empty box moves it back.
            if (strText.length == 1) {
                moveToNext()
            } else if (strText.isEmpty()) {
                moveToPrevious()
            }


        }

        private fun moveToNext() {
            if (!isLast) editTexts[currentIndex + 1].requestFocus()
            // On the last box, focus is cleared and the keyboard hidden only once every box is
            // filled. If an earlier box is still empty, the focus stays on the last box.
            if (isAllEditTextsFilled() && isLast) {
                editTexts[currentIndex].clearFocus()
                hideKeyboard()
            }
        }

        private fun moveToPrevious() {
            if (!isFirst) editTexts[currentIndex - 1].requestFocus()
        }

        private fun isAllEditTextsFilled(): Boolean {
            for (editText in editTexts) if (editText.text.toString().trim { it <= ' ' }.isEmpty()) return false
            return true
        }

        private fun hideKeyboard() {
            // hideSoftInputFromWindow needs the window token of the focused view, so nothing
            // happens when no view has focus.
            if (activity.currentFocus != null) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            }
        }
    }

    class PinOnKeyListener(private val currentIndex: Int, private val editTexts: ArrayList<AppCompatEditText>) :
        View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Backspace on an empty box moves focus to the previous box
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                // This reacts only on ACTION_DOWN, so one press moves the focus once. Returning
                // false lets the box handle the delete key itself too.
                if (editTexts[currentIndex].text.toString().isEmpty() && currentIndex != 0)
                    editTexts[currentIndex - 1].requestFocus()
            }
            return false
        }
    }
}
