/*
 * Turns typed, spoken or camera-extracted text into prompts and shows each answer chunk by chunk
 * as it streams in. sendMessage stores a "Human" row, then callStreamApi or startMultiChat stores
 * an empty typing "AI" row in viewModel.resMsgEntity. The StreamResponse observer appends each
 * chunk to strStreamMessage and stores that row again; each completion callback finalises the row
 * and posts "" to reset the stream. The conversation in use is viewModel.selectedRecentMsg: the
 * recent-chat observer picks it, updateChatQueryParamGet reloads its messages, and the message
 * observer prepends default rows and repairs an unfinished last row. Flags shared with the view
 * model (isLoading, isChatStreamDispose, isMultiChatRunning, isRegenerateChatStream) block taps
 * during a reply and decide whether late chunks and resumed turns are used.
 */
package com.chat.gtp.ui.chat

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.polly.model.VoiceId
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.dialog.EditSideMenuTitleDialog
import com.chat.gtp.dialog.MessageSelectionDialog
import com.chat.gtp.extension.animateArrowRightToLeft
import com.chat.gtp.extension.isTablet
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.extension.setClear
import com.chat.gtp.extension.toBoolToInt
import com.chat.gtp.extension.toIntToBool
import com.chat.gtp.extension.visible
import com.chat.gtp.models.reqModel.CreateMultiChatBotReq
import com.chat.gtp.models.reqModel.MessageReq
import com.chat.gtp.models.reqModel.MultiChatMessageReq
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.AIChatBotActivity
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.documents.CameraActivity
import com.chat.gtp.ui.documents.ExtractTextActivity
import com.chat.gtp.ui.documents.OutputActivity
import com.chat.gtp.ui.login.CreateAccountActivity
import com.chat.gtp.ui.login.MyAccountActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.ui.plan.VoicePlanActivity
import com.chat.gtp.ui.setting.SettingActivity
import com.chat.gtp.ui.shortcut.AddShortcutActivity
import com.chat.gtp.ui.shortcut.ShortcutData
import com.chat.gtp.ui.specialoffer.SpecialOfferActivity
import com.chat.gtp.util.Constant
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.Inset
import com.chat.gtp.util.KeyboardUtil
import com.chat.gtp.util.inappbilling.Billing
import com.chat.gtp.viewHolder.setDebounceOnClickListener
import com.chat.gtp.webservice.data.StreamResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

/**
 * Chat screen for one bot or several bots. It streams AI replies and sends users to the plan,
 * voice plan or login screens.
 *
 * Chat screen. Billing callbacks arrive here through Billing.UpdatePurchaseListener, and
 * restorePurchaseData is the place that writes the subscription flag back to appSettingDataSource.
 */
class ChatGptActivity : BaseActivity<ChatGptViewModel>(), ExpandableLayout.OnExpansionUpdateListener,
    Billing.UpdatePurchaseListener {

    /**
     * Extra keys for the three launch shapes. readIntent reads the same keys as string literals,
     * so renaming a constant here means renaming the literal there too. REQUEST_PERMISSION_AUDIO
     * equals the literal 102 used in requestAudioPermission, which is how a granted microphone
     * request leads to startAudioRecording.
     */
    companion object {
        private const val EXTRA_CHAT_GPT_ITEM = "EXTRA_CHAT_GPT_ITEM"
        private const val EXTRA_MULTI_CHAT_ACTOR_1 = "EXTRA_MULTI_CHAT_ACTOR_1"
        private const val EXTRA_MULTI_CHAT_ACTOR_2 = "EXTRA_MULTI_CHAT_ACTOR_2"
        private const val EXTRA_IS_ACT_AS_CHAT = "EXTRA_IS_ACT_AS_CHAT"
        private const val EXTRA_IS_MULTI_CHAT = "EXTRA_IS_MULTI_CHAT"
        private const val REQUEST_PERMISSION = 101
        private const val REQUEST_PERMISSION_AUDIO = 102
        const val REQ_CODE = 1001
        private val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO
        )

        /**
         * Opens a plain chat with no extras. It is started for a result with REQ_CODE's value, and
         * finishAffinity then closes the calling activity and those below it in its task, so this
         * screen ends up as the root.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, ChatGptActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivityForResult(intent, 1001)
            activity.finishAffinity()
        }

        /**
         * Opens a single act-as bot chat. readIntent reads the item only when the flag is true, so
         * passing false opens a plain chat that ignores item. Unlike the other two starters, this
         * one sets no task flags.
         */
        fun startActivity(activity: Activity, item: ActAsData, isActAs: Boolean) {
            val intent = Intent(activity, ChatGptActivity::class.java)
            intent.putExtra(EXTRA_CHAT_GPT_ITEM, item)
            intent.putExtra(EXTRA_IS_ACT_AS_CHAT, isActAs)
            activity.startActivityForResult(intent, 1001)
            activity.finishAffinity()
        }

        /**
         * Opens a two-bot chat. The actors are kept in this order: index 0 is the left side and
         * index 1 the right side, both in startMultiChat and in the default rows.
         */
        fun startActivity(activity: Activity, firstActor: ActAsData, secondActor: ActAsData) {
            val intent = Intent(activity, ChatGptActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(EXTRA_MULTI_CHAT_ACTOR_1, firstActor)
            intent.putExtra(EXTRA_MULTI_CHAT_ACTOR_2, secondActor)
            intent.putExtra(EXTRA_IS_MULTI_CHAT, true)
            activity.startActivityForResult(intent, 1001)
            activity.finishAffinity()
        }
    }

    /**
     * Set in getBaseLayoutView. Views read with ?. exist only in some layout variants, so every
     * use of drawerLayout, imgNavMenu, imgChatMenu, incTabToolbar and the like must tolerate null.
     */
    lateinit var binding: ActivityChatGptBinding

    /**
     * The act-as bot in use. It comes from the intent at start, then setActAsData rebuilds or
     * clears it whenever the selected conversation changes. Its actAs and promptPrefix feed every
     * single-chat request and the labels in getChatHistory.
     */
    private var chatBotData: ActAsData? = null
    /**
     * Up to two actors for multi chat, taken from the intent or from the selected conversation.
     * getChatHistory's callers, startMultiChat and callRegenerateStreamApi index it with 0 and 1.
     */
    private var multiBotData: ArrayList<ActAsData>? = null
    private var isActAsChat: Boolean = false
    private var isMultiChat: Boolean = false
    private lateinit var messageAdapter: ChatMessageAdapter

    private var speechRecognizer: SpeechRecognizer? = null
    private var speechRecognizerIntent: Intent? = null
    private lateinit var recentChatAdapter: RecentChatAdapter
    /**
     * Recreated on every onResume, because it captures the subscription flag when it is built.
     */
    private var bottomMenuAdapter: BottomMenuAdapter? = null
    /**
     * Page count from the last shortcut response; 0 when the response has no meta.
     */
    private var totalPageShortcut: Int = 0
    /**
     * While this is 1, each shortcut response replaces shortCutList instead of being appended to
     * it.
     */
    private var currentPageShortcut: Int = 1
    val shortCutList = arrayListOf<ShortcutData>()
    /**
     * The promptSuffix of the tapped shortcut. Empty means none: every request builder then sends
     * a null suffix, and isOnlyPrompt is built from true.
     */
    var selectedShortcut: String = ""
    /**
     * Auto-scroll switch. Any upward scroll clears it, and it is set again once the list comes to
     * rest at its bottom; scrollOnAnimatedText scrolls only while it is true.
     */
    var isSmoothScrollAllow: Boolean = true
    /**
     * The latest prompt passed to sendMessage; each sequence step appends it after its phrase.
     */
    var strCurrentPrompt: String = ""
    /**
     * Text of the reply being streamed, built up chunk by chunk and written into resMsgEntity.
     * Every request start clears it, so one reply never carries the previous reply's text.
     */
    private var strStreamMessage: String = ""


    // Short extracted text goes into the input field, longer text opens in its own screen.
    var resultLauncherTextExtract: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing "data" extra counts as empty and ends in the not-found toast, not in an
            // empty input field.
            val text = result.data?.getStringExtra("data") ?: ""
            if (text.isEmpty()) {
                toast(getString(R.string.text_not_found_please_try_again))
            } else {
                if (text.length <= 500) {
                    binding.edtMessage.setText(text)
                } else {
                    ExtractTextActivity.startActivity(this, text)
                }
            }
        }
    }


    /**
     * Routes granted requests by code: REQUEST_PERMISSION goes to the gallery chooser and
     * REQUEST_PERMISSION_AUDIO to recording. A denial of either only shows a toast.
     */
    private val permissionCallbacks = object : EasyPermissions.PermissionCallbacks {
        override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
            when (requestCode) {
                REQUEST_PERMISSION -> chooseImageFromGallery()
                REQUEST_PERMISSION_AUDIO -> startAudioRecording()
            }
        }

        override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
            showToastMessage(getString(R.string.permission_denied))
        }

        override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String>, grantResults: IntArray
        ) {
        }
    }

    /**
     * Runs when a plan or special offer screen returns OK. If no shortcuts are loaded yet, it
     * fetches page 1. Otherwise it rebuilds the shortcut adapter, which reads the subscription
     * flag only when it is constructed.
     */
    private var resultLauncherSubscription: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (shortCutList.isEmpty()) {
                callShortcutListApi(1)
            } else {
                setBottomShortcutMenuAdapter()
            }
        }
    }

    /**
     * A shortcut was added, so page 1 is fetched again; with currentPageShortcut at 1, the
     * response replaces the list.
     */
    private var resultLauncherAddShortcut: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            callShortcutListApi(1)
        }
    }

    private val resultLauncherVoicePurchase: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
        }
    }

    override fun initializeViewModel(): ChatGptViewModel =
        obtainViewModel(ChatGptViewModel::class.java)

    /**
     * Stores the binding before returning its root; every other view access goes through this
     * binding.
     */
    override fun getBaseLayoutView(): View {
        binding = ActivityChatGptBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * true means the next message-list emission is the first one for the current conversation.
     * That emission must check its last row for an interrupted stream or an unanswered prompt. Set
     * again on each side-menu pick.
     */
    private var isLoadHistory = true
    private var resultLauncherNewChat: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A login that returns OK starts a fresh chat through the logged-in branch of
                // addRecentMessage, then closes the drawer. If the login flag is still false,
                // nothing changes.
                if (AppSettingsRepository.getInstance(this@ChatGptActivity).isLogin()) {
                    addRecentMessage(false)
                    binding.drawerLayout?.closeDrawer(Gravity.START)
                }
            }
        }

    /**
     * The last purchase state reported by restorePurchaseData.
     */
    private var mType = Billing.PurchaseUIState.EMPTY

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        // Default messages are prepared only when the first-open flag is false.
        if (!viewModel.appSettingDataSource.isOpenFirstTime) {
            viewModel.chatDefaultMessages()
        }
        binding.main.let {
            with(Inset) {
                it.addSystemWindowInsetToPaddingWithKeyboardAdjustment(
                    top = true,
                    bottom = true
                )
            }
        }
        binding.included.navView.let {
            with(Inset) {
                it.addSystemWindowInsetToPaddingWithKeyboardAdjustment(
                    top = true,
                    bottom = true
                )
            }
        }
        binding.incTabToolbar?.ivUser?.let {
            Glide.with(this).load(
                AppSettingsRepository.getInstance(this).profilePictureURL
            ).placeholder(
                R.drawable.ic_ai_placeholder
            ).into(it)
        }

        // The toggle exists only when the layout has a drawer. Its indicator is switched off, so
        // the drawer opens through the toolbar navigation click below and through imgChatMenu.
        val toggle = if (binding.drawerLayout != null) {
            SetUpChildUIToggle(this, binding.drawerLayout, binding.toolbar)
        } else {
            null
        }
        binding.drawerLayout?.addDrawerListener(toggle!!)
        toggle?.isDrawerIndicatorEnabled = false
        binding.imgChatMenu?.setOnClickListener {
            // Opening the drawer during a reply first clicks pause, which disposes the stream and
            // stops speech before another conversation can be picked. A null isLoading skips this
            // step.
            if (this.viewModel.isLoading.value != null && (this.viewModel.isLoading.value!! || viewModel.isMultiChatRunning)) {
                binding.imgPause.performClick()
            }
            binding.drawerLayout?.openDrawer(GravityCompat.START)
        }
        binding.included.icMenuClose?.setOnClickListener {
            binding.drawerLayout?.closeDrawer(GravityCompat.START)
        }
        toggle?.setToolbarNavigationClickListener {
            // Opens the drawer only while isLoading holds false; a null or true value ignores the
            // tap.
            if (viewModel.isLoading.value != null && !viewModel.isLoading.value!!) {
                binding.drawerLayout?.openDrawer(GravityCompat.START)
            }
        }

        binding.included.llSetting.setOnClickListener(View.OnClickListener {
            // Settings open only when no reply is streaming. The selected conversation is passed
            // as Gson JSON, which encodes null when nothing is selected.
            if (viewModel.isLoading.value != null && !viewModel.isLoading.value!!) {
                binding.drawerLayout?.closeDrawer(GravityCompat.START)
                val gson = Gson()
                val json = gson.toJson(viewModel.selectedRecentMsg)
                SettingActivity.startActivity(this, json)
            }
        })

        binding.included.llMyAccount.setOnClickListener {
            // Logged-in users see their account. Others go to login, whose OK result starts a new
            // chat.
            if (viewModel.appSettingDataSource.isLogin) {
                MyAccountActivity.startActivity(this)
            } else {
                moveToLoginActivity()
            }

        }

        binding.included.llClearAll.setOnClickListener {
            // handleCommonDialogCallBack matches the type string "DELETE_CONVERSATION" when the
            // dialog answers.
            CommonDialog.newInstance(
                "DELETE_CONVERSATION",
                getString(R.string.clear_chat),
                getString(R.string.this_action_is_irreversible),
                getString(R.string.delete),
                getString(R.string.cancel)
            ).show(supportFragmentManager, CommonDialog::class.java.name)
        }
        toggle?.syncState()
        // Registers this screen for purchase callbacks; updatePurchaseView and restorePurchaseData
        // arrive through it.
        Billing.setUpdatePurchaseListener(this)
        // The adapters are created before setObserver because the observers write into
        // messageAdapter and recentChatAdapter, which are lateinit and throw if read before
        // assignment. The recognizer is built before any send tap can call startAudioRecording.
        setChatAdapter()
        setRecentChatAdapter()
        setTitleSpannable("")
        setObserver()
        setSpeechRecognizer()
        setSpeechAnimation()

        // The pause button starts hidden; after that, setSendButtonVisibility keeps exactly one of
        // pause and send visible.
        binding.imgPause.visible(false)
        binding.included.cardNewChat.setOnClickListener {
            // Logged-out users are sent to login, so only logged-in users reach addRecentMessage
            // here, and they take its branch that hands off to the overload.
            if (AppSettingsRepository.getInstance(this).isLogin) {
                addRecentMessage(false)

                binding.drawerLayout?.closeDrawer(GravityCompat.START)
            } else {
                moveToLoginActivity()
            }
        }

        // Switches the send button between the record and send icons as the message text changes
        binding.edtMessage.setOnTypingModified { text, isEmpty ->
            if (binding.edtMessage.text.toString().trim().isEmpty()) {
                binding.imgSend.setImageResource(R.drawable.ic_audio_record)
                // Tablets use smaller padding than phones for the same icon, and the record icon
                // gets the larger padding of each pair.
                if (isTablet()) {
                    val padding =
                        resources.getDimension(com.intuit.sdp.R.dimen._2sdp).toInt()
                    binding.imgSend.setPadding(padding, padding, padding, padding)
                } else {
                    val padding =
                        resources.getDimension(com.intuit.sdp.R.dimen._9sdp).toInt()
                    binding.imgSend.setPadding(padding, padding, padding, padding)
                }
            } else {
                binding.imgSend.setImageResource(R.drawable.ic_message_send)
                if (isTablet()) {
                    val padding =
                        resources.getDimension(com.intuit.sdp.R.dimen._1sdp).toInt()
                    binding.imgSend.setPadding(padding, padding, padding, padding)
                } else {
                    val padding =
                        resources.getDimension(com.intuit.sdp.R.dimen._6sdp).toInt()
                    binding.imgSend.setPadding(padding, padding, padding, padding)
                }
            }
        }
        // The shortcut observer is registered before page 1 is requested.
        setBottomMenuApiObserver()
        callShortcutListApi(1)
        // An act-as chat from the intent titles the screen with the bot's actAs value;
        // setActAsData retitles it later from the stored conversation.
        if (isActAsChat) {
            chatBotData?.let {
                it.actAs?.let { data -> setTitleSpannable(data) }
            }
        }

        // When the view model invokes this hook, the multi chat restarts from actor 0 with an
        // empty prompt, unless a pause or an error has disposed the stream. After actor 1, the
        // voice-over path of callStreamApiForMultiChat does not chain the next turn itself, so
        // this is the place here that starts actor 0 again in that case.
        viewModel.resumeMultiChat = {
            if (!viewModel.isChatStreamDispose) {
                startMultiChat(0, "")
            }
        }
        // Only phones underline the header. A tap on the header pauses any running reply and opens
        // the settings sheet for the selected conversation.
        if (!isTablet()) binding.txtHeader.paintFlags =
            binding.txtHeader.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.txtHeader.setDebounceOnClickListener {
            if (viewModel.isLoading.value != null && (viewModel.isLoading.value!! || viewModel.isMultiChatRunning)) {
                binding.imgPause.performClick()
            }
            showSettingBottomSheet(viewModel.selectedRecentMsg)
        }
        binding.incTabToolbar?.tvHome?.setTextColor(getContext().getColor(R.color.textColorBlack))
        displaySpecialOfferScreen()
    }

    // From the second launch on, while an offer is active, cycles through plan, special offer and plan screens
    private fun displaySpecialOfferScreen() {
        // Each time the offer flag is found set, the launch count rises once and the flag is
        // cleared, so one activation opens at most one screen. Worked through: a count of 1 opens
        // nothing; 2 gives (2−1)%3 = 1, the special offer; 3 gives 2, a plan; 4 gives 0, a plan; 5
        // gives 1 again. Both screens report back to resultLauncherSubscription.
        if (AppSettingsRepository.getInstance(this).isOfferActive) {
            AppSettingsRepository.getInstance(this).appLaunchCount += 1
            AppSettingsRepository.getInstance(this).isOfferActive = false
            val appLaunchCount = AppSettingsRepository.getInstance(this).appLaunchCount
            if (appLaunchCount >= 2) {
                when ((appLaunchCount - 1) % 3) {
                    0 -> PlanActivity.startActivity(this, resultLauncherSubscription)
                    1 -> SpecialOfferActivity.startActivity(this, resultLauncherSubscription)
                    2 -> PlanActivity.startActivity(this, resultLauncherSubscription)
                }
            }
        }
    }

    /**
     * Fills the mode fields before super.readIntent runs. Android 13 and later use the typed
     * getParcelableExtra; older versions use the untyped one. A missing actor is skipped, so
     * multiBotData can hold 0, 1 or 2 entries, and the later get(0) and get(1) calls need both.
     */
    override fun readIntent() {
        // region read intent data
        isActAsChat = intent.getBooleanExtra("EXTRA_IS_ACT_AS_CHAT", false)

        chatBotData = if (isActAsChat) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "EXTRA_CHAT_GPT_ITEM", ActAsData::class.java
            ) else intent.getParcelableExtra("EXTRA_CHAT_GPT_ITEM")
        } else null

        isMultiChat = intent.getBooleanExtra("EXTRA_IS_MULTI_CHAT", false)
        multiBotData = if (isMultiChat) arrayListOf<ActAsData>().apply {
            val multiBotOne = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "EXTRA_MULTI_CHAT_ACTOR_1", ActAsData::class.java
            ) else intent.getParcelableExtra<ActAsData>("EXTRA_MULTI_CHAT_ACTOR_1")
            val multiBotTwo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "EXTRA_MULTI_CHAT_ACTOR_2", ActAsData::class.java
            ) else intent.getParcelableExtra<ActAsData>("EXTRA_MULTI_CHAT_ACTOR_2")
            multiBotOne?.let { add(it) }
            multiBotTwo?.let { add(it) }
        } else null
        // endregion

        super.readIntent()
    }

    private fun addRecentMessage(isShowDefaultMessage: Boolean = false) {
        // A logged-out user gets a local conversation row that copies the current subscription,
        // follow-up and voice settings. Its voice type is Polly, and its voice is Ruth when no
        // voice id is saved. Setting sideMenuSelectionId to 0 makes the recent observer select the
        // first row of the list instead of restoring an older pick. A logged-in user goes through
        // the overload with the default ChatGPT actor.
        if (!viewModel.appSettingDataSource.isLogin) {
            val currentTime = Date(System.currentTimeMillis())
            val recentMessageEntity = RecentChatMessageEntity()
            recentMessageEntity.role = "NORMAL"
            recentMessageEntity.isSubscribe = viewModel.appSettingDataSource.isSubscribe
            recentMessageEntity.isFollowUp = viewModel.appSettingDataSource.isFollowUpQuestion
            recentMessageEntity.isVoiceOver = viewModel.appSettingDataSource.aiVoiceOver
            recentMessageEntity.followUpTime = currentTime
            recentMessageEntity.created = currentTime
            recentMessageEntity.showDefaultMessages = isShowDefaultMessage
            recentMessageEntity.voiceType = "Polly"
            recentMessageEntity.voiceId = viewModel.appSettingDataSource.aiVoiceId ?: VoiceId.Ruth.toString()
            viewModel.appSettingDataSource.sideMenuSelectionId = 0
            viewModel.insertRecentMessages(recentMessageEntity)
        } else {
            addRecentMessage(Constant.DefaultActAs.ChatGPT, AddRecentMessageCallback)
        }
    }

    private fun setRecentChatAdapter() {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recentChatAdapter = RecentChatAdapter(viewModel)
        recentChatAdapter.itemClickListener = object : RecentChatAdapter.ExploreAdapterListener {
            // Marks only the tapped row as selected, saves its id as the side-menu selection, and
            // raises isLoadHistory so the reload repairs an unfinished last row. setActAsData runs
            // before the reload is requested, because the message observer builds the default rows
            // from isMultiChat, chatBotData and multiBotData.
            override fun onItemClick(obj: RecentChatMessageEntity, pos: Int) {
                viewModel.selectedRecentMsg = obj
                // Mark only the clicked conversation as selected
                val newLst = recentChatAdapter.getItems().mapIndexed { i, info ->
                    info.apply { status = (pos == i).toBoolToInt() }
                }.toMutableList()
                viewModel.appSettingDataSource.sideMenuSelectionId = obj.id.toInt()
                recentChatAdapter.setItems(newLst)
                isLoadHistory = true
                setActAsData()
                setTitleVoiceIcon()
                viewModel.updateChatQueryParamGet(viewModel.selectedRecentMsg?.id!!)
                binding.drawerLayout?.closeDrawer(GravityCompat.START)
            }

            override fun onDeleteItemClick(item: RecentChatMessageEntity, pos: Int) {
                // The entity travels inside the dialog together with the "DELETE_RECENT_CHAT"
                // type, which handleCommonDialogCallBackWithRecentChat matches.
                CommonDialog.newInstance(
                    "DELETE_RECENT_CHAT",
                    getString(R.string.delete_conversation),
                    getString(R.string.this_action_is_irreversible),
                    getString(R.string.delete),
                    getString(R.string.cancel),
                    recentChatMessageEntity = item
                ).show(supportFragmentManager, CommonDialog::class.java.name)
            }

            override fun onEditItemClick(item: RecentChatMessageEntity, pos: Int) {
                // Pre-filled with the current title; chatBotId is null for conversations that
                // exist only locally.
                EditSideMenuTitleDialog.newInstance(
                    item.chatBotId,
                    message = item.message.toString(),
                    positiveText = getString(R.string.save),
                    negativeText = getString(R.string.cancel)
                ).show(supportFragmentManager, EditSideMenuTitleDialog::class.java.name)
            }
        }
        binding.included.rvRecentMessage.apply {
            layoutManager = linearLayoutManager
            adapter = recentChatAdapter
        }
    }

    private fun editChatBotInLocal(renamedTitle: String) {
        // Setting isMessageSet stops sendMessage from replacing this title with a generated one. A
        // conversation must be selected.
        viewModel.selectedRecentMsg!!.isMessageSet = true
        viewModel.selectedRecentMsg!!.message = renamedTitle
        viewModel.updateRecentChatTitle(viewModel.selectedRecentMsg!!)
    }


    /**
     * Removes the conversation's messages first, then clears the selection, then removes the row.
     * The recent observer's next emission therefore picks another conversation, or creates a new
     * one when the list is empty.
     */
    private fun deleteRecentChatFromLocal(value: RecentChatMessageEntity) {
        viewModel.removeChatByRecentMsdId(value)
        toast(getString(R.string.delete_chat_successfully))
        viewModel.selectedRecentMsg = null
        viewModel.removeRecentChat(value)
    }

    private fun callShortcutListApi(pageNumber: Int) {
        // Page and page size are sent as strings, 20 shortcuts per page.
        val keyParams = hashMapOf<String, Any>().apply {
            put("page", pageNumber.toString())
            put("per_page", "20")
        }
        viewModel.getShortCutListCall(keyParams)
    }

    private fun setBottomMenuApiObserver() {
        viewModel.shortcutListResponse.observe(this) {
            // Null responses are ignored, and response.data must be non-null.
            it?.let { response ->
                totalPageShortcut = response._meta?.pageCount ?: 0

                if (currentPageShortcut == 1) {
                    shortCutList.clear()
                }
                shortCutList.addAll(response.data!!)
                bottomMenuAdapter?.setItems(shortCutList)
            }
        }
    }

    // Connects the stream response and the view model's live data to the screen.
    private fun setObserver() {

        // Three kinds of values arrive. An error string stops everything: loading, multi chat and
        // the stream are switched off, the typing row is deleted, and "" is posted, which then
        // runs the empty branch. An empty value means a reply has ended, and the send button
        // returns unless a multi chat is still running. Any other value is a chunk of the current
        // reply.
        StreamResponse.observe(this) {
            if (it == getString(R.string.err_req_limit_exceeded) || it.startsWith(getString(R.string.err_req))) {
                viewModel.isLoading.value = false
                viewModel.isMultiChatRunning = false
                viewModel.isChatStreamDispose = true
                viewModel.resMsgEntity?.let { it1 ->
                    viewModel.removeChatMessage(it1)
                }
                setSendButtonVisibility(true)
                StreamResponse.postValue("")
            } else if (it.isNullOrEmpty()) {
                viewModel.isLoading.value = false
                setSendButtonVisibility(!viewModel.isMultiChatRunning)
            } else {
                // Stream markers are cut out before use: "Hello[DONE]" becomes "Hello", and "\nAI:
                // Hi" becomes " Hi".
                val trimmedResponse = it.replace("[DONE]", "").replace("\nAI:", "")

                // After a pause, chunks are neither shown nor spoken, but any history id inside
                // them is still saved.
                if (!viewModel.isChatStreamDispose) {

                    val strMsg = setChatHistoryId(trimmedResponse)

                    strStreamMessage += strMsg
                    // The whole text so far is written into the row and stored again. typingStatus
                    // is cleared on every chunk, so a reply cut short keeps its partial text when
                    // the conversation is loaded again; only a row that never received a chunk
                    // still counts as typing.
                    viewModel.resMsgEntity?.message = strStreamMessage
                    viewModel.resMsgEntity?.apply {
                        isAnimatedLBL = viewModel.strText.isNotEmpty()
                        typingStatus = false
                    }
                    viewModel.resMsgEntity?.let { it1 ->
                        viewModel.insertChatMessage(it1)
                    }

                    // The view model's strText decides loading: while it holds text, isLoading
                    // stays true and the message observer ignores database emissions.
                    viewModel.isLoading.value = viewModel.strText.isNotEmpty()
                    Timber.e("IsLoading::-" + viewModel.isLoading)
                    // mText holds the reply so far, split on single spaces, for the view model.
                    viewModel.mText = strStreamMessage.split(" ".toRegex()).toMutableList()
                    // Plain chats and regenerations speak without a side index. A multi-chat turn
                    // passes 0 for a left-side reply and 1 otherwise.
                    if (viewModel.isRegenerateChatStream || viewModel.selectedRecentMsg?.isMultiChat != true) {
                        viewModel.speak(it, viewModel.selectedRecentMsg!!)
                    } else {
                        if (viewModel.resMsgEntity?.role == "MULTI_CHAT_AI_LEFT") {
                            viewModel.speak(it, viewModel.selectedRecentMsg!!, 0)
                        } else {
                            viewModel.speak(it, viewModel.selectedRecentMsg!!, 1)
                        }
                    }

                    setSendButtonVisibility(false)
                    viewModel.isLoading.value = viewModel.strText.isNotEmpty()
                } else {
                    setChatHistoryId(trimmedResponse)
                }
            }
        }

        // Logged-out users see only rows with a null chatBotId. An empty list creates a new chat
        // with default messages. Otherwise the saved selection id is restored. For example, if the
        // saved id 7 is missing from the list, the first row is selected and 7 is overwritten with
        // that row's id. The chosen row's messages are then requested.
        viewModel.getGetRecentMessageObserver().observe(this@ChatGptActivity) {
            var dbList = it
            if (viewModel.appSettingDataSource.isLogin.not()) {
                dbList = it.filter { item ->
                    item.chatBotId == null
                }
            }

            if (dbList.isEmpty()) {
                addRecentMessage(true)
            } else {
                if (viewModel.appSettingDataSource.sideMenuSelectionId != 0) {
                    val selectedItem =
                        dbList.find { it1 -> it1.id == viewModel.appSettingDataSource.sideMenuSelectionId.toLong() }
                    if (selectedItem == null) {
                        viewModel.selectedRecentMsg = dbList.first()
                        viewModel.appSettingDataSource.sideMenuSelectionId =
                            viewModel.selectedRecentMsg?.id?.toInt()!!
                    } else {
                        viewModel.selectedRecentMsg = selectedItem
                    }
                } else {
                    viewModel.selectedRecentMsg = dbList.first()
                    viewModel.appSettingDataSource.sideMenuSelectionId =
                        viewModel.selectedRecentMsg?.id?.toInt()!!
                }

                viewModel.updateChatQueryParamGet(viewModel.selectedRecentMsg?.id!!)
            }


            // Each row's status is rewritten from the selection, so only the selected row is
            // marked in the side menu.
            dbList.forEach { item ->
                if (viewModel.selectedRecentMsg != null && viewModel.selectedRecentMsg?.id == item.id) {
                    item.status = true.toBoolToInt()
                } else {
                    item.status = false.toBoolToInt()
                }
            }
            recentChatAdapter.setItems(dbList.toMutableList())
            setActAsData()
            setTitleVoiceIcon()

        }

        viewModel.getGetChatMessageObserver().observe(this@ChatGptActivity) {
            // While a reply streams, database emissions are dropped, so the shown list is not
            // rebuilt mid-stream.
            if (viewModel.isLoading.value == true) return@observe

            var dbList = it.toMutableList()

            // Default messages go to the head in their own order: insertion at indices 0, 1, …
            // shifts the stored rows down.
            if (viewModel.selectedRecentMsg?.showDefaultMessages == true) {
                viewModel.getDefaultMessage().forEachIndexed { index, recentChatMsg ->
                    dbList.add(index, recentChatMsg)
                }
            }

            // The welcome row is added to the shown list only, always at index 0. Its text is the
            // conversation's own welcome message if one is set, else the act-as prefix, else the
            // subscriber or free-user default. getChatHistory walks back only as far as the
            // nearest "AI_DEFAULT" row.
            if (isMultiChat.not()) {
                // Default AI message
                dbList.add(
                    0,
                    ChatMessageEntity(
                        chatBotId = viewModel.selectedRecentMsg?.id ?: 0,
                        message = if (!viewModel.selectedRecentMsg?.welcomeMessage.isNullOrEmpty()) viewModel.selectedRecentMsg?.welcomeMessage
                        else if (isActAsChat) chatBotData?.promptPrefix.toString()
                        else if (viewModel.appSettingDataSource.isSubscribe) getString(R.string.str_default_message_for_subscribe_user)
                        else getString(R.string.str_default_message_for_normal_user),
                        role = "AI_DEFAULT",
                        typingStatus = false,
                        isAnimatedLBL = true,
                        actAsId = 0,
                        actAsPrefix = chatBotData?.promptPrefix.toString()
                    )
                )
            } else {
                // Two-bot chats get one default row per actor: actor 0 at index 0, and actor 1 at
                // index 1 marked isDefaultRight. setBSUpdateCallBack later rewrites these two rows
                // in place.
                if (multiBotData != null) {
                    val firstBot = multiBotData!!.getOrNull(0)
                    val secondBot = multiBotData!!.getOrNull(1)

                    firstBot?.let {
                        dbList.add(
                            0,
                            ChatMessageEntity(
                                message = firstBot.promptPrefix,
                                role = "AI_DEFAULT",
                                typingStatus = false,
                                isAnimatedLBL = true,
                                actAsId = firstBot.id.toLong(),
                                actAsPrefix = firstBot.promptPrefix
                            )
                        )
                    }

                    secondBot?.let {
                        dbList.add(
                            1,
                            ChatMessageEntity(
                                message = secondBot.promptPrefix,
                                role = "AI_DEFAULT",
                                typingStatus = false,
                                isAnimatedLBL = true,
                                isDefaultRight = true,
                                actAsId = secondBot.id.toLong(),
                                actAsPrefix = secondBot.promptPrefix
                            )
                        )
                    }
                }
            }

            // Repairs the first list shown for a conversation. If the last row is still typing or
            // has no text, it is deleted and the method returns; isLoadHistory stays true, so the
            // emission after the deletion checks the new last row. If the last row is "Human", it
            // has no answer: it is deleted and sent again through sendMessage, which stores it
            // anew and streams a reply. Any other last row lets the list show.
            if (dbList.isNotEmpty() && isLoadHistory) {
                isLoadHistory = false
                val lastItem = dbList.last()
                if (lastItem.typingStatus) {
                    isLoadHistory = true
                    viewModel.removeChatMessage(lastItem)
                    return@observe
                } else {
                    if (lastItem.message.isNullOrEmpty()) {
                        isLoadHistory = true
                        viewModel.removeChatMessage(lastItem)
                        return@observe
                    } else {
                        if (lastItem.role == "Human") {
                            isLoadHistory = false
                            val msg = lastItem.message
                            viewModel.removeChatMessage(lastItem)
                            sendMessage(msg ?: "")
                            return@observe
                        }
                    }
                }
            }
            isLoadHistory = false
            // Runs after the list is applied. Consider a fresh act-as chat that shows only its
            // welcome row, with follow-ups on, a follow-up time earlier than that row's created
            // time and no follow-up rows yet. It gets a typing placeholder and a follow-up
            // request; offline, only a message is shown.
            messageAdapter.submitList(dbList) {
                if (dbList.isNotEmpty()) {
                    val item = dbList.last()
                    val followUpQuesLastId = viewModel.countFollowUpQueById(item)
                    if (dbList.size == 1
                        && viewModel.selectedRecentMsg?.isFollowUp == true
                        && isActAsChat && dbList[0].role == "AI_DEFAULT"
                        && viewModel.selectedRecentMsg?.followUpTime != null &&
                        viewModel.selectedRecentMsg?.followUpTime!!.before(item.created) &&
                        followUpQuesLastId == 0L
                    ) {
                        if (isInternetAvailable()) {
                            addFollowUpQueTpingView()
                            callGetFollowUpQueApi()
                        } else {
                            showInternetNotAvailable()
                        }
                    }
                }
            }
        }

        viewModel.followUpQueResObserver.observe(this@ChatGptActivity) {
            try {
                // Non-empty results go to SetObserverRunnable on the main thread, together with a
                // fresh IntRef and the handler that runs it. An exception is printed and not
                // rethrown.
                val delayTime = Ref.IntRef()
                if (it.isNotEmpty()) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(SetObserverRunnable(delayTime, it, this, handler))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // When a server-side chat deletion completes, the local removal runs the same way as for
        // an offline delete.
        viewModel.deleteChatBotObserver.observe(this@ChatGptActivity) { item ->
            deleteRecentChatFromLocal(item)
        }

        viewModel.isFetchHistoryRunning.observe(this@ChatGptActivity) {
            if (it) binding.clpb.isVisible = true
            else binding.clpb.isVisible = false
        }

        viewModel.isLoadingObserver.observe(this@ChatGptActivity) {
            // The input field stays disabled for as long as the loading flag is true.
            binding.edtMessage.isEnabled = !it
        }
    }

    // Strips the "[HISTORY_ID: ...]" suffix from the response and stores the id on the
    // response message and on the preceding human message.
    private fun setChatHistoryId(trimmedResponse: String): String {
        // Once the marker is present, only the text before the first "[" is returned. Example:
        // "Sure.[HISTORY_ID: 42]" splits into "Sure." and "HISTORY_ID: 42]", and the id becomes
        // "42". The reply gets chatHistoryId 421, and the row before it gets 420 if it is a
        // "Human" row without an id; both rows are stored again. The prompt is taken as the row
        // two from the end of the shown list, so that list needs at least two rows.
        var afterReq = trimmedResponse
        if (trimmedResponse.contains("HISTORY_ID")) {
            val historyId = afterReq.split("[")
            afterReq = historyId[0].trim()
            val restartStatus = historyId.getOrNull(1)
            if (restartStatus != null) {
                if (restartStatus.contains("HISTORY_ID") && viewModel.resMsgEntity != null) {
                    val hId = restartStatus.split(":")[1].replace("\n", "").trim()
                        .removeSuffix("]")
                    viewModel.resMsgEntity?.chatHistoryId = "${hId}1".toLong()
                    val reqMsgEntity = messageAdapter.currentList[messageAdapter.currentList.size - 2]
                    if (reqMsgEntity != null && reqMsgEntity.role == "Human" && reqMsgEntity.chatHistoryId == null) {
                        reqMsgEntity.chatHistoryId = "${hId}0".toLong()
                        viewModel.insertChatMessage(reqMsgEntity)
                    }
                    viewModel.resMsgEntity?.let { viewModel.insertChatMessage(it) }
                }
            }
        }
        return afterReq
    }

    private fun setActAsData() {
        // The stored role of the selected conversation sets the mode. "ACT_AS" rebuilds
        // chatBotData from the stored actor fields and, for a logged-in chat with a chatBotId,
        // requests its sequence, which getSequenceStream later reads. "MULTI_CHAT" takes the
        // stored actor list. Any other role, including null, resets to a plain chat with the
        // default title.
        when (viewModel.selectedRecentMsg?.role) {
            "ACT_AS" -> {
                chatBotData = ActAsData()

                // An act-as conversation must have actAsId set; a null value throws here.
                chatBotData?.id = viewModel.selectedRecentMsg?.actAsId?.toInt()!!
                chatBotData?.actAs = viewModel.selectedRecentMsg?.actAsName.toString()
                chatBotData?.voiceType = viewModel.selectedRecentMsg?.voiceType ?: "Polly"
                chatBotData?.imageUrl = viewModel.selectedRecentMsg?.actAsImage ?: ""
                chatBotData?.description = viewModel.selectedRecentMsg?.actAsDescription ?: ""
                chatBotData?.promptPrefix = viewModel.selectedRecentMsg?.promptPrefix.toString()
                setTitleSpannable(viewModel.selectedRecentMsg?.actAsName.toString())
                isActAsChat = true
                if (viewModel.selectedRecentMsg?.chatBotId != null && viewModel.appSettingDataSource.isLogin()) {
                    viewModel.getGetSequence(viewModel.selectedRecentMsg?.chatBotId!!, null)
                }
                isMultiChat = false
                multiBotData = null
            }

            "MULTI_CHAT" -> {
                isMultiChat = true
                setTitleSpannable(viewModel.selectedRecentMsg?.actAsName.toString())
                multiBotData = viewModel.selectedRecentMsg?.MultiChatbotActors
            }

            else -> {
                isActAsChat = false
                chatBotData = null
                isMultiChat = false
                multiBotData = null
                setTitleSpannable("")
            }
        }
    }

    private fun callGetFollowUpQueApi() {
        // The follow-up budget is taken for an empty prompt, so it is 2999 for subscribers and 500
        // otherwise. The history is cut to that budget minus 189: 2810 or 311 characters.
        val promptLength = getPromptLength("")
        if (promptLength <= 0) return
        val prompt = "Make 3 short follow-up questions for this (one interesting, one funny and one personal) in following format: (Interesting: {{ question }}, Funny: {{ question }}, Personal: {{ question }} :  \n\n" + getChatHistory(
            totalLength = promptLength - 189
        )
        val messageReq = MessageReq(
            prompt = prompt,
            actor = chatBotData?.actAs,
            prefix = chatBotData?.promptPrefix,
            suffix = if (selectedShortcut.isEmpty()) null else selectedShortcut,
            actorId = chatBotData?.id?.toString()
        )
        viewModel.getFollowUpQuestion(
            viewModel.appSettingDataSource.isSubscribe().toBoolToInt(),
            0,
            messageReq
        )
    }

    private fun addFollowUpQueTpingView() {
        // The placeholder row goes into the shown list only and is not stored, so the next
        // database emission that gets applied drops it.
        val responseMessage = ChatMessageEntity(
            created = Date(System.currentTimeMillis()),
            recentMessageId = viewModel.selectedRecentMsg?.id!!,
            role = "FOLLOW_UP",
            typingStatus = true
        )
        val items = messageAdapter.currentList.toMutableList().apply {
            add(responseMessage)
        }
        messageAdapter.submitList(items)
    }

    private fun setBottomShortcutMenuAdapter() {
        // Built with the subscription flag as it is at this moment, so it must be rebuilt whenever
        // that flag may have changed, as onResume and a returning plan screen do.
        bottomMenuAdapter = BottomMenuAdapter(viewModel.appSettingDataSource.isSubscribe())
        val manager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvBottomMenu.layoutManager = manager
        bottomMenuAdapter?.itemClickListener = object :
            BottomMenuAdapter.ExploreAdapterListener {
            override fun onItemClick(item: ShortcutData?, position: Int) {
                // Taps are ignored while a reply streams. Subscribers keep exactly one shortcut
                // selected, and its promptSuffix goes into every later request; tapping another
                // item moves the selection. Non-subscribers are sent to the plans.
                if (viewModel.isLoading.value != null && viewModel.isLoading.value!!) {
                    return
                }

                if (viewModel.appSettingDataSource.isSubscribe()) {
                    selectedShortcut = item!!.promptSuffix
                    shortCutList.forEachIndexed { index, shortcutData ->
                        shortcutData.isSelected = index == position
                    }
                    bottomMenuAdapter?.setItems(shortCutList)
                } else {
                    showToast(getString(R.string.please_purchase_unlimited_plan))
                    moveToPlanActivity()
                }

            }
        }
        binding.rvBottomMenu.adapter = bottomMenuAdapter
        bottomMenuAdapter?.setItems(shortCutList)
        // Expansion updates of the side menu arrive in onExpansionUpdate, which does nothing.
        binding.sideMenu.setOnExpansionUpdateListener(this)

    }

    /**
     * Sets the title spannable for the given actAsName.
     *
     * @param actAsName The actAsName to be set as the title spannable.
     */
    private fun setTitleSpannable(actAsName: String) {
        // An empty name falls back to the default chat title string.
        var finalTxt = actAsName
        if (finalTxt.isEmpty()) {
            finalTxt = getString(R.string.chat_ai)
        }
        binding.txtHeader.text = finalTxt
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setChatAdapter() {

        // The first callback scrolls as animated text grows. The second opens the message menu on
        // a long press, but only for the four roles that hold real messages, not for default,
        // follow-up or upgrade rows.
        messageAdapter = ChatMessageAdapter(
            viewModel,
            { isLbl ->
                scrollOnAnimatedText()
            },
            { entity, chatMessageEntity, type ->
                if (type == "MESSAGE_LONG_CLICK") {
                    if (chatMessageEntity.role == "AI" || chatMessageEntity.role == "Human" || chatMessageEntity.role == "MULTI_CHAT_AI_LEFT" || chatMessageEntity.role == "MULTI_CHAT_AI_RIGHT") {
                        val dialog = MessageSelectionDialog.newInstance(
                            chatMessageEntity.role!!, chatMessageEntity, entity
                        )
                        dialog.show(
                            supportFragmentManager, MessageSelectionDialog::class.java.name
                        )
                    }
                }
            })
        messageAdapter.adapterMediaListener = object :
            ChatMessageAdapter.ChatAdapterItemClickListener {
            override fun onItemClick(position: Int, item: ChatMessageEntity, view: View) {
                when (view.id) {
                    // What a tap does depends on the row's role. A follow-up question is sent as a
                    // new prompt after the follow-up rows are removed. The upgrade row opens the
                    // plans.
                    R.id.message -> {
                        if (item.role == "FOLLOW_UP") {
                            viewModel.removeFollowUpQueById(item)
                            item.message?.let { sendMessage(it) }
                        }
                        if (item.role == "GO_UNLIMITED") {
                            moveToPlanActivity()
                        }
                        if (item.role == "AI_DEFAULT") {
                            // A bold suggestion is sent as a prompt. "Try: <b>What is AI?</b>"
                            // splits on "<b>" to "What is AI?</b>", and removing the suffix gives
                            // "What is AI?". Nothing is sent while a reply streams or when the
                            // bold text is empty.
                            item.message?.let { message ->
                                if (message.contains("<b>")) {
                                    val question =
                                        message.split("<b>").getOrNull(1)?.replace("\n", "")?.trim()
                                            ?.removeSuffix("</b>") ?: ""
                                    if (question.isNotEmpty()) {
                                        if (viewModel.isLoading.value == true) return
                                        sendMessage(question)
                                    }
                                }
                            }
                        }
                    }

                    R.id.radioButton -> {
                        // The row object is changed in place, so the full refresh after submitList
                        // is what redraws it.
                        val updatedList = messageAdapter.currentList.toMutableList()
                        updatedList[position].isSelected = true
                        messageAdapter.submitList(updatedList)
                        messageAdapter.notifyDataSetChanged()
                    }
                }

            }
        }
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        linearLayoutManager.stackFromEnd = false // false by default
        binding.rvMessage.layoutManager = linearLayoutManager
        binding.rvMessage.adapter = messageAdapter

        // How the list scrolls after an insert depends on insertedRangType, which is cleared after
        // each use so it applies to one insert only. Older history loaded at the top keeps the
        // reader in place: 20 rows inserted at 0 scroll to position 20 with a 100 px offset. A
        // changed conversation jumps to its last row after 100 ms. Any other insert scrolls
        // smoothly toward the reply.
        messageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                when (viewModel.insertedRangType) {
                    "HISTORY_PAGINATION" -> {
                        (binding.rvMessage.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            positionStart + itemCount, 100
                        )
                        viewModel.insertedRangType = ""
                    }

                    "CHAT_CHANGE" -> {
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.rvMessage.scrollToPosition(messageAdapter.currentList.size - 1)
                        }, 100)
                        viewModel.insertedRangType = ""
                    }

                    else -> {
                        viewModel.insertedRangType = ""
                        smoothScrollRecyclerView()
                    }
                }

            }
        })

        // scroll listener to scroll the recycler view
        binding.rvMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Coming to rest at the bottom re-enables auto-scroll.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isSmoothScrollAllow = true
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val lastCompletelyVisibleItemPosition =
                        linearLayoutManager?.findLastVisibleItemPosition()!!
                    // The list may come to rest above its last row while that row is an "AI" reply
                    // whose isAnimatedLBL is false. In that case the row is re-read from storage
                    // and stored with the flag set. A row with id 0 has no stored copy and is left
                    // alone.
                    if (lastCompletelyVisibleItemPosition < messageAdapter.currentList.size - 1) { // scrolling is not on last item
                        val lastItem = messageAdapter.currentList.last()
                        if (!lastItem.isAnimatedLBL && lastItem.role.equals("AI", true)) {
                            Timber.e(Gson().toJson(lastItem))
                            if (lastItem.id != 0L) {
                                val messageEntity =
                                    viewModel.getMessageEntity(lastItem.id)
                                messageEntity?.isAnimatedLBL = true
                                messageEntity?.let {
                                    viewModel.insertChatMessage(it)
                                }
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any upward scroll stops auto-follow and, if the keyboard is open, hides it 500
                // ms later. Reaching the very top in a logged-in chat with a chatBotId requests
                // older history, from the multi-chat or single-chat call.
                if (dy < 0) {
                    isSmoothScrollAllow = false
                    Handler(Looper.getMainLooper()).apply {
                        if (KeyboardUtil.isVisible(binding.rvMessage)) {
                            postDelayed({
                                hideSoftKeyboard()
                            }, 500)
                        }
                    }
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    if (linearLayoutManager?.findFirstCompletelyVisibleItemPosition() == 0 && viewModel.appSettingDataSource.isLogin
                    ) {
                        viewModel.selectedRecentMsg?.let { recentChatMessageEntity ->
                            if (recentChatMessageEntity.chatBotId != null) {
                                if (isMultiChat) {
                                    viewModel.fetchMultiChatBotHistory(recentChatMessageEntity)
                                } else {
                                    viewModel.fetchChatBotHistory(recentChatMessageEntity)
                                }

                            }
                        }
                    }
                }
            }
        })

        // Keep following the newest message while the end of the list is on screen
        binding.rvMessage.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.rvMessage.post {
                val layoutManager = binding.rvMessage.layoutManager as LinearLayoutManager
                val lastIndex = layoutManager.findLastVisibleItemPosition()
                // Follows new content only near the end. With 30 rows, a last visible index of 28
                // scrolls (28+2 ≥ 30); an index of 27 does not.
                if (lastIndex + 2 >= messageAdapter.currentList.size) {
                    smoothScrollRecyclerView()
                }
            }
        }
    }

    /**
     * Scrolls 200 ms later to the row after the current reply, or to the list size when the reply
     * is not in the shown list. For example, a reply at index 12 targets 13.
     */
    private fun smoothScrollRecyclerView() {
        Handler(Looper.getMainLooper()).postDelayed({
            val itemId = viewModel.resMsgEntity
            val itemPosition = if (itemId != null) {
                messageAdapter.currentList.indexOfFirst { it.id == viewModel.resMsgEntity?.id }
            } else {
                -1
            }
            val pos = if (itemPosition == -1) {
                messageAdapter.currentList.size
            } else {
                itemPosition + 1
            }
            binding.rvMessage.smoothScrollToPosition(pos)

        }, 200)
    }


    /**
     * Uses the same target as smoothScrollRecyclerView, but after 100 ms, and skips the scroll
     * once the user has scrolled up.
     */
    private fun scrollOnAnimatedText() {
        Handler(Looper.getMainLooper()).postDelayed({
            val itemId = viewModel.resMsgEntity
            val itemPosition = if (itemId != null) {
                messageAdapter.currentList.indexOfFirst { it.id == viewModel.resMsgEntity?.id }
            } else {
                -1
            }
            val pos = if (itemPosition == -1) {
                messageAdapter.currentList.size
            } else {
                itemPosition + 1
            }
            if (isSmoothScrollAllow)
                binding.rvMessage.smoothScrollToPosition(pos)

        }, 100)
    }

    /**
     * Dispatches by the clicked view. Most actions are blocked while a reply streams. Those that
     * leave the conversation first click pause, so the stream and speech stop.
     */
    fun onClick(view: View) {
        when (view) {
            binding.imgAttach -> {

                if (viewModel.isLoading.value == true) return

                showAttachmentDialog()
            }

            binding.imgNavMenu -> {
                if (viewModel.isLoading.value != null && (viewModel.isLoading.value == true || viewModel.isMultiChatRunning)) {
                    binding.imgPause.performClick()
                }
                val stringDate = Gson().toJson(viewModel.selectedRecentMsg)
                AIChatBotActivity.startActivity(this, stringDate)
            }

            binding.imgAttachList -> {

                if (viewModel.isLoading.value == true) return

                if (binding.sideMenu.isExpanded()) {
                    binding.imgAttachList.setImageResource(R.drawable.ic_baseline_keyboard_arrow_left_24)
                } else {
                    binding.imgAttachList.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
                }
                binding.sideMenu.toggle()
            }

            // With an empty field, the button records speech. If the permission is missing, it is
            // requested instead, and recording starts from the permission callback. With text, the
            // daily limit is checked, this conversation's follow-up rows are removed through an
            // entity carrying only its id, and the trimmed text is sent.
            binding.imgSend -> {

                if (viewModel.isLoading.value == true) return

                hideSoftKeyboard()

                if (binding.edtMessage.text.toString().trim().isEmpty()) {
                    if (requestAudioPermission()) {
                        startAudioRecording()
                    }
                } else {
                    isPerDayLimitReached {
                        viewModel.selectedRecentMsg?.apply {
                            var chatMessageEntity = ChatMessageEntity(recentMessageId = id)
                            viewModel.removeFollowUpQueById(chatMessageEntity)
                        }
                        sendMessage(binding.edtMessage.text.toString().trim())
                    }
                }
            }

            // Stops listening and hides the wave at once, rather than waiting for onEndOfSpeech.
            binding.stopView -> {
                speechRecognizer?.stopListening()
                showRecordingUI(false)
            }

            binding.imgShortCut -> {

                if (viewModel.isLoading.value == true) return

                // The subscription is checked before the login, so a logged-out free user sees the
                // plans first.
                if (!viewModel.appSettingDataSource.isSubscribe()) {
                    showToast(getString(R.string.please_purchase_unlimited_plan))
                    moveToPlanActivity()
                    return
                }

                if (!viewModel.appSettingDataSource.isLogin()) {
                    toast(getString(R.string.please_login_to_use_shortcut))
                    moveToLoginActivity()
                    return
                }

                val bundle = Bundle()
                bundle.putString("action", "add")
                AddShortcutActivity.startActivity(this, bundle, resultLauncherAddShortcut)
            }

            // isChatStreamDispose makes the stream observer drop later chunks and makes the
            // multi-chat resume hook do nothing. The send button comes back on the UI thread.
            binding.imgPause -> {
                runOnUiThread { setSendButtonVisibility(true) }
                viewModel.cancelSpeak()
                viewModel.isMultiChatRunning = false
                viewModel.isChatStreamDispose = true
            }

            // A subscriber tapping this gets nothing; only free users are sent to the plans.
            binding.included.rlGoUnlimited -> {
                if (!viewModel.appSettingDataSource.isSubscribe()) {
                    moveToPlanActivity()
                    return
                }
            }

            binding.imgClose -> {
                doCloseMultipleMessageSelection()
            }

            // Copy, PDF and share all act on the selected rows joined in list order. With nothing
            // selected, they only close selection mode.
            binding.llCopy -> {
                val mSelectedText = getSelectedMessageText()
                if (mSelectedText.isNotEmpty()) {
                    copyTextToClipboard(mSelectedText)
                }
                doCloseMultipleMessageSelection()
            }

            binding.llCreatePDF -> {
                val mSelectedText = getSelectedMessageText()
                if (mSelectedText.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.apply {
                        putString("action", "view")
                        putString("data", mSelectedText)
                        putString("optionName", viewModel.selectedRecentMsg?.actAsName)
                    }
                    OutputActivity.startActivity(this, bundle)
                }
                doCloseMultipleMessageSelection()
            }

            binding.llDelete -> {
                // Selected ids are collected as strings. Logged-in users delete on the server and
                // leave selection mode when that call reports back. Others delete the stored rows
                // one by one and leave at once; ids without a stored row are skipped.
                val selectedMessageIds = messageAdapter.currentList.toMutableList().filter { it.isSelected }.map { it.id.toString() }
                val selectedMessageIdsArray = ArrayList(selectedMessageIds)
                if (viewModel.appSettingDataSource.isLogin()) {
                    deleteBulkMessageFromServer(selectedMessageIdsArray) {
                        doCloseMultipleMessageSelection()
                    }
                } else {
                    selectedMessageIdsArray.forEach { id ->
                        ChatRepository.getMessageEntity(id.toLong())?.let { message ->
                            viewModel.removeChatMessage(message)
                        }
                    }
                    doCloseMultipleMessageSelection()
                }
            }

            binding.llShare -> {
                val mSelectedText = getSelectedMessageText()
                if (mSelectedText.isNotEmpty()) {
                    shareText(mSelectedText)
                }
                doCloseMultipleMessageSelection()
            }

            // Resetting memory marks every row not yet reset and deletes nothing. getChatHistory
            // stops at the first reset row it meets, so older messages are no longer sent as
            // context.
            binding.tvResetMemory -> {

                if (viewModel.isLoading.value != null && (viewModel.isLoading.value == true || viewModel.isMultiChatRunning)) {
                    binding.imgPause.performClick()
                }

                // Observed once to read the current messages, then removed again
                val messageObserver = Observer<List<ChatMessageEntity>> { messageList ->
                    val updatedList = messageList.filter { !it.isResetAi }.onEach { it.isResetAi = true }
                    viewModel.insetMessages(updatedList)
                    val message = getString(R.string.reset_ai_messages_successfully)
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show()
                }

                viewModel.getChatMessage().observe(this, messageObserver)
                viewModel.getChatMessage().removeObserver(messageObserver)
            }

            binding.tvClearHistory-> {

                if (viewModel.isLoading.value != null && (viewModel.isLoading.value == true || viewModel.isMultiChatRunning)) {
                    binding.imgPause.performClick()
                }

                // A logged-in chat with a chatBotId is cleared on the server by that id; any other
                // chat has its local messages cleared.
                val roomNum = viewModel.selectedRecentMsg?.chatBotId
                if (roomNum != null && viewModel.appSettingDataSource.isLogin()) {
                    viewModel.clearChatBotHistoryCall(roomNum.toInt())
                }else{
                    clearMessagesFromLocal()
                }
            }

            // tabToolbar
            binding.incTabToolbar?.tvAiChatbots -> {
                if (viewModel.isLoading.value != null && (viewModel.isLoading.value == true || viewModel.isMultiChatRunning)) {
                    binding.imgPause.performClick()
                }
                val stringDate = Gson().toJson(viewModel.selectedRecentMsg)
                AIChatBotActivity.startActivity(this, stringDate)
            }

            binding.incTabToolbar?.ivUser -> {
                if (viewModel.isLoading.value != null && (viewModel.isLoading.value == true || viewModel.isMultiChatRunning)) {
                    binding.imgPause.performClick()
                }
                val stringDate = Gson().toJson(viewModel.selectedRecentMsg)
                SettingActivity.startActivity(this, stringDate)
            }

            binding.incTabToolbar?.ivTheme -> {
                if (viewModel.isLoading.value != null && (viewModel.isLoading.value == true || viewModel.isMultiChatRunning)) {
                    binding.imgPause.performClick()
                }
                changeTheme()
            }

            binding.included.cardClaimYourOffer -> {
                if (viewModel.isLoading.value != null && (viewModel.isLoading.value == true || viewModel.isMultiChatRunning)) {
                    binding.imgPause.performClick()
                }
                moveToPlanActivity()
            }
        }
    }

    /**
     * All three screens open through result launchers, so the OK handlers above run when they
     * return.
     */
    fun moveToPlanActivity(){
        PlanActivity.startActivity(this,resultLauncherSubscription)
    }
    fun moveToVoicePlanActivity(){
        VoicePlanActivity.startActivity(this, resultLauncherVoicePurchase)
    }
    fun moveToLoginActivity(){
        CreateAccountActivity.startActivity(this, resultLauncherNewChat)
    }
    /**
     * Subscribers see the active unlimited state; others get the go-unlimited label and an
     * animated arrow.
     */
    private fun setGoUnlimitedView() {
        val isUserSub  = getViewModel().appSettingDataSource.isSubscribe()
        if (isUserSub){
            binding.included.imgGoUnlimited.setImageResource(R.drawable.ic_go_unlimited)
            binding.included.txtGo.text = getString(R.string.str_unlimited)
            binding.included.txtGoDescription.text = getString(R.string.str_status_active_max_performance)
        }else{
            binding.included.txtGo.text = getString(R.string.go_unlimited)
            binding.included.imgGoUnlimited.animateArrowRightToLeft(this)
        }

    }

    /**
     * An empty message returns at once, and offline only a message is shown. The human row is
     * stored before the stream starts. isChatStreamDispose is reset, so the new reply's chunks are
     * accepted again after an earlier pause.
     */
    private fun sendMessage(strMessage: String) {
        if (strMessage.isEmpty()) return
        if (isInternetAvailable()) {
            strCurrentPrompt = strMessage
            if (strMessage.isNotEmpty()) {
                val timeStamp = Date(System.currentTimeMillis())
                val msgEntity = if (!isMultiChat) {
                    // The bot's role and prefix carry a %%position%% placeholder filled with the user's message
                    ChatMessageEntity(
                        recentMessageId = getViewModel().selectedRecentMsg?.id!!,
                        message = strMessage,
                        role = "Human",
                        typingStatus = false,
                        chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
                        created = timeStamp,
                        modified = timeStamp,
                        actAsId = chatBotData?.id?.toLong() ?: 0L,
                        actAsActor = chatBotData?.actAs?.replace("%%position%%", strMessage) ?: "",
                        actAsPrefix = if (chatBotData == null) "" else chatBotData?.promptPrefix.toString().replace("%%position%%", strMessage)
                    )
                } else {
                    // A multi-chat prompt records actor 0 as its sender: its multi-chat actor id
                    // if set, else its plain id.
                    ChatMessageEntity(
                        recentMessageId = getViewModel().selectedRecentMsg?.id!!,
                        message = strMessage,
                        role = "Human",
                        typingStatus = false,
                        chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
                        created = timeStamp,
                        modified = timeStamp,
                        isMultiChat = true,
                        multiChatBotActorIdSender = multiBotData?.firstOrNull()?.multiChatBotActorId ?: multiBotData?.firstOrNull()?.id?.toLong()
                    )
                }

                // Speech of an earlier reply stops before the new prompt is stored.
                getViewModel().cancelSpeak()
                getViewModel().insertChatMessage(msgEntity)
                getViewModel().isChatStreamDispose = false
                // Until the title is set by hand, every prompt requests a generated title. The
                // result is applied through setEditSideMenuCallBack, which also renames a
                // logged-in chat with a chatBotId.
                if (!getViewModel().selectedRecentMsg!!.isMessageSet) {
                    getViewModel().updateRecentTitle(strMessage) { response ->
                        getViewModel().selectedRecentMsg!!.message = response
                        setEditSideMenuCallBack(true, response, getViewModel().selectedRecentMsg!!.chatBotId)
                    }
                }

                // A single chat streams one reply. A multi chat starts the turn loop at actor 0,
                // with this prompt as a fresh start.
                if (!isMultiChat)
                    callStreamApi(strMessage)
                else {
                    getViewModel().isMultiChatRunning = true
                    startMultiChat(actorPosition = 0, prompt = strMessage, isFreshStart = true)
                }

                binding.edtMessage.setClear()
                // The rating dialog opens when the view model's human message count is exactly 3,
                // 6 or 10.
                val userMessageCount = getViewModel().getAllHumanChatMessageCount()
                if (userMessageCount == 3L || userMessageCount == 6L || userMessageCount==10L) {
                    openRateDialog()
                }
            } else {
                showMessage(getString(R.string.please_enter_task))
            }
        } else {
            showInternetNotAvailable()
        }
    }

    /**
     * Character budget for the context sent with a prompt: 2999 for subscribers, 500 for others. A
     * free user's prompt over 500 characters opens the limit dialog and returns 0, which makes
     * every caller stop before sending; a prompt of exactly 500 still passes.
     */
    private fun getPromptLength( prompt: String): Int = if (getViewModel().appSettingDataSource.isSubscribe()) {
        2999
    } else {
        if (prompt.isNotEmpty() && prompt.length > 500) {
            CommonDialog.newInstance("NON_SUB_INPUT_LIMIT", message = getString(R.string.txt_character_limit_msg), positiveText = getString(R.string.dialog_ok)).show(supportFragmentManager, CommonDialog::class.java.name)
            0
        } else {
            500
        }
    }

    /**
     * Clears the per-reply state, stores an empty typing "AI" row as resMsgEntity, then streams. A
     * logged-in chat with a chatBotId sends that id with the bare prompt. Any other chat sends
     * local history built within the budget, plus the act-as actor, prefix and id.
     */
    private fun callStreamApi(prompt: String) {
        val promptLength = getPromptLength(prompt)

        if (promptLength <= 0) return
        val timeStamp = Date(System.currentTimeMillis())
        strStreamMessage = ""
        getViewModel().mIndex = 0
        getViewModel().strText = ""
        getViewModel().mText = arrayListOf()

        getViewModel().isGotFullResponse = false
        getViewModel().resMsgEntity = ChatMessageEntity(
            recentMessageId = getViewModel().selectedRecentMsg?.id!!,
            message = "",
            role = "AI",
            typingStatus = true,
            chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
            created = timeStamp,
            modified = timeStamp,
            actAsId = chatBotData?.id?.toLong() ?: 0L,
            actAsActor = chatBotData?.actAs,
            actAsPrefix = chatBotData?.promptPrefix
        )

        getViewModel().resMsgEntity?.let { getViewModel().insertChatMessage(it) }

        val body = if (getViewModel().selectedRecentMsg?.chatBotId != null && getViewModel().appSettingDataSource.isLogin()) {
            MessageReq(
                chatbotId = getViewModel().selectedRecentMsg?.chatBotId!!.toInt(),
                prompt = prompt,
                suffix = selectedShortcut.ifEmpty { null }
            )
        } else {
            MessageReq(
                prompt = getChatHistory(prompt, promptLength),
                actor = chatBotData?.actAs,
                prefix = chatBotData?.promptPrefix,
                suffix = selectedShortcut.ifEmpty { null },
                actorId = chatBotData?.id?.toString(),
            )
        }

        // On completion, the row is finalised and stored, and "" resets the stream observer. A
        // conversation with isSequence set then runs its sequence steps; otherwise the follow-up
        // flow is checked.
        getViewModel().completionsStreamWithObserver(
            isSubscribed = getViewModel().appSettingDataSource.isSubscribe().toBoolToInt(),
            isOnlyPrompt = selectedShortcut.isEmpty().toBoolToInt(),
            callBack = {
                getViewModel().resMsgEntity?.typingStatus = false
                getViewModel().resMsgEntity?.isAnimatedLBL = true
                getViewModel().resMsgEntity?.let { getViewModel().insertChatMessage(it) }
                getViewModel().isGotFullResponse = true
                StreamResponse.postValue("")
                if (getViewModel().selectedRecentMsg?.isSequence == true) getSequenceStream(CallStreamApiCallback(this))
                else startFollowingQuestionFlow()
            }
        ,
            msgReq = body
        )
    }

    /**
     * Each finished turn calls back into this method with the next actor, so turns chain through
     * completePreviousStream.
     */
    private fun startMultiChat(actorPosition: Int, prompt: String, isFreshStart: Boolean = false) {
        callStreamApiForMultiChat(prompt, actorPosition, isFreshStart) { i, prom -> startMultiChat(i, prom) }
    }

    //region stream for multi chat
    private fun callStreamApiForMultiChat(
        prompt: String,
        actorPosition: Int,
        isFreshStart: Boolean,
        completePreviousStream: (Int, String) -> Unit
    ) {
        // A free user's over-long prompt stops the loop here.
        val promptLength = getPromptLength(prompt)
        if (promptLength <= 0) {
            return
        }

        val createdAt = Date(System.currentTimeMillis())
        strStreamMessage = ""
        getViewModel().mIndex = 0
        getViewModel().strText = ""
        getViewModel().mText = ArrayList()
        getViewModel().isGotFullResponse = false
        // The reply row goes on the left for actor 0 and on the right for actor 1. Sender and
        // receiver use each actor's multi-chat id, falling back to its plain id.
        val actAs = multiBotData?.getOrNull(actorPosition)
        val otherActAs = multiBotData?.get(actorPosition)
        // actor on the opposite side of the multi chat
        val secondActAs = multiBotData?.get((!actorPosition.toIntToBool()).toBoolToInt())
        getViewModel().resMsgEntity = ChatMessageEntity(
            recentMessageId = getViewModel().selectedRecentMsg!!.id,
            message = "",
            role = if (actorPosition == 0) "MULTI_CHAT_AI_LEFT" else "MULTI_CHAT_AI_RIGHT",
            chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
            created = createdAt, modified = createdAt,
            actAsId = actAs?.id?.toLong() ?: 0,
            actAsActor = actAs?.actAs,
            actAsPrefix = actAs?.promptPrefix,
            typingStatus = true,
            multiChatBotActorIdSender = otherActAs?.multiChatBotActorId
                ?: otherActAs?.id?.toLong(),
            multiChatBotActorIdReceiver = secondActAs?.multiChatBotActorId
                ?: secondActAs?.id?.toLong()
        )

        getViewModel().resMsgEntity?.let { entity -> getViewModel().insertChatMessage(entity) }
        // A logged-out user, or a chat without a chatBotId, sends locally built history for the
        // current actor. Otherwise the multi-chat call is used with the conversation's chatBotId.
        if (getViewModel().selectedRecentMsg?.chatBotId == null || !getViewModel().appSettingDataSource.isLogin) {
            val chatHistory = getChatHistory(prompt, promptLength)
            val actorData = multiBotData?.get(actorPosition)
            val messageReq = MessageReq(
                prompt = chatHistory,
                actor = actorData?.actAs,
                prefix = actorData?.promptPrefix,
                suffix = if (selectedShortcut.isEmpty()) null else selectedShortcut,
                actorId = actorData?.id?.toString()
            )
            getViewModel().completionsStreamWithObserver(
                isSubscribed = getViewModel().appSettingDataSource.isSubscribe.toBoolToInt(),
                isOnlyPrompt = selectedShortcut.isEmpty().toBoolToInt(),
                {
                    getViewModel().resMsgEntity?.typingStatus = false
                    getViewModel().resMsgEntity?.isAnimatedLBL = true
                    getViewModel().resMsgEntity?.let { entity -> getViewModel().insertChatMessage(entity) }
                    getViewModel().isGotFullResponse = true
                    StreamResponse.postValue("")
                    // A finished turn picks the next actor. Without voice-over, actor 0 hands to 1
                    // and actor 1 hands back to 0, so the turns run 0 → 1 → 0. With voice-over
                    // (purchaseCharacter above 0 and voice-over on for the conversation), only
                    // actor 0 hands to 1; after actor 1 the loop waits for resumeMultiChat. An
                    // unfinished turn with no text has its empty row removed.
                    if (it) {
                        val isVoiceOver = if (getViewModel().appSettingDataSource.purchaseCharacter > 0) getViewModel().selectedRecentMsg?.isVoiceOver
                            ?: false else false
                        if (isVoiceOver) {
                            if (actorPosition == 0) {
                                completePreviousStream.invoke(
                                    1, ""
                                )
                            }
                        } else completePreviousStream.invoke(
                            if (actorPosition == 0) 1 else 0, ""
                        )
                    } else if (getViewModel().resMsgEntity?.message.isNullOrEmpty()) getViewModel().resMsgEntity?.let { entity ->
                        ChatRepository.removeMessage(entity)
                    }

                },
                messageReq
            )
        } else {
            // The server multi chat sends the user's prompt only on a fresh start. Later turns
            // send "" and pass the prompt along through the callback.
            getViewModel().multiChatCompletionsStreamObserver({
                getViewModel().resMsgEntity?.typingStatus = false
                getViewModel().resMsgEntity?.isAnimatedLBL = true
                getViewModel().resMsgEntity?.let { entity -> getViewModel().insertChatMessage(entity) }
                getViewModel().isGotFullResponse = true
                StreamResponse.postValue("")
                if (it) {

                    val isVoiceOver = if (getViewModel().appSettingDataSource.purchaseCharacter > 0) getViewModel().selectedRecentMsg?.isVoiceOver
                        ?: false else false
                    if (isVoiceOver) {
                        if (actorPosition == 0) {
                            completePreviousStream.invoke(1, prompt)
                        }
                    } else completePreviousStream.invoke(
                        if (actorPosition == 0) 1 else 0, prompt
                    )
                } else if (getViewModel().resMsgEntity?.message.isNullOrEmpty()) getViewModel().resMsgEntity?.let { entity ->
                    ChatRepository.removeMessage(entity)
                }
            }, MultiChatMessageReq(prompt = if (isFreshStart) prompt else ""), getViewModel().selectedRecentMsg!!.chatBotId!!)
        }
    }
    //endregion

    //region start following question flow
    fun startFollowingQuestionFlow() {
        // The shown list ignores the database while an answer streams, so its row of the answer may
        // still hold an earlier chunk: the row takes the whole answer before the transcript is read.
        getViewModel().resMsgEntity?.let { answer -> messageAdapter.currentList.find { it.id == answer.id }?.message = answer.message }
        // Follow-up questions are requested at most once per reply. This needs follow-ups on for
        // the conversation, a follow-up time earlier than the reply's created time, and no
        // follow-up rows yet for the reply.
        val count =
            if (getViewModel().resMsgEntity != null) getViewModel().countFollowUpQueById(getViewModel().resMsgEntity!!) else 0L
        if (getViewModel().selectedRecentMsg?.isFollowUp == true && (getViewModel().selectedRecentMsg?.followUpTime?.before(
                getViewModel().resMsgEntity?.created
            ) == true) && count == 0L
        ) {
            Timber.e(Gson().toJson(getViewModel().resMsgEntity))
            if (isInternetAvailable()) {
                addFollowUpQueTpingView()
                callGetFollowUpQueApi()
            } else showInternetNotAvailable()
        }
    }
    //endregion

    //region get sequence api call
    private fun getSequenceStream(callback: (Boolean) -> Unit) {
        // A conversation without sequence data finishes at once with true; otherwise the phrases
        // run in order, starting with the first.
        val sequenceData = getViewModel().sequenceObserver.value ?: arrayListOf()
        if (sequenceData.isEmpty()) callback.invoke(true) else getEachSequenceStream(
            0,
            GetSequenceStreamCallback(callback)
        )
    }

    private fun getEachSequenceStream(position: Int, callback: (Boolean) -> Unit) {
        val sequenceData = getViewModel().sequenceObserver.value ?: arrayListOf()
        // Each step sends its phrase, a space and the latest user prompt. The text is first stored
        // as a "Human" row, with the same placeholder substitution as in sendMessage.
        val messageToSend = sequenceData[position].phrase + " " + strCurrentPrompt
        val createdAt = Date(System.currentTimeMillis())
        getViewModel().insertChatMessage(
            ChatMessageEntity(
                recentMessageId = getViewModel().selectedRecentMsg!!.id,
                message = messageToSend,
                role = "Human",
                chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
                created = createdAt, modified = createdAt,
                actAsId = chatBotData?.id?.toLong() ?: 0,
                actAsActor = chatBotData?.actAs?.replace(
                    "%%position%%",
                    messageToSend
                ) ?: "",
                actAsPrefix = if (chatBotData == null) "" else chatBotData?.promptPrefix.toString().replace(
                    "%%position%%",
                    messageToSend
                ),
            )
        )
        strStreamMessage = ""
        getViewModel().mIndex = 0
        getViewModel().strText = ""
        getViewModel().mText = ArrayList()
        getViewModel().isGotFullResponse = false
        val responseCreatedAt = Date(System.currentTimeMillis())
        getViewModel().resMsgEntity = ChatMessageEntity(
            recentMessageId = getViewModel().selectedRecentMsg!!.id,
            message = "",
            role = "AI",
            typingStatus = true,
            chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
            created = responseCreatedAt, modified = responseCreatedAt,
            actAsId = chatBotData?.id?.toLong() ?: 0,
            actAsActor = chatBotData?.actAs,
            actAsPrefix = chatBotData?.promptPrefix,
        )
        // A logged-in chat with a chatBotId sends only that id and this text. Other chats add the
        // actor, prefix, shortcut suffix and actor id, but no earlier history.
        val messageReq = if (getViewModel().selectedRecentMsg?.chatBotId != null && getViewModel().appSettingDataSource.isLogin) MessageReq(
            chatbotId = getViewModel().selectedRecentMsg!!.chatBotId!!.toInt(),
            prompt = messageToSend,
        ) else {
            MessageReq(
                prompt = messageToSend,
                actor = chatBotData?.actAs,
                prefix = chatBotData?.promptPrefix,
                suffix = if (selectedShortcut.isEmpty()) null else selectedShortcut,
                actorId = chatBotData?.id?.toString()
            )
        }
        getViewModel().resMsgEntity?.let { entity -> getViewModel().insertChatMessage(entity) }
        getViewModel().completionsStreamWithObserver(
            isSubscribed = getViewModel().appSettingDataSource.isSubscribe.toBoolToInt(),
            isOnlyPrompt = selectedShortcut.isEmpty().toBoolToInt(), {
                getViewModel().resMsgEntity?.typingStatus = false
                getViewModel().resMsgEntity?.isAnimatedLBL = true
                getViewModel().resMsgEntity?.let { entity -> getViewModel().insertChatMessage(entity) }
                getViewModel().isGotFullResponse = true
                StreamResponse.postValue("")
                // Steps run one after another. With three phrases, positions 0, 1 and 2 stream in
                // turn, and only the last completion calls the callback with true.
                if (position < (sequenceData.size - 1)) getEachSequenceStream(
                    position + 1,
                    callback
                ) else callback.invoke(true)
            }, messageReq
        )
    }
    //endregion

    private fun callRegenerateStreamApi(
        position: Int, message: ChatMessageEntity
    ) {
        // The budget is taken for an empty prompt, so it is never 0 here: 2999 for subscribers,
        // 500 otherwise.
        var selectedReqMessage = ""
        val promptLength: Int = getPromptLength(selectedReqMessage)
        if (promptLength <= 0) return

        strStreamMessage = ""

        viewModel.mIndex = 0
        viewModel.strText = ""
        viewModel.mText = arrayListOf()

        viewModel.isGotFullResponse = false
        // A copy is stored in typing state first, and it is flipped back to finished in
        // goToListing once the stream completes. The stored row is copied: the dialog's JSON copy
        // keeps its created time only to the second, which would sort the answer above its question.
        viewModel.resMsgEntity = (viewModel.getMessageEntity(message.id) ?: message).copy(typingStatus = true, isAnimatedLBL = false)
        viewModel.resMsgEntity?.let { viewModel.insertChatMessage(it) }

        // A multi chat regenerates with the actor on the row's side (a left row means actor 0),
        // using history up to the row before the regenerated one.
        if (isMultiChat) {
            val botTypePosition = if (viewModel.resMsgEntity?.role == "MULTI_CHAT_AI_LEFT") 0 else 1
            val prompt = getChatHistory(totalLength = promptLength, lastPosition = position - 1)
            val botData = multiBotData?.get(botTypePosition)
            val messageReq = MessageReq(
                prompt = prompt,
                actor = botData?.actAs,
                prefix = botData?.promptPrefix,
                suffix = if (selectedShortcut.isEmpty()) null else selectedShortcut,
                actorId = if (botData?.id != null) "${botData.id}" else null
            )
            // When the reply finishes, regeneration mode ends and a fresh voice-over is flagged.
            // 250 ms later, resMsgEntity is pointed at the last shown row.
            viewModel.completionsStreamV2WithObserver(
                isSubscribed = viewModel.appSettingDataSource.isSubscribe.toBoolToInt(),
                isOnlyPrompt = selectedShortcut.isEmpty().toBoolToInt(),
                callBack = { isDone ->
                    viewModel.resMsgEntity?.typingStatus = false
                    viewModel.resMsgEntity?.isAnimatedLBL = true
                    viewModel.resMsgEntity?.let { viewModel.insertChatMessage(it) }
                    viewModel.isGotFullResponse = true
                    viewModel.isRegenerateChatStream = false
                    viewModel.isFreshVoiceOver = true
                    StreamResponse.postValue("")
                    Handler(Looper.getMainLooper()).postDelayed(
                        { viewModel.resMsgEntity = messageAdapter.currentList[messageAdapter.currentList.size - 1] },
                        250
                    )
                },
                msgReq = messageReq
            )
        } else {
            var messageReq: MessageReq
            // A logged-in chat with a chatBotId sends the text of the row just above the
            // regenerated one as the prompt. Other chats send local history up to that row.
            if (viewModel.selectedRecentMsg?.chatBotId != null && viewModel.appSettingDataSource.isLogin) {
                messageReq = MessageReq(
                    chatbotId = viewModel.selectedRecentMsg?.chatBotId!!.toInt(),
                    prompt = messageAdapter.currentList[position - 1].message ?: "",
                    suffix = if (selectedShortcut.isEmpty()) null else selectedShortcut
                )
            } else {
                val prompt = getChatHistory(totalLength = promptLength, lastPosition = position - 1)
                messageReq = MessageReq(
                    prompt = prompt,
                    actor = chatBotData?.actAs,
                    prefix = chatBotData?.promptPrefix,
                    suffix = if (selectedShortcut.isEmpty()) null else selectedShortcut,
                    actorId = if (chatBotData?.id != null) "${chatBotData?.id}" else null
                )
            }
            viewModel.completionsStreamWithObserver(
                isSubscribed = viewModel.appSettingDataSource.isSubscribe.toBoolToInt(),
                isOnlyPrompt = selectedShortcut.isEmpty().toBoolToInt(),
                callBack = { isDone ->
                    viewModel.resMsgEntity?.typingStatus = false
                    viewModel.resMsgEntity?.isAnimatedLBL = true
                    viewModel.resMsgEntity?.let { viewModel.insertChatMessage(it) }

                    viewModel.isGotFullResponse = true
                    viewModel.isRegenerateChatStream = false
                    viewModel.isFreshVoiceOver = true
                    StreamResponse.postValue("")
                    Handler(Looper.getMainLooper()).postDelayed(
                        { viewModel.resMsgEntity = messageAdapter.currentList[messageAdapter.currentList.size - 1] },
                        250
                    )
                },
                msgReq = messageReq
            )
        }
    }

    /**
     * Exactly one of send and pause is visible at any time.
     */
    private fun setSendButtonVisibility(isVisible: Boolean) {
        binding.imgPause.visible(!isVisible)
        binding.imgSend.visible(isVisible)
    }

    /**
     * The camera returns its result through the text-extraction launcher, photo and file picking
     * each get their own picker callback, and every choice dismisses the sheet.
     */
    private fun showAttachmentDialog() {
        val shareBottomSheet = BottomSheetDialog(this, R.style.BottomSheetDialog).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        shareBottomSheet.setContentView(R.layout.dialog_attachment)
        val camera = shareBottomSheet.findViewById<TextView>(R.id.txtCamera)
        val photo = shareBottomSheet.findViewById<TextView>(R.id.txtChoosePhoto)
        val files = shareBottomSheet.findViewById<TextView>(R.id.txtSearchFiles)
        val cancel = shareBottomSheet.findViewById<TextView>(R.id.txtCancel)
        camera?.setOnClickListener {
            CameraActivity.startActivity(this, resultLauncherTextExtract)
            shareBottomSheet.dismiss()
        }
        photo?.setOnClickListener {
            val choosePhotoPickerCallbacks = AttachmentGalleryCallback(this)
            openFilePicker(2, choosePhotoPickerCallbacks)
            shareBottomSheet.dismiss()
        }
        files?.setOnClickListener {
            val searchFilesPickerCallbacks = AttachmentFileCallback(this)
            openFilePicker(9, searchFilesPickerCallbacks)
            shareBottomSheet.dismiss()
        }
        cancel?.setOnClickListener { shareBottomSheet.dismiss() }
        shareBottomSheet.show()
    }

    override fun onStart() {
        super.onStart()
        // Billing.checkData runs each time the screen becomes visible.
        Billing.checkData()
    }

    /**
     * Refreshes everything tied to the subscription: the upgrade view, purchases, shortcuts for
     * subscribers who have none yet, the shortcut adapter, the flag on recent chats, and voice
     * setup. super.onResume is called last.
     */
    override fun onResume() {
        setGoUnlimitedView()

        Billing.reloadSubsPurchase()

        if (viewModel.appSettingDataSource.isSubscribe && shortCutList.isEmpty()) {
            callShortcutListApi(1)
        }
        setBottomShortcutMenuAdapter()
        viewModel.updateRecentChatParam(viewModel.appSettingDataSource.isSubscribe)
        viewModel.setAIVoiceClient()
        viewModel.getElevenIOSettings()
        super.onResume()
    }

    override fun updatePurchaseView(purchase: Purchase) {
        setGoUnlimitedView()
    }

    override fun restorePurchaseData(
        productDetail: Purchase?, subsDetail: Purchase?, type: Billing.PurchaseUIState
    ) {
        // Only a subscription state marks the user as subscribed. No purchase, a one-time product,
        // or both all report false, and any other state leaves the flag as it was.
        mType = type
        when (type) {
            Billing.PurchaseUIState.EMPTY -> manageUIStates(false)
            Billing.PurchaseUIState.BOTH -> manageUIStates(false)
            Billing.PurchaseUIState.SUBS -> {
                setGoUnlimitedView()
                manageUIStates(true)
            }

            Billing.PurchaseUIState.PRODUCT -> manageUIStates(false)
            else -> {}
        }
    }

    /**
     * Writes the subscription flag. Losing the subscription also turns off follow-up questions and
     * calls resetFollowQueSequenceVoiceStatus on the view model.
     */
    private fun manageUIStates(isSubscription: Boolean) {
        viewModel.appSettingDataSource.isSubscribe = isSubscription
        if (!isSubscription) {
            viewModel.appSettingDataSource.isFollowUpQuestion = false
            viewModel.resetFollowQueSequenceVoiceStatus()
        }
    }

    /**
     * Builds the prompt text from the shown list, newest row last. An empty list, or a list ending
     * with an "AI_DEFAULT" row, returns only the input, without a label.
     */
    private fun getChatHistory(userInput: String? = null, totalLength: Int, lastPosition: Int = messageAdapter.currentList.size - 1): String {
        val messages = messageAdapter.currentList

        if (messages.isEmpty()) return userInput.orEmpty()

        if (messages[messages.size - 1].role == "AI_DEFAULT") {
            Timber.e(userInput)
            return userInput.orEmpty()
        }

        var prompt: String

        // The input, when present, becomes the final line, labelled "Human".
        prompt = if (userInput.isNullOrEmpty()) {
            ""
        } else {
            "\nHuman: $userInput"
        }

        val sb = StringBuilder(prompt)

        // Walks back from the newest message, prepending each one until the length budget is used up
        if (prompt.length < totalLength) {
            for (i in lastPosition downTo 0) {
                var text: String
                val message = messages[i]

                // The walk ends at a welcome row or at a row marked by a memory reset. Follow-up
                // rows are skipped without ending it, and line breaks are dropped from each text.
                if (message.role == "AI_DEFAULT" || message.isResetAi) {
                    break
                }

                if (message.role != "FOLLOW_UP") {

                    val str = when (message.role) {
                        "AI" -> {
                            // Single-chat replies are labelled with the act-as name or "AI", and
                            // multi-chat replies with the actor stored on the row. Every other
                            // role counts as "Human".
                            if (isActAsChat) "\n${chatBotData?.actAs}: " else "\nAI: "
                        }

                        "MULTI_CHAT_AI_RIGHT", "MULTI_CHAT_AI_LEFT" -> "\n${message.actAsActor}: "
                        else -> "\nHuman: "
                    }

                    if (str.length + sb.length < totalLength) {
                        text = message.message.orEmpty().replace("\n", "")

                        if (str.length + sb.length + text.length <= totalLength) {
                            sb.insert(0, "$str$text")
                            prompt = sb.toString()
                        } else {
                            // A row that does not fit is cut down to its newest part. Example:
                            // budget 500, 400 characters built, label "\nAI: " of 5, text of 200.
                            // remainingBudget is 95, the text keeps its last 95 characters, and
                            // the prompt reaches exactly 500; the next row's label then no longer
                            // fits, and the walk ends.
                            val remainingBudget = totalLength - (sb.length + str.length)
                            text = text.substring(text.length - remainingBudget)
                            sb.insert(0, "$str$text")
                            prompt = sb.toString()
                        }
                    } else {
                        Timber.e("...")
                        break
                    }
                }
            }
        }

        Timber.tag("prompt size").e(prompt.length.toString())
        Timber.tag("Prompt").e(prompt)

        return prompt;
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // The result is passed on to EasyPermissions along with permissionCallbacks, which receive
        // the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, permissionCallbacks
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the recognizer created in setSpeechRecognizer.
        speechRecognizer?.destroy()
    }

    /*free users are limited to 10 messages a day; past that, show the upgrade row and open the plans*/
    private fun isPerDayLimitReached(callback: () -> Unit) {
        // Takes every human message the repository returns and counts those created today. At 10
        // or more, the callback is not run: an upgrade row is added to the shown list only, and
        // the plans open 3 s later. If an upgrade row is already shown, the tap does nothing at
        // all.
        val allHumanChatMessage = ChatRepository.getAllHumanChatMessage()
        if (allHumanChatMessage.isNotEmpty() && !viewModel.appSettingDataSource.isSubscribe()) {
            val todayMessages = allHumanChatMessage.filter { DateUtils.isToday(it.created.time) }
            if (todayMessages.size >= 10) {
                val list: MutableList<ChatMessageEntity> = messageAdapter.currentList.toMutableList()
                if (list.findLast { it.role == "GO_UNLIMITED" } == null) {
                    list.add(
                        ChatMessageEntity(
                            message = getString(R.string.msg_upgrade_to_unlimited),
                            role = "GO_UNLIMITED"
                        )
                    )
                    messageAdapter.submitList(list)
                    Handler(Looper.getMainLooper()).postDelayed({
                        moveToPlanActivity()
                    }, 3000L)
                }
                return
            }
            callback()
        } else {
            callback()
        }
    }

    /**
     * Swaps the input bar and menus for the selection bar and shows a checkbox on every row. The
     * rows are the same objects changed in place, so a diff between the old and new lists can find
     * no change; the full refresh forces a redraw.
     */
    private fun doMultipleMessageSelection() {
        binding.llBottomMenu.visibility = View.VISIBLE
        binding.divideBottomMenu.visibility = View.VISIBLE
        binding.imgClose.visibility = View.VISIBLE
        binding.llInputLayout.visibility = View.GONE
        binding.imgNavMenu?.visibility = View.GONE
        binding.imgChatMenu?.visibility = View.GONE
        val list: MutableList<ChatMessageEntity> = messageAdapter.currentList.toMutableList()
        for (entity: ChatMessageEntity in list) {
            entity.isSelectVisible = true
        }
        messageAdapter.submitList(list)
        messageAdapter.notifyDataSetChanged()
    }

    /**
     * Stacks six wave layers on the wave view. onRmsChanged later replaces the base amplitude
     * scale of 1.
     */
    private fun setSpeechAnimation() {
        val cornerRadius = resources.getDimension(com.intuit.sdp.R.dimen._1sdp)
        val strokeWidth = resources.getDimension(com.intuit.sdp.R.dimen._2sdp)

        //wave update
        binding.dswv.addWave(
            heightSizeFactor = 0.5f,
            widthSizeFactor = 0.5f,
            paddingFactor = 0.0f,
            strokeColor = 0,
            strokeWidth = 0f,
        )

        binding.dswv.addWave(
            heightSizeFactor = 0.5f,
            widthSizeFactor = 2f,
            paddingFactor = 0.3f,
            strokeColor = ContextCompat.getColor(this, R.color.white),
            strokeWidth = strokeWidth
        )

        binding.dswv.addWave(
            heightSizeFactor = 0.3f,
            widthSizeFactor = 2f,
            paddingFactor = 0.3f,
            strokeColor = ContextCompat.getColor(this, R.color.white),
            strokeWidth = cornerRadius
        )

        binding.dswv.addWave(
            heightSizeFactor = 0.1f,
            widthSizeFactor = 2f,
            paddingFactor = 0.3f,
            strokeColor = ContextCompat.getColor(this, R.color.white),
            strokeWidth = cornerRadius
        )


        binding.dswv.addWave(
            heightSizeFactor = -0.3f,
            widthSizeFactor = 2f,
            paddingFactor = 0.3f,
            strokeColor = ContextCompat.getColor(this, R.color.white),
            strokeWidth = cornerRadius
        )

        binding.dswv.addWave(
            heightSizeFactor = -0.1f,
            widthSizeFactor = 2f,
            paddingFactor = 0.3f,
            strokeColor = ContextCompat.getColor(this, R.color.white),
            strokeWidth = cornerRadius

        )
        binding.dswv.baseWaveAmplitudeScale = 1f
    }

    private fun showRecordingUI(isVisible: Boolean) {
        // The wave animates only while the recording panel is shown.
        if (isVisible) {
            binding.clAudioRecording.visibility = View.VISIBLE
            binding.dswv.startAnimation()
        } else {
            binding.dswv.stopAnimation()
            binding.clAudioRecording.visibility = View.GONE
        }
    }

    /**
     * Leaves selection mode: checkboxes are hidden and every selection is cleared, with a full
     * redraw for the same in-place reason as on entry.
     */
    private fun doCloseMultipleMessageSelection() {
        binding.llBottomMenu.visibility = View.GONE
        binding.divideBottomMenu.visibility = View.GONE
        binding.imgClose.visibility = View.GONE
        binding.llInputLayout.visibility = View.VISIBLE
        binding.imgNavMenu?.visibility = View.VISIBLE
        binding.imgChatMenu?.visibility = View.VISIBLE
        val list: MutableList<ChatMessageEntity> = messageAdapter.currentList.toMutableList()
        for (entity: ChatMessageEntity in list) {
            entity.isSelectVisible = false
            entity.isSelected = false
        }
        messageAdapter.submitList(list)
        messageAdapter.notifyDataSetChanged()
    }

    /**
     * Joins the text of the selected rows in list order, each followed by a space and the line
     * separator. An empty result means nothing was selected.
     */
    private fun getSelectedMessageText(): String {
        val list: MutableList<ChatMessageEntity> = messageAdapter.currentList.toMutableList()
        var text = ""
        for (entity: ChatMessageEntity in list) {
            if (entity.isSelected) {
                text += "${entity.message} ${System.lineSeparator()}"
            }
        }
        return text
    }

    /*set rename dialog call back*/
    fun setEditSideMenuCallBack(isPositive: Boolean, title: String, chatBotId: Long?) {
        // A cancelled dialog or an empty title changes nothing. For a logged-in chat with a
        // chatBotId, the server is updated first and the local title changes when that succeeds.
        // An act-as chat sends the name, an empty shortcut id, and the actor's id and prefix; a
        // multi chat sends the name alone. Other chats are renamed locally at once.
        KeyboardUtil.hide(this)
        if (isPositive && title.isNotEmpty()) {
            if (viewModel.appSettingDataSource.isLogin() && chatBotId != null) {
                if (isActAsChat) {
                    val hashmap = hashMapOf<String, Any>(
                        Pair("name", title),
                        Pair("shortcut_id", "")
                    )
                    if (isActAsChat) {
                        chatBotData?.let {
                            hashmap["actor_id"] = it.id
                            hashmap["prompt_prefix"] = it.promptPrefix
                        }
                    }
                    viewModel.updateChatBotCall(chatBotId.toInt(), hashmap) {
                        editChatBotInLocal(title)
                    }

                } else if (isMultiChat) {
                    val reqModel = CreateMultiChatBotReq(title)
                    viewModel.updateMultiChatBotCall(
                        chatBotId, reqModel
                    ) {
                        editChatBotInLocal(title)
                    }
                }
            } else {
                editChatBotInLocal(title)
            }
        }
    }

    /*set response of selected item action as per selected action*/
    fun setMessageSelectionCallBack(view: View, model: ChatMessageEntity, position: Int) {
        // Handles a choice from the message menu for the given row and its list position.
        when (view.id) {
            R.id.tv_edit -> {
                binding.run {
                    edtMessage.setText(model.message)
                }
            }

            R.id.tv_regenerate -> {
                // Regeneration is refused while a multi chat runs. Otherwise the stream is
                // re-enabled. For a logged-in single chat with a chatBotId, the server is asked to
                // delete the answer but keep the prompt, and the new answer then streams into the
                // same row.
                if (viewModel.isMultiChatRunning) {
                    Toast.makeText(
                        this,
                        getString(R.string.to_regenerate_specific_message_please_first_stop_currently_running_multichat),
                        Toast.LENGTH_LONG
                    )
                        .show()
                } else {
                    viewModel.isChatStreamDispose = false
                    viewModel.isRegenerateChatStream = true
                    if ((viewModel.selectedRecentMsg?.chatBotId != null) && viewModel.appSettingDataSource
                            .isLogin() && !isMultiChat
                    ) {
                        val hashMap = HashMap<String, Any>()
                        hashMap["delete_prompt"] = 0
                        hashMap["delete_answer"] = 1
                        viewModel.deleteChatBotHistoryItem(
                            model, hashMap
                        )
                    }
                    callRegenerateStreamApi(position, model)
                }
            }

            // Entering selection mode and opening a PDF both dispose the stream, so a running
            // reply stops updating.
            R.id.tv_select_message -> {
                viewModel.isChatStreamDispose = true
                doMultipleMessageSelection()
            }

            // For a logged-in chat with a chatBotId, the server is asked to drop the answer but
            // keep the prompt; otherwise the row is removed locally.
            R.id.tv_delete -> {
                if ((viewModel.selectedRecentMsg?.chatBotId != null) && viewModel.appSettingDataSource
                        .isLogin()
                ) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["delete_prompt"] = 0
                    hashMap["delete_answer"] = 1
                    viewModel.deleteChatBotHistoryItemCall(
                        model, hashMap
                    )
                } else {
                    viewModel.removeChatMessage(model)
                }
            }

            R.id.tv_create_pdf -> {
                viewModel.isChatStreamDispose = true
                model.message?.let {
                    if (it.isNotEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("action", "view")
                        bundle.putString("data", it)
                        bundle.putString("optionName", viewModel.selectedRecentMsg?.actAsName)
                        OutputActivity.startActivity(this, bundle)
                    }
                }
            }

            R.id.tv_copy -> {
                model.message?.let {
                    copyTextToClipboard(it)
                }
            }

            R.id.tv_forward -> {
                model.message?.let {
                    shareText(it)
                }
            }

            // Reads the row aloud only. The stream is disposed and current speech is cancelled
            // first.
            R.id.tv_ai_voiceover -> {
                viewModel.isChatStreamDispose = true
                viewModel.cancelSpeak()

                model.message?.let { question ->
                    viewModel.speak(question, viewModel.selectedRecentMsg!!, isOnlyVoiceOver = true)
                }

            }
        }

    }

    private fun setTitleVoiceIcon() {
        // Phones show the voice-over state as an icon after the title; tablets show no icon.
        if (!isTablet()) {
            val getSelectedRecentMsg = viewModel.selectedRecentMsg
            if (getSelectedRecentMsg?.isVoiceOver == true) {
                binding.txtHeader.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_voiceover), null
                )
            } else {
                binding.txtHeader.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_mute),
                    null
                )
            }
        }

    }

    /**
     * Applies changed settings of the selected conversation and refreshes its default rows in
     * place, but only when some rows are shown.
     */
    fun setBSUpdateCallBack(chatBotData: RecentChatMessageEntity) {
        viewModel.selectedRecentMsg = chatBotData
        setTitleVoiceIcon()
        if (messageAdapter.currentList.isNotEmpty()) {
            if (!chatBotData.isMultiChat) {
                // Single chat: the first message carries the chatbot's prompt prefix
                messageAdapter.currentList.getOrNull(0)?.let { message ->
                    message.message = chatBotData.promptPrefix
                    // The first row is changed in place, so notifyItemChanged(0) is what redraws
                    // it; the multi-chat branch does the same for rows 0 and 1.
                    val list = messageAdapter.currentList.toMutableList()
                    list[0] = message
                    messageAdapter.submitList(list)
                    messageAdapter.notifyItemChanged(0)
                }
            } else {
                // Multi chat: the first two messages carry the prompt prefixes of the two actors
                val list = messageAdapter.currentList.toMutableList()
                messageAdapter.currentList.getOrNull(0)?.let { message ->
                    chatBotData.MultiChatbotActors?.getOrNull(0)?.let { actor ->
                        message.message = actor.promptPrefix
                        list[0] = message
                    }
                }
                messageAdapter.currentList.getOrNull(1)?.let { message ->
                    chatBotData.MultiChatbotActors?.getOrNull(1)?.let { actor ->
                        message.message = actor.promptPrefix
                        list[1] = message
                    }
                }
                messageAdapter.submitList(list)
                messageAdapter.notifyItemRangeChanged(0, 2)
            }
        }
    }

    /**
     * Handles CommonDialog answers by type. A positive answer to the input-limit dialog from
     * getPromptLength opens the plans.
     */
    fun handleCommonDialogCallBack(isPositive: Boolean, type: String) {
        when (type) {
            "DELETE_CONVERSATION" -> {
                // A negative answer does nothing. The selection is cleared after both stores are
                // wiped; the recents observer then adds a fresh chat to the empty list.
                if (isPositive) {
                    viewModel.clearAllRecentChatMessage()
                    viewModel.clearAllChatMessage()
                    toast(getString(R.string.delete_all_chat_successfully))
                    viewModel.selectedRecentMsg = null
                }
            }

            "NON_SUB_INPUT_LIMIT" -> {
                if (isPositive) {
                    moveToPlanActivity()
                }
            }
        }
    }

    fun handleCommonDialogCallBackWithRecentChat(
        isPositive: Boolean,
        recentChatMessageEntity: RecentChatMessageEntity?,
        type: String
    ) {
        // A logged-in chat with a chatBotId is deleted on the server, and deleteChatBotObserver
        // then completes the local removal. Any other chat is removed locally at once.
        when (type) {
            "DELETE_RECENT_CHAT" -> {
                if (isPositive) {
                    recentChatMessageEntity?.let { item ->
                        if (item.chatBotId != null && viewModel.appSettingDataSource.isLogin()) {
                            viewModel.deleteChatBotCall(item)
                        } else {
                            deleteRecentChatFromLocal(item)
                        }
                    }
                }
            }
        }
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    override fun updateErrorView(error: String) {

    }

    override fun onExpansionUpdate(expansionFraction: Float, state: Int) {

    }

    /**
     * Removes the selected conversation's messages. The success toast shows even when nothing is
     * selected.
     */
    private fun clearMessagesFromLocal() {
        viewModel.selectedRecentMsg?.let {
            viewModel.removeChatByRecentMsdId(it)
        }
        Toast.makeText(
            getActivity(),
            getString(R.string.messages_deleted_successfully),
            Toast.LENGTH_LONG
        ).show()
    }


    private fun startAudioRecording() {
        // Uses the intent built in setSpeechRecognizer. The recording panel appears only when the
        // recognizer reports that it is ready.
        speechRecognizer?.startListening(speechRecognizerIntent)
    }

    private fun setSpeechRecognizer() {
        // Asks the recognizer to wait 25000 ms for each silence setting, and requests the
        // free-form model and the device locale.
        speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 25000L
        )
        speechRecognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 25000L
        )
        speechRecognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 25000L
        )
        speechRecognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        speechRecognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault()
        )

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)

        speechRecognizer?.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(bundle: Bundle) {
                // Show recording UI when ready for speech
                showRecordingUI(true)
            }

            override fun onBeginningOfSpeech() {

            }

            // Maps loudness to wave height, and the first matching range wins: 1 dB gives 0.5, 4
            // gives 0.7, 5 gives 0.9, 9 gives 1.3, and anything above 10 gives 1.0.
            override fun onRmsChanged(rmsdB: Float) {
                // Update wave amplitude scale based on RMS changes
                val scale = when {
                    rmsdB < 2 -> 0.5f // Quiet
                    rmsdB in 2f..4f -> 0.7f
                    rmsdB in 4f..6f -> 0.9f
                    rmsdB in 6f..8f -> 1.1f
                    rmsdB in 8f..10f -> 1.3f
                    else -> 1.0f
                }
                binding.dswv.baseWaveAmplitudeScale = scale
            }

            override fun onBufferReceived(bytes: ByteArray) {

            }

            override fun onEndOfSpeech() {
                // Hide recording UI when speech ends
                showRecordingUI(false)
            }

            override fun onError(error: Int) {
                // Hide recording UI on error
                showRecordingUI(false)
            }

            override fun onResults(bundle: Bundle) {
                // The best match replaces the input text, with the cursor at its end. Nothing is
                // sent until the user taps send.
                val data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                data?.let { matches ->
                    val recognizedText = matches.getOrNull(0)
                    recognizedText?.let {
                        binding.edtMessage.apply {
                            setText(it)
                            setSelection(it.length)
                        }
                    }
                }
            }

            override fun onPartialResults(bundle: Bundle?) {

            }

            override fun onEvent(eventType: Int, params: Bundle?) {

            }
        })
    }

    private fun requestAudioPermission(): Boolean {
        // Returns true when the microphone is already allowed. Otherwise it requests the
        // permission with code 102 and returns false; once granted, recording starts from
        // permissionCallbacks.
        if (!EasyPermissions.hasPermissions(this, *permissions)) {
            requestPermissions(
                this,
                getString(R.string.microphone_permision_is_required_to_access_audio),
                102,
                *permissions
            )
            return false
        } else {
            return true
        }
    }

    override fun onPause() {
        super.onPause()
        // Speech stops whenever the screen leaves the foreground.
        viewModel.cancelSpeak()
    }

    private fun chooseImageFromGallery() {

    }
}
