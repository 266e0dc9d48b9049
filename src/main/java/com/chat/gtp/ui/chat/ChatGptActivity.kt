package com.chat.gtp.ui.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.speech.SpeechRecognizer
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.documents.ExtractTextActivity
import com.chat.gtp.ui.shortcut.ShortcutData
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.inappbilling.Billing
import java.util.ArrayList
import pub.devrel.easypermissions.EasyPermissions

class ChatGptActivity : BaseActivity<ChatGptViewModel>(), ExpandableLayout.OnExpansionUpdateListener,
    Billing.UpdatePurchaseListener {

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
    }

    lateinit var binding: ActivityChatGptBinding

    private var chatBotData: ActAsData? = null
    private var multiBotData: ArrayList<ActAsData>? = null
    private var isActAsChat: Boolean = false
    private var isMultiChat: Boolean = false
    private var messageAdapter: ChatMessageAdapter? = null

    private var speechRecognizer: SpeechRecognizer? = null
    private var speechRecognizerIntent: Intent? = null
    private var recentChatAdapter: RecentChatAdapter? = null
    private var bottomMenuAdapter: BottomMenuAdapter? = null
    private var totalPageShortcut: Int = 0
    /**
     * Shortcut paging counts from 1, the same page number passed to callShortcutListApi on reload.
     */
    private var currentPageShortcut: Int = 1
    val shortCutList = arrayListOf<ShortcutData>()
    var selectedShortcut: String = ""
    var isSmoothScrollAllow: Boolean = true
    var strCurrentPrompt: String = ""
    private var strStreamMessage: String = ""


    // Short extracted text goes into the input field, longer text opens in its own screen.
    private var resultLauncherTextExtract: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing "data" extra is treated like empty text and only shows the not-found
            // toast.
            val text = result.data?.getStringExtra("data") ?: ""
            if (text.isEmpty()) {
                toast(getString(R.string.text_not_found_please_try_again))
            } else {
                // Text of exactly 500 characters still goes into the input field.
                if (text.length <= 500) {
                    binding.edtMessage.setText(text)
                } else {
                    ExtractTextActivity.startActivity(this, text)
                }
            }
        }
    }


    /**
     * The request code decides which action runs after a grant. A denial for either request shows
     * the same toast.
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
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED. A canceled or failed purchase leaves the
     * shortcut menu unchanged.
     */
    private var resultLauncherSubscription: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // An empty list means shortcuts were never fetched, so page 1 is requested. Otherwise
            // the cached list is reused to rebuild the menu.
            if (shortCutList.isEmpty()) {
                callShortcutListApi(1)
            } else {
                setBottomShortcutMenuAdapter()
            }
        }
    }

    private var resultLauncherAddShortcut: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Reloading from page 1 makes the newly added shortcut appear in the list.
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

    override fun getBaseLayoutView(): View {
        // binding is lateinit and is set only here, so the launcher callbacks and anything else
        // touching it must run after the base class has asked for the layout.
        binding = ActivityChatGptBinding.inflate(layoutInflater)
        return binding.root
    }

    private var isLoadHistory = true
    private var resultLauncherNewChat: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A result that arrives while logged out is ignored, and the drawer stays open.
                if (AppSettingsRepository.getInstance(this@ChatGptActivity).isLogin()) {
                    addRecentMessage(false)
                    binding.drawerLayout?.closeDrawer(Gravity.START)
                }
            }
        }

    private var mType = Billing.PurchaseUIState.EMPTY

}
