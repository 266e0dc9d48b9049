/*
 * Lets the user create a new shortcut or edit an existing one, each made of a name and a prompt.
 * The "action" extra picks the mode; in edit mode the "data" extra supplies the ShortcutData that
 * prefills both fields. Save in the toolbar stays disabled while the prompt is empty. Tapping it
 * validates the fields and sends them through the view model's create or update call. A non-null
 * response on the matching LiveData shows a toast, sets RESULT_OK and finishes. Callers should
 * launch this screen through the companion startActivity so their ActivityResultLauncher receives
 * that result.
 */
package com.chat.gtp.ui.shortcut

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityAddShortcutBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.util.Inset
import com.chat.gtp.util.Validator

class AddShortcutActivity : BaseActivity<ShortcutViewModel>() {

    private lateinit var binding: ActivityAddShortcutBinding
    /**
     * Set only in edit mode, from the "data" extra; its id chooses which shortcut is updated.
     */
    var shortcutData: ShortcutData? = null
    /**
     * Only "edit" is treated specially; an empty string or any other value means create.
     */
    var action: String = ""

    override fun initializeViewModel(): ShortcutViewModel {
        return obtainViewModel(ShortcutViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityAddShortcutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(binding.root, top = true, bottom = true)

        val bundle = intent.extras
        // orEmpty turns a missing extras bundle or missing key into "", so those launches take the
        // create branch.
        action = bundle?.getString("action").orEmpty()

        if (action == "edit") {
            setUpToolBar(getString(R.string.edit), true)
            shortcutData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle?.getParcelable("data", ShortcutData::class.java)
                } else {
                    bundle?.getParcelable("data")
                }
            binding.edtName.setText(shortcutData?.name)
            binding.edtPrompt.setText(shortcutData?.promptSuffix)

        } else {
            setUpToolBar(getString(R.string.create_new), true)
        }



        binding.lyToolbar.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorTransparent
            )
        )
        // txtRight is nullable in the binding, so these safe calls do nothing when that view is
        // null.
        binding.lyToolbar.txtRight?.visibility = View.VISIBLE
        binding.lyToolbar.txtRight?.text = getString(R.string.save)
        // Save starts enabled only when the prompt is prefilled. The prompt watcher below then
        // keeps it in step with the prompt text.
        binding.lyToolbar.txtRight?.isEnabled = binding.edtPrompt.text.toString().isNotEmpty()


        binding.edtPrompt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The raw text is checked here, so a whitespace-only prompt enables Save; isValid
                // then rejects it after trimming.
                binding.lyToolbar.txtRight?.isEnabled = s.toString().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        setApiObserver()

    }

    fun onClick(view: View?) {
        if (view == binding.lyToolbar.txtRight) {
            if (isValid()) {
                // In edit mode with a null shortcutData, the code falls through to creating a new
                // shortcut instead.
                if (action == "edit" && shortcutData != null) {
                    callUpdateShortcutApi(shortcutData?.id!!)
                } else {
                    callCreateShortcutApi()
                }
            }
        }
    }

    /**
     * Checks the name first and returns at the first empty field, so if both are blank only the
     * name shows an error; for example, a name of "  " trims to "" and fails.
     */
    private fun isValid(): Boolean {
        if (binding.edtName.text.toString().trim().isEmpty()) {
            Validator.setError(
                binding.edtName, getString(R.string.please_enter_shortcut_name)
            )
            return false
        } else if (binding.edtPrompt.text.toString().trim().isEmpty()) {
            Validator.setError(
                binding.edtPrompt, getString(R.string.please_write_prompt)
            )
            return false
        }

        return true
    }


    /**
     * The description is sent as a copy of the trimmed prompt text.
     */
    private fun callCreateShortcutApi() {
        val params = HashMap<String, Any>()
        params["name"] = binding.edtName.text.toString().trim()
        params["prompt_suffix"] = binding.edtPrompt.text.toString().trim()
        params["description"] = binding.edtPrompt.text.toString().trim()
        viewModel.createShortcutCall(params)
    }

    /**
     * Sends the same three keys as the create call, plus the id of the shortcut being edited.
     */
    private fun callUpdateShortcutApi(shortcutID: Int) {
        val params = HashMap<String, Any>()
        params["name"] = binding.edtName.text.toString().trim()
        params["prompt_suffix"] = binding.edtPrompt.text.toString().trim()
        params["description"] = binding.edtPrompt.text.toString().trim()
        viewModel.updateShortcutCall(shortcutID, params)
    }


    private fun setApiObserver() {
        viewModel.showApiProgress.observe(this) {

        }

        // Null emissions are ignored; only a non-null response closes the screen, and the empty
        // result Intent carries just the RESULT_OK code.
        viewModel.createShortcutResponse.observe(this) {
            it?.let {
                Toast.makeText(
                    this,
                    getString(R.string.saved_successfully),
                    Toast.LENGTH_SHORT
                ).show()
                val resultIntent = Intent()
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }

        viewModel.updateShortcutResponse.observe(this) {
            it?.let {
                Toast.makeText(
                    this,
                    getString(R.string.shortcut_updated_successfully),
                    Toast.LENGTH_SHORT
                ).show()
                val resultIntent = Intent()
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }

    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    companion object {
        const val REQ_CODE: Int = 1001
        /**
         * The bundle is copied into the Intent's extras, so it should hold "action" and, for
         * edits, a ShortcutData under "data".
         */
        fun startActivity(
            activity: Activity, bundle: Bundle,
            resultLauncherAddShortcut: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, AddShortcutActivity::class.java)
            intent.putExtras(bundle)
            resultLauncherAddShortcut.launch(intent)
        }

    }
}
