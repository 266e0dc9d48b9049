/*
 * Shows one chatbot persona passed in by intent, loads its full details through the view model,
 * and shows either a voice layout with a sample-audio player or a prompt layout. readIntent stores
 * the parcel and the layout type and hands the data to the view model. setUpChildUI then requests
 * the details and observes the response, and setActorData fills the views and ties the seek bar to
 * the player's LiveData. Starting a new chat is gated on subscription and then login, and resumes
 * through a shared result callback. Owned chatbots get an action sheet; a successful edit or
 * delete returns RESULT_OK to the caller and closes the screen.
 */
package com.chat.gtp.ui.aiChatbot

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatbotDetailsBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.ui.aiChatbot.adapter.SequenceAdapter
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.login.CreateAccountActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.util.Inset
import com.google.android.material.bottomsheet.BottomSheetDialog

import timber.log.Timber

class ChatBotDetailsActivity : BaseActivity<AIChatbotViewModel>() {

    companion object {
        const val REQ_CODE = 1001
        /**
         * Launches through the caller's launcher so the caller receives RESULT_OK after an edit or
         * delete here; "data" carries the persona and "type" picks the layout.
         */
        fun startActivity(activity: Activity, bundle: ActAsData,strType:String, resultLauncherAddShortcut: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, ChatBotDetailsActivity::class.java)
            intent.putExtra("data",bundle)
            intent.putExtra("type",strType)
            resultLauncherAddShortcut.launch(intent)
        }
    }

    private lateinit var binding: ActivityChatbotDetailsBinding

    private lateinit var sequenceAdapter: SequenceAdapter
    private lateinit var sequenceDataList:ArrayList<String> ;
    /**
     * Null until readIntent reads the "data" extra; most uses fall back with safe calls.
     */
    private var chatBotDetails: ActAsData? = null

    /**
     * Only the exact value "voice" selects the voice layout; any other value, including the empty
     * default when the extra is missing, selects the prompt layout.
     */
    private var strType = ""


    private lateinit var resultLauncherSubscriptionLogin: ActivityResultLauncher<Intent>
    lateinit var resultLauncherUpdateActor: ActivityResultLauncher<Intent>

    /**
     * Both launchers are registered during construction, which meets the AndroidX rule that result
     * launchers be registered before the activity is started.
     */
    init {
        sequenceDataList = ArrayList();

        // A successful edit passes RESULT_OK upward and closes this screen so the caller can
        // reload the changed persona.
        resultLauncherUpdateActor =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }

        // Shared by the plan and account screens. On success it refreshes the lock and continues
        // to the chat only when both flags now hold; for example, subscribing while logged out
        // only updates the lock, and the next tap leads to the account screen.
        resultLauncherSubscriptionLogin =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    setSubscriptionLock()
                    if (chatBotDetails!=null && viewModel.appSettingDataSource.isSubscribe && viewModel.appSettingDataSource.isLogin) {
                        addNewChat(chatBotDetails!!)
                    }
                }
            }
    }

    override fun initializeViewModel(): AIChatbotViewModel {
        return obtainViewModel(AIChatbotViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityChatbotDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {

        Inset.addSystemWindowInsetToPadding(binding.root, false, true, false, true)

        // Depends on readIntent having set chatBotDetails already; otherwise the title is empty
        // and the details request below uses id 0.
        setUpToolBar(chatBotDetails?.actAs ?: "", true)
        binding.lyToolbar?.imgOption?.visibility = View.VISIBLE
        binding.lyToolbar?.imgOption?.setImageResource(R.drawable.ic_share)
        // A non-null ownerId marks a persona the user owns, so the option icon opens the action
        // sheet instead of sharing directly; onClick makes the same check.
        if (chatBotDetails?.ownerId != null) {
            binding.lyToolbar?.imgOption?.setImageResource(R.drawable.ic_dot_menu)
        }

        binding.ivPlay.setOnClickListener {
            // Any state other than "IDLE" counts as playing, so a tap then stops the sample and
            // resets the state.
            if (viewModel.playerState == "IDLE") {
                viewModel.playerState = "PLAY"
                viewModel.playSampleVoice()
            } else {
                viewModel.stopSampleVoice()
                viewModel.playerState = "IDLE"
            }
        }

        viewModel.getActorDetails(chatBotDetails?.id?: 0)
        // Null responses are ignored, so llMain stays hidden until details arrive.
        viewModel.actorDetailsResponse.observe(this) {
            if (it != null) {
                binding.llMain.visibility = View.VISIBLE
                setActorData(it)
            }
        }
        // Any emission is taken as a completed delete, and RESULT_OK goes back to the caller.
        viewModel.deleteActorObserver.observe(this){
            val data = Intent()
            setResult(RESULT_OK, data)
            finish()
        }

        setSubscriptionLock()
    }

    /**
     * Fills the views from the fetched details, which may differ from the intent's copy, and binds
     * the player controls to the view model.
     */
    private fun setActorData(it: ActAsData?) {
        if (strType == "voice") {
            binding.imageView.visibility = View.GONE
            binding.imageViewVoice.visibility = View.VISIBLE
            binding.cardPrompt.visibility = View.GONE
            binding.cardVoicePlay.visibility = View.VISIBLE
            if (!it?.imageUrl.isNullOrEmpty()) {
                Glide.with(this)
                    .load(it?.imageUrl)
                    .transform(RoundedCorners(20))
                    .into(binding.imageViewVoice)
            }
            setVoicePlayer()
        }
        else{
            if (!it?.imageUrl.isNullOrEmpty()) {
                Glide.with(this).load(it?.imageUrl).transform(RoundedCorners(20)).into(binding.imageView)
            }
            binding.txtPrompt.text = it?.promptPrefix
        }
        binding.txtMsgCount.text = "${it?.requests} ${getString(R.string.messages)}"
        binding.txtUserCount.text = "${it?.chatbots} ${getString(R.string.users)}"
        binding.txtDescription.text = it?.description

        // Only logs the stored message count; the count isn't shown in the UI.
        Timber.e("Message count : ${viewModel.getActorMessageCount(it?.id?.toLong() ?: 0L)}")

        binding.sbProgress.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
               // Only drags by the user seek the player; updates pushed from audioProgress arrive
               // with fromUser false and so don't seek again.
               if (fromUser) {
                   viewModel.setSeekTo(progress)
               }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }

        })
        viewModel.duration.observe(this) {
            // Duration is truncated to Int to become the seek bar maximum, in the same units as
            // the audioProgress values.
            binding.sbProgress.max = it.toInt()
        }
        viewModel.audioProgress.observe(this) {
            binding.sbProgress.progress = it
        }
        viewModel.isPlaying.observe(this) {
            if (it) {
                binding.ivPlay.setImageResource(R.drawable.ic_round_pause)
            } else {
                binding.ivPlay.setImageResource(R.drawable.ic_play)
            }
        }
    }

    private fun setVoicePlayer(){
        chatBotDetails?.voiceSampleAudioUrl
        chatBotDetails?.voiceType
    }

    /**
     * The lock is shown exactly when not subscribed; this runs at setup and again after returning
     * from the plan or account screen.
     */
    private fun setSubscriptionLock() {
        if (viewModel.appSettingDataSource.isSubscribe) {
            binding.imgLock.visibility = View.GONE
        } else {
            binding.imgLock.visibility = View.VISIBLE
        }
    }

    override fun readIntent() {
        // API 33 and above use the typed getParcelableExtra; older versions use the untyped
        // overload.
        chatBotDetails = if(Build.VERSION.SDK_INT >= 33){
            intent.getParcelableExtra("data",ActAsData::class.java)
        }
        else{
            intent.getParcelableExtra("data")
        }
        // The view model gets the persona before the base class continues its own intent handling.
        viewModel.setChatBotData(chatBotDetails)
        strType = intent.getStringExtra("type").orEmpty()
        super.readIntent()
    }

    /**
     * Picks the action by comparing the clicked view with the bound views; unmatched views do
     * nothing.
     */
    fun onClick(view: View) {
        when (view) {
            binding.relStart -> onBackPressedDispatcher.onBackPressed()
            binding.lyToolbar?.imgOption,binding.imgOption -> {
                if (chatBotDetails?.ownerId != null) {
                    showMyChatbotActionDialog()
                } else {
                    // The share link uses actAs with whitespace removed and lowercased, for
                    // example "Code Helper" becomes "codehelper".
                    shareText("https://app.example/chatbots/${chatBotDetails?.actAs?.filter { !it.isWhitespace() }?.lowercase()}")
                }
            }
            // Subscription is checked before login, and both screens report back to the same
            // launcher, so the flow resumes once the requirement is met; nothing happens if no
            // persona was read.
            binding.btnNewChat -> {
                chatBotDetails?.let {
                    if (!viewModel.appSettingDataSource.isSubscribe) {
                        PlanActivity.startActivity(this, resultLauncherSubscriptionLogin)
                    }
                    else if (!viewModel.appSettingDataSource.isLogin) {
                        CreateAccountActivity.startActivity(this, resultLauncherSubscriptionLogin)
                    }
                    else {
                        addNewChat(it)
                    }
                }
            }

        }
    }

    private fun addNewChat(it: ActAsData) {
        // The chat opens only when addRecentMessage reports that the entry was added.
        addRecentMessage(it) { added ->
            if (added) {
                ChatGptActivity.startActivity(this, it, true)
            }
        }
    }

    private fun setSequenceAdapter() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        sequenceAdapter = SequenceAdapter()
        sequenceAdapter.adapterMediaListener = object :SequenceAdapter.AdapterMediaListener{
            override fun onItemClick(
                position: Int,
                itemPosition: Int,
                item: String,
                type: String
            ) {

            }

        }
        binding.rvSequence.layoutManager = layoutManager
        binding.rvSequence.adapter = sequenceAdapter
        sequenceDataList.add("1. Create an outline for the essay")
        sequenceDataList.add("2. Find Appropriate References")
        sequenceDataList.add("3. Write an introduction")
        sequenceAdapter.submitList(sequenceDataList)
    }

    /**
     * Builds a bottom sheet on a transparent window; each action dismisses the sheet after acting,
     * and the share and copy link texts match the one in onClick.
     */
    private fun showMyChatbotActionDialog() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_chatbot_action)
        dialog.findViewById<TextView>(R.id.txtShare).apply {
            this?.setOnClickListener {
                shareText("https://app.example/chatbots/${chatBotDetails?.actAs?.filter { !it.isWhitespace() }?.lowercase()}")
                dialog.dismiss()
            }
        }
        dialog.findViewById<TextView>(R.id.txtCopyLink).apply {
            this?.setOnClickListener {
                copyTextToClipboard("https://app.example/chatbots/${chatBotDetails?.actAs?.filter { !it.isWhitespace() }?.lowercase()}")
                dialog.dismiss()
            }
        }
        dialog.findViewById<TextView>(R.id.txtEdit).apply {
            this?.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("action", "edit")
                // The "edit" action together with the current persona tells CreateActorActivity to
                // edit rather than create; success returns through resultLauncherUpdateActor.
                bundle.putParcelable("data", chatBotDetails)
                CreateActorActivity.startActivity(this@ChatBotDetailsActivity,bundle, resultLauncherUpdateActor)
                dialog.dismiss()
            }
        }
        dialog.findViewById<TextView>(R.id.txtDelete).apply {
            this?.setOnClickListener {
                // The finish happens later, in the deleteActorObserver callback, not here.
                viewModel.deleteMyActorCall(chatBotDetails!!.id)
                dialog.dismiss()
            }
        }
        dialog.findViewById<TextView>(R.id.txtCancel).apply {
            this?.setOnClickListener { dialog.dismiss() }
        }
        dialog.show()
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    override fun onPause() {
        super.onPause()
        // Stops the sample whenever the screen leaves the foreground.
        viewModel.stopSampleVoice()
    }
}
