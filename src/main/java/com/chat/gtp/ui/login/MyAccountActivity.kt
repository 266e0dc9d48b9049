/*
 * Shows the signed-in user's stored details and lets them edit name and photo, change email and
 * password, delete the account or log out. A picked photo is only kept as a local path until Save
 * is pressed. Save then uploads the file first, and the upload observer chains into the profile
 * update. The profile response is stored as JSON and read back to redraw the screen. Delete and
 * logout go through a CommonDialog whose answer comes back through handleCommonDialogCallBack,
 * matched by the same type string.
 */
package com.chat.gtp.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityMyAccountBinding
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.extension.isTablet
import com.chat.gtp.extension.toMultipartBody
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.AIChatBotActivity
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.util.Inset
import com.chat.gtp.util.Validator
import com.evmemex.mediafilepicker.listener.MediaPickerCallback
import com.evmemex.mediafilepicker.model.Media
import com.google.gson.Gson
import java.io.File

class MyAccountActivity : BaseActivity<MyAccountViewModel>() {

    companion object {
        /**
         * Request code passed to startActivityForResult, so the caller can tell this screen's
         * result apart from others.
         */
        const val REQ_CODE = 1001
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, MyAccountActivity::class.java)
            activity.startActivityForResult(intent, REQ_CODE)
        }
    }

    private lateinit var binding: ActivityMyAccountBinding
    /**
     * Read once from the view model's settings source when the screen is set up, and only used to
     * fill the form.
     */
    private var userData: UserData? = null
    /**
     * Filled only by the upload observer, so a save without a newly uploaded photo sends an empty
     * image_url.
     */
    private var uploadedImageURL: String = ""
    /**
     * Local path of the picked image; non-empty makes Save upload the file before updating the
     * profile.
     */
    private var imageURL: String = ""

    override fun getBaseLayoutView(): View {
        binding = ActivityMyAccountBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(binding.root, top = true, bottom = true)
        setUpToolBar(getString(R.string.str_my_account), true)

        userData = viewModel.appSettingDataSource.userDataObject
        setData(userData)

        setObservable()
    }

    /**
     * Accepts null, in which case the fields are cleared and Glide falls back to the placeholder.
     */
    private fun setData(userData: UserData?) {
        binding.edtEmail.setText(userData?.email)
        binding.edtName.setText(userData?.firstName)
        // Some bound views are nullable, so ?.let skips any view the inflated layout does not
        // contain.
        binding.lyToolbar.ivUser?.let {
            Glide.with(this)
                .load(userData?.imageUrl)
                .placeholder(R.drawable.ic_ai_placeholder)
                .into(it)
        }
        // The large picture is loaded from the repository's stored profile URL, not from
        // userData.imageUrl.
        binding.imgProfilePic?.let {
            Glide.with(this)
                .load(
                    AppSettingsRepository.getInstance(this)
                        .getProfilePictureURL()
                )
                .placeholder(R.drawable.ic_ai_placeholder)
                .into(it)
        }

        // Google sign-in accounts have no password to update
        if (!userData?.googleIdentifier.isNullOrEmpty()) {
            binding.edtPassword.visibility = View.GONE
            binding.llUpdateAccount?.visibility = View.GONE
        }
    }

    private fun setObservable() {
        viewModel.showApiProgress.observe(this) {

        }

        // Local account data is cleared before chats are erased, and then the chat screen is
        // started.
        viewModel.deleteAccountResponse.observe(this) {
            removeAccountData()
            viewModel.eraseChatAndMessages()
            ChatGptActivity.startActivity(this)
            toast(getString(R.string.your_account_has_been_deleted))
        }

        viewModel.updateAccountResponse.observe(this) {
            it?.let {
                toast(getString(R.string.password_changed_successfully))
                // Clearing the field after success stops the old password from being sent again by
                // a later update.
                binding.edtPassword.setText("")
            }
        }

        // The response is written to the repository as JSON and then parsed back, so the screen
        // shows exactly the stored copy.
        viewModel.updateProfileResponse.observe(this) {
            it?.let {
                val instance =
                    AppSettingsRepository.getInstance(ChatGPTApp.appContext)
                val string = Gson().toJson(it)
                instance.userData = string
                setData(
                    Gson().fromJson(
                        AppSettingsRepository.getInstance(ChatGPTApp.appContext).userData,
                        UserData::class.java
                    )
                )
            }
        }

        // The upload is the first step of Save; the returned URL feeds the profile update that
        // follows.
        viewModel.uploadImage.observe(this) {
            it?.let {
                uploadedImageURL = it.url
                callUpdateProfileApi()
            }
        }
    }

    private fun callUpdateAccountApi() {
        val params = HashMap<String, Any>()
        params["email"] = binding.edtEmail.text.toString().trim()
        // The password is only added when non-empty; through onClick, isValid has already required
        // it.
        if (binding.edtPassword.text.toString().trim().isNotEmpty()) {
            params["password"] = binding.edtPassword.text.toString().trim()
        }
        viewModel.updateAccount(params)
    }

    private fun callUpdateProfileApi() {
        val params = HashMap<String, Any>()
        params["first_name"] = binding.edtName.text.toString().trim()
        params["image_url"] = uploadedImageURL
        viewModel.updateProfile(params)
    }

    private fun callDeleteAccountApi() {
        viewModel.deleteAccount()
    }

    /**
     * Matches the clicked view against binding views in order; the ivUser branch does nothing.
     */
    fun onClick(view: View?) {
        if (view == binding.llDeleteAccount) {
            CommonDialog.newInstance(
                "DELETE_ACCOUNT",
                getString(R.string.delete_account),
                getString(R.string.are_you_sure_you_want_to_delete_account),
                getString(R.string.yes),
                getString(R.string.no)
            ).show(supportFragmentManager, CommonDialog::class.java.name)
        } else if (view == binding.llLogout) {
            CommonDialog.newInstance(
                "LOGOUT",
                getString(R.string.logout),
                getString(R.string.are_you_sure_you_want_to_logout),
                getString(R.string.yes),
                getString(R.string.no)
            ).show(supportFragmentManager, CommonDialog::class.java.name)
        } else if (view == binding.llUpdateAccount) {
            if (isValid()) {
                callUpdateAccountApi()
            }
        } else if (view == binding.btnSave) {
            // Example: after a photo is picked, Save runs upload, then uploadImage fires, then
            // callUpdateProfileApi; with no photo it updates the profile at once.
            if (imageURL.isNotEmpty()) {
                callUploadPhotoApi(imageURL)
            } else callUpdateProfileApi()
        } else if (view == binding.llWebVersion)
            openWebVersion()
        else if (view == binding.lyToolbar.tvAiChatbots) {
            AIChatBotActivity.startActivity(this)
        } else if (view == binding.lyToolbar.ivUser) {

        } else if (view == binding.lyToolbar.ivTheme) {
            changeTheme()
            // The tablet flag is passed along with the theme change to the app instance.
            ChatGPTApp.instance.setThemeChanged(isTablet())
        } else if (view == binding.lyToolbar.tvHome) {
            ChatGptActivity.startActivity(this)
        } else if (view == binding.imgProfilePic) {
            openFilePickerPopup()
        }
    }

    private fun removeAccountData() {
        viewModel.appSettingDataSource.clearAccountData()
    }

    /**
     * Email is checked before password, so only the first failing field shows an error.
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

    /**
     * The type strings must match the ones given to CommonDialog.newInstance in onClick; a
     * negative answer does nothing.
     */
    fun handleCommonDialogCallBack(isPositive: Boolean, type: String) {
        if (type == "DELETE_ACCOUNT") {
            if (isPositive) callDeleteAccountApi()
        } else if (type == "LOGOUT") {
            if (isPositive) {
                // Logout clears local data and chats and resets the sequence status without any
                // server call, unlike delete.
                removeAccountData()
                viewModel.eraseChatAndMessages()
                viewModel.updateSequenceStatus(false)
                ChatGptActivity.startActivity(this)
            }
        }
    }

    private fun callUploadPhotoApi(imageURL: String) {
        // The file is sent as a multipart part named "file".
        val multipart = File(imageURL).toMultipartBody("file")
        viewModel.uploadPhoto(multipart)
    }

    private fun openFilePickerPopup() {
        openFilePicker(2, object : MediaPickerCallback {
            override fun showProgressBar(enable: Boolean) {
            }

            override fun onPickedSuccess(media: Media?) {
                // A null media or URL returns early and keeps any previously picked path.
                imageURL = media?.notNullUrl ?: return
                if (imageURL.isNotEmpty())
                    binding.imgProfilePic?.let {
                        Glide.with(this@MyAccountActivity)
                            .load(imageURL)
                            .placeholder(R.drawable.ic_ai_placeholder)
                            .into(it)
                    }
            }

            override fun onPickedError(error: String?) {
                // Picker errors are only shown as a toast; imageURL is left unchanged.
                toast(error)
            }
        })
    }

    override fun initializeViewModel(): MyAccountViewModel {
        return obtainViewModel(MyAccountViewModel::class.java)
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {
    }
}
