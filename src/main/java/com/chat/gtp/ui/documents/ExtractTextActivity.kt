/*
 * Shows the text passed in under the "data" extra in an editable field and lets the user continue
 * with a "Next" label in the toolbar. That action opens DocumentOptionActivity with the trimmed,
 * possibly edited text, this screen's title and a result launcher. When that screen returns
 * RESULT_OK, any message it sends back is toasted and this screen closes. Dragging the scroll view
 * hides the soft keyboard. Callers start the screen with startActivityForResult under REQ_CODE.
 */
package com.chat.gtp.ui.documents

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityExtractTextBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.util.Inset
import timber.log.Timber

class ExtractTextActivity : BaseActivity<DocumentViewModel>() {

    private lateinit var binding: ActivityExtractTextBinding

    private var text = ""
    private var strDocName = ""

    companion object {
        /**
         * Request code the calling activity receives in onActivityResult for this screen.
         */
        const val REQ_CODE = 1001

        fun startActivity(activity: Activity, text: String) {
            val extras = Bundle()
            // The "data" key must match the one read in setUpChildUI.
            extras.putString("data", text)

            val intent = Intent(activity, ExtractTextActivity::class.java)
            intent.putExtras(extras)
            activity.startActivityForResult(intent, REQ_CODE)
        }
    }

    override fun getBaseLayoutView(): View {
        // binding is lateinit and is assigned only here, so any use of it before this runs throws
        // UninitializedPropertyAccessException.
        binding= ActivityExtractTextBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initializeViewModel(): DocumentViewModel {
        return obtainViewModel(DocumentViewModel::class.java)
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        val view = binding.root
        Inset.run { view.addSystemWindowInsetToPadding(top = true, bottom = true) }
        // Used both as the toolbar title and as the name passed on to the next screen.
        strDocName = getString(R.string.extract_text)
        setUpToolBar(strDocName, true)

        val extras = intent.extras
        // If the extras or the key are missing, the field starts empty instead of failing.
        this.text = extras?.getString("data") ?: ""

        Timber.tag("extracted text").e("%s ...", text)

        // txtRight is nullable. If it is absent, "Next" is never shown and onClick has nothing to
        // match.
        binding.lyToolbar.txtRight?.visibility = View.VISIBLE
        binding.lyToolbar.txtRight?.text = getString(R.string.next)
        binding.lyToolbar.txtRight?.setTextColor(ContextCompat.getColor(this, R.color.textColorBlack))

        binding.txtExtractedText.setText(text)

        binding.scrollView.setOnTouchListener { view, motionEvent ->
            if (motionEvent!=null && motionEvent.action == MotionEvent.ACTION_MOVE) {
                // User is still moving, hide the soft keyboard
                val imm = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the keyboard only if an editor is currently taking input.
                if (imm.isAcceptingText) {
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            // Not consuming the event lets the scroll view still scroll and handle clicks.
            false // Return false to allow the click event to propagate
        }

    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    /**
     * Matches the clicked view by identity, and any view other than txtRight is ignored.
     */
    fun onClick(view: View?) {
        when (view) {
            binding.lyToolbar.txtRight -> {
                DocumentOptionActivity.startActivity(
                    this,
                    binding.txtExtractedText.text.toString().trim(),
                    strDocName,
                    resultLauncherEmptyTextOrError
                )
            }
        }
    }

    /**
     * The launcher is registered as a property initializer, so registration happens during
     * construction. The Activity Result API requires this to happen before the activity is
     * started.
     */
    private val resultLauncherEmptyTextOrError =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.getStringExtra("data")
                // An empty or missing message is not toasted, but any RESULT_OK still finishes
                // this screen. Other result codes leave it open.
                if (!data.isNullOrEmpty()) {
                    toast(data)
                }

                Timber.tag("resultLauncher").e("resultLauncherEmptyTextOrError")
                finish()
            }
        }
}
