/*
 * Collects a chatbot's name, prompt, description, category, voice, image and optional phrase
 * sequence, and either creates a new chatbot or updates one passed in through the extras. Saving
 * runs as a chain: isValid gates it, and a freshly picked local image is uploaded first through
 * the view model. The uploadImage observer stores the returned URL and then calls callApi, which
 * sends either the edit request or the create request. Both responses set RESULT_OK and finish, so
 * the launcher given to startActivity sees the change. Category data is requested during setup and
 * fills the list that the category bottom sheet shows.
 */
package com.chat.gtp.ui.aiChatbot

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityCreateActorBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.extension.setClear
import com.chat.gtp.extension.toMultipartBody
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.aiChatbot.model.ActorCategoryBottomSheet
import com.chat.gtp.ui.aiChatbot.model.CategoryData
import com.chat.gtp.ui.aiChatbot.model.CreateActorReq
import com.chat.gtp.ui.chat.model.GetSequenceRes
import com.chat.gtp.ui.login.CreateAccountActivity
import com.chat.gtp.ui.polly_voice_selection.SelectVoiceActivity
import com.chat.gtp.ui.polly_voice_selection.SelectedVoiceData
import com.chat.gtp.ui.setting.SettingsSequenceAdapter
import com.chat.gtp.util.Inset
import com.chat.gtp.util.Validator
import com.evmemex.mediafilepicker.listener.MediaPickerCallback
import com.evmemex.mediafilepicker.model.Media
import java.io.File

class CreateActorActivity : BaseActivity<CreateActorViewModel>() {

    private lateinit var binding: ActivityCreateActorBinding

    /**
     * Read from the "action" extra. The value "edit" switches on update mode throughout, while
     * only the exact value "add" makes a voice mandatory in isValid.
     */
    private var action = "";
    /**
     * Chatbot being edited, taken from the "data" extra. Its id is the target of the update call,
     * and its imageUrl lets an edit pass validation without a new image.
     */
    private var actorData: ActAsData? = null;
    /**
     * Local path of the image picked in the file picker. When it is non-empty, saving uploads it
     * before sending the chatbot request, and the preview dialog shows it from disk.
     */
    private var imageURL = ""
    /**
     * URL returned by the upload response. Create always sends it as imageUrl, while edit adds it
     * to the map only when it is non-empty.
     */
    private var uploadedImageURL = ""

    companion object {

        const val REQ_CODE = 1001

        /**
         * Copies the caller's bundle into the intent, so the bundle must carry "action" and, for
         * edits, "data". The activity starts through the caller's launcher, so the RESULT_OK set
         * on save reaches that caller.
         */
        fun startActivity(
            activity: Activity,
            bundle: Bundle,
            resultLauncherAddShortcut: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, CreateActorActivity::class.java)
            intent.putExtras(bundle)
            resultLauncherAddShortcut.launch(intent)
        }
    }

    /**
     * Filled only by the actorCategoriesResponse observer. The bottom sheet receives this same
     * list, so opening it before the response arrives shows nothing.
     */
    private var categoryDataList: ArrayList<CategoryData> = ArrayList()

    /**
     * Runs after the sign-in screen returns OK and, once the form is valid, repeats the
     * upload-or-save step that the save button would have started.
     */
    var resultLauncherCreateActor =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result?.resultCode == RESULT_OK && isValid()) {
                if (imageURL.isNotEmpty()) {
                    callUploadPhotoApi(imageURL)
                } else {
                    callApi()
                }
            }
        }


    /**
     * Set only by the voice selection result; null means no voice was chosen on this screen.
     */
    private var selectedVoice: SelectedVoiceData? = null
    private var resultLauncherVoiceSelection: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            if (result?.resultCode == RESULT_OK) {
                val data = result.data
                // The "data" extra is read as a serialized SelectedVoiceData, and its name is
                // shown after the voice label.
                selectedVoice = data?.getSerializableExtra("data") as SelectedVoiceData

                binding.edtSelectVoice.setText(getString(R.string.voice) + " ${selectedVoice?.name}")
            }
        }

    override fun initializeViewModel(): CreateActorViewModel {
        return obtainViewModel(CreateActorViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityCreateActorBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Phrases added through the end icon of tilAddSequence. Create sends them as the request's
     * sequence; the edit request carries no sequence.
     */
    private var sequenceList: ArrayList<GetSequenceRes> = ArrayList()

    override fun setUpChildUI(savedInstanceState: Bundle?) {

        Inset
            .addSystemWindowInsetToPaddingWithKeyboardAdjustment(binding.root, right = true, left = true)

        val extras = intent.extras
        action = extras?.getString("action") ?: ""
        if (action == "edit") {
            setUpToolBar(getString(R.string.edit), true)
            // API 33 and later use the typed getParcelable overload; older versions fall back to
            // the untyped call.
            actorData =
                if (Build.VERSION.SDK_INT >= 33) extras?.getParcelable("data", ActAsData::class.java) else extras?.getParcelable(
                    "data"
                )

            binding.edtName.setText(actorData?.actAs)
            binding.txtName.setText(actorData?.actAs)
            binding.edtPrompt.setText(actorData?.promptPrefix)
            binding.edtDescription.setText(actorData?.description)
            binding.edtSelectVoice.setText(
                getString(R.string.voice) + " ${actorData?.voiceName}"
            )
            // Only the first of the chatbot's categories is shown in the field.
            actorData?.actorCategories?.let {
                if (it.isNotEmpty()) {
                    binding.edtCategory.setText(it[0].category)
                }
            }

            // An existing image makes the preview link visible, so loadImagePreView can load the
            // remote image.
            actorData?.imageUrl?.let {
                if (it.isNotEmpty()) {
                    binding.txtPreview.visibility = View.VISIBLE
                }
            }
            // The sequence input is hidden when editing because callEditActorApi sends no
            // sequence.
            binding.tilAddSequence.visibility = View.GONE
        } else {
            setUpToolBar(getString(R.string.create_a_chatbot), true)
        }

        // Mirrors every edit of the name field into txtName.
        binding.edtName.addTextChangedListener(textWatcher)
        binding.tilAddSequence.setEndIconOnClickListener {
            if (isValidSequence()) {
                val sequence = GetSequenceRes()
                sequence.phrase = binding.edtSequence.text.toString()
                sequenceList.add(sequence)
                // The same sequenceList instance is resubmitted and then followed by
                // notifyDataSetChanged to refresh the rows.
                sequenceAdapter.submitList(sequenceList)
                sequenceAdapter.notifyDataSetChanged()
                binding.edtSequence.setClear()
                hideSoftKeyboard()
            }
        }

        // Circle-cropped placeholder, replaced once the picker returns an image.
        Glide.with(this)
            .load(R.drawable.ic_ai_placeholder)
            .circleCrop()
            .into(binding.imgGallery)

        setSequenceAdapter()
        setApiObserver()
        callCategoryListApi()

    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {
    }

    private fun callCategoryListApi() {
        // The category request is sent with an empty parameter map.
        val map: HashMap<String, Any> = HashMap()
        viewModel.getActorCategories(map)
    }
    private lateinit var sequenceAdapter: SettingsSequenceAdapter

    private fun setSequenceAdapter() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        sequenceAdapter = SettingsSequenceAdapter();
        sequenceAdapter.adapterMediaListener = object : SettingsSequenceAdapter.AdapterMediaListener{
            override fun onItemClick(
                pos: Int,
                listId: Int,
                _item: GetSequenceRes?,
                view: View?
            ) {
                when (view?.id) {
                    R.id.iv_delete -> {
                        // pos is used as the index into sequenceList, so the clicked row's phrase
                        // is removed.
                        sequenceList.removeAt(pos)
                        sequenceAdapter.submitList(sequenceList)
                        sequenceAdapter.notifyDataSetChanged()
                    }
                }
            }

        }
        binding.rvSequence.layoutManager = layoutManager
        binding.rvSequence.adapter = sequenceAdapter
    }

    /**
     * A sequence counts as valid only if it is non-blank after trimming.
     */
    private fun isValidSequence(): Boolean {
        return when {
            binding.edtSequence.text.toString().trim().isEmpty() -> {
                Validator.setError(binding.edtSequence, getString(R.string.please_enter_sequence))
                false
            }
            else -> true
        }
    }

    /**
     * Chooses the action by comparing the clicked view against the binding's views.
     */
    fun onClick(view: View) {
        when (view) {
            binding.imgGallery -> openFilePickerPopup()
            binding.imgAddImage -> openFilePickerPopup()
            binding.txtPreview -> loadImagePreView()
            binding.edtCategory -> showSelectCategoryBottomSheet()
            binding.edtSelectVoice -> {
                SelectVoiceActivity.startActivity(this, resultLauncherVoiceSelection)
            }

            binding.btnSave -> {
                // A logged-out user is sent to account creation first; resultLauncherCreateActor
                // resumes the save when that screen returns OK.
                if (AppSettingsRepository.getInstance(this).isLogin) {
                    if (isValid()) {
                        if (imageURL.isNotEmpty()) {
                            callUploadPhotoApi(imageURL)
                        } else {
                            callApi()
                        }
                    }
                } else {
                    CreateAccountActivity.startActivity(this, resultLauncherCreateActor)
                }
            }
        }
    }

    private fun openFilePickerPopup() {
        openFilePicker(
            2,
            object : MediaPickerCallback {
                override fun showProgressBar(enable: Boolean) {

                }

                override fun onPickedSuccess(media: Media?) {
                    if (media == null) return
                    // Replaces any earlier pick, so only the latest image is uploaded.
                    imageURL = media.notNullUrl

                    if (imageURL.isNotEmpty()) {
                        Glide.with(this@CreateActorActivity)
                            .load(imageURL)
                            .circleCrop()
                            .into(binding.imgGallery)
                    }
                    // The preview link is shown even when the returned URL is empty.
                    binding.txtPreview.visibility = View.VISIBLE
                }

                override fun onPickedError(error: String?) {
                    toast(error)
                }
            })
    }

    /**
     * When editing with actorData present, this sends an update for its id and returns. In every
     * other case, including "edit" with a null actorData, it falls through to create.
     */
    private fun callApi() {
        if (action == "edit") {
            actorData?.let {
                callEditActorApi(it.id)
                return
            }
        }
        callCreateActorApi()
    }

    private fun loadImagePreView() {
        val mAlertDialog = AlertDialog.Builder(this)
        val layoutInflater = layoutInflater.inflate(R.layout.image_preview, null)
        mAlertDialog.setView(layoutInflater) //set alertdialog layout
        val imageView = layoutInflater.findViewById<ImageView>(R.id.imageView)!!
        val imgClose = layoutInflater.findViewById<ImageView>(R.id.imgClose)!!

        // When editing without a new pick, the stored remote imageUrl is loaded with Glide.
        // Otherwise the local path is shown through setImageURI.
        if (action == "edit") {
            if (imageURL.isEmpty()) {
                Glide.with(this)
                    .load(actorData?.imageUrl!!)
                    .into(imageView)
            } else {
                imageView.setImageURI(Uri.parse(imageURL))
            }

        } else {
            imageView.setImageURI(Uri.parse(imageURL))
        }

        // The dialog is created before the close listener is attached, so that listener can
        // dismiss this instance.
        val mAlertDialogs = mAlertDialog.create()
        mAlertDialogs.show()
        imgClose.setOnClickListener {
            mAlertDialogs.dismiss()
        }
    }


    private fun showSelectCategoryBottomSheet() {
        // The selected category only sets the field's text; callEditActorApi reads it back from
        // there.
        val bottomSheet = ActorCategoryBottomSheet(
            dataList = categoryDataList,
            onCategorySelect = {
                binding.edtCategory.setText(it.category)
            }
        )
        bottomSheet.show(supportFragmentManager, "actor_category")
    }


    /**
     * The checks run in order and stop at the first failure, so only one message shows at a time.
     * For example, with an image present but both name and description blank, only the name error
     * appears.
     */
    private fun isValid(): Boolean {

        return when {
            // An image counts as present if one was picked now or the edited chatbot already has a
            // URL.
            imageURL.trim().isEmpty() && actorData?.imageUrl.isNullOrEmpty() -> {
                toast(getString(R.string.please_upload_image))
                false
            }
            binding.edtName.text.toString().trim().isEmpty() -> {
                Validator.setError(binding.edtName, getString(R.string.please_enter_name))
                false
            }
            binding.edtDescription.text.toString().trim().isEmpty() -> {
                Validator.setError(binding.edtDescription, getString(R.string.please_enter_description))
                false
            }

            binding.edtPrompt.text.toString().trim().isEmpty() -> {
                Validator.setError(binding.edtPrompt, getString(R.string.please_enter_prompt))
                false
            }
            // The voice is required only for "add". Edits keep their voice unless a new one is
            // picked.
            action == "add" && selectedVoice == null -> {
                toast(getString(R.string.please_select_voice))
                false
            }
            else -> true
        }
    }

    /**
     * Watches the name field; only onTextChanged does work.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.txtName.text = s.toString()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }


    private fun callCreateActorApi() {

        var promptSequence: MutableList<String> = mutableListOf()

        // A null phrase is sent as an empty string, so the request keeps one entry per row.
        if (sequenceList.isNotEmpty()) {
            sequenceList.forEach { item ->
                promptSequence.add(item.phrase?:"")
            }
        }


        // The category is fixed to "Community" here rather than read from edtCategory.
        // selectedVoice is dereferenced with !!, so this path expects a voice to have been chosen.
        val createActorReq = CreateActorReq(
            actAs = binding.edtName.text.toString().trim(),
            promptPrefix = binding.edtPrompt.text.toString().trim(),
            description = binding.edtDescription.text.toString().trim(),
            imageUrl = uploadedImageURL,
            category = "Community",
            voiceName = selectedVoice!!.name,
            voiceType = selectedVoice!!.type,
            voiceSampleAudioUrl = selectedVoice!!.sample_audio_url,
            sequence = promptSequence
        )
        viewModel.createActorCall(createActorReq)
    }

    private fun callUploadPhotoApi(filePath: String) {
        val imageFile = File(filePath)
        // The image goes up as a multipart part under the field name "file".
        val part = imageFile.toMultipartBody("file")
        viewModel.uploadPhoto(part)
    }


    /**
     * Sends only the changed-field map. The image URL is included only after an upload, and the
     * three voice fields only when a voice was picked on this screen.
     */
    private fun callEditActorApi(shortcueId: Int) {
        val map: HashMap<String, Any> = HashMap()
        map["act_as"] = binding.edtName.text.toString().trim()
        map["prompt_prefix"] = binding.edtPrompt.text.toString().trim()
        map["description"] = binding.edtDescription.text.toString().trim()
        map["category"] = binding.edtCategory.text.toString().trim()
        if (uploadedImageURL.isNotEmpty())
        map["image_url"] = uploadedImageURL

        selectedVoice?.let {
            map["voice_name"] = it.name
            map["voice_type"] = it.type
            map["voice_sample_audio_url"] = it.sample_audio_url
        }

        viewModel.updateActorCall(shortcueId, map)
    }

    /**
     * Progress updates are observed but ignored.
     */
    private fun setApiObserver() {
        viewModel.showApiProgress.observe(this) {
        }
        // A non-null create response shows a toast, returns RESULT_OK with an empty intent, and
        // closes the screen.
        viewModel.createActorResponse.observe(this) {
            if (it != null) {
                Toast.makeText(this, getString(R.string.saved_successfully), Toast.LENGTH_SHORT)
                    .show()
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // The update response ends the screen the same way, with its own message.
        viewModel.updateActorResponse.observe(this) {
            if (it != null) {
                Toast.makeText(
                    this,
                    getString(R.string.chatbot_updated_successfully),
                    Toast.LENGTH_SHORT
                ).show()
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        viewModel.actorCategoriesResponse.observe(this) {
            if (it != null) {
                // The list is cleared and refilled on each non-null response; a null response
                // leaves it unchanged.
                categoryDataList.clear()
                if (it.isNotEmpty())
                    categoryDataList.addAll(it)
            }
        }
        // A finished upload stores the server URL and then continues into callApi. That is why
        // both save paths call the upload API instead of callApi when an image was picked.
        viewModel.uploadImage.observe(this) {
            if (it != null) {
                uploadedImageURL = it.url
                callApi()
            }
        }
    }

}
