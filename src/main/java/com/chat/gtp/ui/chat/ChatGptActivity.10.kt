package com.chat.gtp.ui.chat

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.speech.SpeechRecognizer
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.android.billingclient.api.Purchase
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.extension.toBoolToInt
import com.chat.gtp.extension.visible
import com.chat.gtp.models.reqModel.MessageReq
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.documents.CameraActivity
import com.chat.gtp.ui.shortcut.ShortcutData
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.inappbilling.Billing
import com.chat.gtp.webservice.data.StreamResponse
import com.evmemex.mediafilepicker.listener.MediaPickerCallback
import com.evmemex.mediafilepicker.model.Media
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.ArrayList
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

/**
 * Chat screen. Billing callbacks arrive here through Billing.UpdatePurchaseListener, and
 * restorePurchaseData is the place that writes the subscription flag back to appSettingDataSource.
 */
class ChatGptActivity : BaseActivity<ChatGptViewModel>(),
    ExpandableLayout.OnExpansionUpdateListener,
    Billing.UpdatePurchaseListener {

    private lateinit var binding: ActivityChatGptBinding

    private var chatBotData: ActAsData? = null
    private var isActAsChat = false

    private var isMultiChat = false
    private lateinit var messageAdapter: ChatMessageAdapter
    private var multiBotData: ArrayList<ActAsData>? = null

    private val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    private var speechRecognizer: SpeechRecognizer? = null

    private val shortCutList = arrayListOf<ShortcutData>()
    private var selectedShortcut = ""
    private var strStreamMessage = ""

    private var resultLauncherTextExtract: ActivityResultLauncher<Intent>? = null

    private var mType: Billing.PurchaseUIState? = null

    private val permissionCallbacks = object : EasyPermissions.PermissionCallbacks {
        override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}

        override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {}

        override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String>, grantResults: IntArray
        ) {
        }
    }

    /**
     * Re-requests the AI reply at position. The history sent ends at position - 1, so the reply
     * being replaced is never part of its own prompt.
     */
    private fun callRegenerateStreamApi(
        position: Int, message: ChatMessageEntity
    ) {
        var selectedReqMessage = ""
        val promptLength: Int = getPromptLength(selectedReqMessage)
        // With a zero or negative budget nothing is inserted or streamed, and the old reply is
        // left as it is.
        if (promptLength <= 0) return

        strStreamMessage = ""

        viewModel.mIndex = 0
        viewModel.strText = ""
        // Clears the view model's streamed-text state so text from an earlier stream does not leak
        // into this reply.
        viewModel.mText = arrayListOf()

        viewModel.gotFullResponse = false
        // A copy is stored in typing state first, and it is flipped back to finished in
        // goToListing once the stream completes.
        viewModel.resMsgEntity = message.copy(typingStatus = true, animatedLBL = false)
        viewModel.resMsgEntity?.let { viewModel.insertChatMessage(it) }

        if (isMultiChat) {
            // A role of MULTI_CHAT_AI_LEFT picks bot 0. Every other role picks bot 1.
            val botTypePosition = if (viewModel.resMsgEntity?.role == "MULTI_CHAT_AI_LEFT") 0 else 1
            val prompt = getChatHistory(totalLength = promptLength, lastPosition = position - 1)
            val botData = multiBotData?.get(botTypePosition)
            val messageReq = MessageReq(
                message = prompt,
                actAs = botData?.actAs,
                prefix = botData?.promptPrefix,
                shortcutTitle = if (selectedShortcut.isEmpty()) null else selectedShortcut,
                templateId = if (botData?.id != null) "${botData.id}" else null
            )
            // The request is flagged as a regenerate only when no shortcut is selected.
            viewModel.completionsStreamV2WithObserver(
                isSubscriptionB = viewModel.appSettingDataSource.isSubscribe.toBoolToInt(),
                isRegenerateB = selectedShortcut.isEmpty().toBoolToInt(),
                goToListing = { isDone ->
                    viewModel.resMsgEntity?.typingStatus = false
                    viewModel.resMsgEntity?.animatedLBL = true
                    viewModel.resMsgEntity?.let { viewModel.insertChatMessage(it) }
                    viewModel.gotFullResponse = true
                    viewModel.regenerateChatStream = false
                    viewModel.freshVoiceOver = true
                    StreamResponse.postValue("")
                    Handler(Looper.getMainLooper()).postDelayed(
                        { viewModel.resMsgEntity = messageAdapter.currentList[messageAdapter.currentList.size - 1] },
                        250
                    )
                },
                messageReq = messageReq
            )
        } else {
            var messageReq: MessageReq
            // A logged-in user with a recent chatBotId sends only the preceding message, not the
            // built history.
            if (viewModel.selectedRecentMsg?.chatBotId != null && viewModel.appSettingDataSource.isLogin) {
                messageReq = MessageReq(
                    chatBotId = viewModel.selectedRecentMsg?.chatBotId!!.toInt(),
                    message = messageAdapter.currentList[position - 1].message ?: "",
                    shortcutTitle = if (selectedShortcut.isEmpty()) null else selectedShortcut
                )
            } else {
                val prompt = getChatHistory(totalLength = promptLength, lastPosition = position - 1)
                messageReq = MessageReq(
                    message = prompt,
                    actAs = chatBotData?.actAs,
                    prefix = chatBotData?.promptPrefix,
                    shortcutTitle = if (selectedShortcut.isEmpty()) null else selectedShortcut,
                    templateId = if (chatBotData?.id != null) "${chatBotData?.id}" else null
                )
            }
            viewModel.completionsStreamWithObserver(
                isSubscriptionB = viewModel.appSettingDataSource.isSubscribe.toBoolToInt(),
                isRegenerateB = selectedShortcut.isEmpty().toBoolToInt(),
                goToListing = { isDone ->
                    viewModel.resMsgEntity?.typingStatus = false
                    viewModel.resMsgEntity?.animatedLBL = true
                    viewModel.resMsgEntity?.let { viewModel.insertChatMessage(it) }

                    viewModel.gotFullResponse = true
                    viewModel.regenerateChatStream = false
                    viewModel.freshVoiceOver = true
                    StreamResponse.postValue("")
                    Handler(Looper.getMainLooper()).postDelayed(
                        { viewModel.resMsgEntity = messageAdapter.currentList[messageAdapter.currentList.size - 1] },
                        250
                    )
                },
                messageReq = messageReq
            )
        }
    }

    /**
     * Pause and send are always opposite, so exactly one of the two is shown.
     */
    private fun setSendButtonVisibility(isVisible: Boolean) {
        binding.imgPause.visible(!isVisible)
        binding.imgSend.visible(isVisible)
    }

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
            val choosePhotoPickerCallbacks = object : MediaPickerCallback {
                override fun onPickedSuccess(media: Media?) {
                    media?.url?.let { showFileDetailScreen(it) }
                }

                override fun onPickedError(error: String?) {}

                override fun showProgressBar(enable: Boolean) {}
            }
            openFilePicker(2, choosePhotoPickerCallbacks)
            shareBottomSheet.dismiss()
        }
        files?.setOnClickListener {
            val searchFilesPickerCallbacks = object : MediaPickerCallback {
                override fun onPickedSuccess(media: Media?) {
                    media?.url?.let { showFileDetailScreen(it) }
                }

                override fun onPickedError(error: String?) {}

                override fun showProgressBar(enable: Boolean) {}
            }
            openFilePicker(9, searchFilesPickerCallbacks)
            shareBottomSheet.dismiss()
        }
        cancel?.setOnClickListener { shareBottomSheet.dismiss() }
        shareBottomSheet.show()
    }

    override fun onStart() {
        super.onStart()
        Billing.checkData()
    }

    override fun onResume() {
        setGoUnlimitedView()

        Billing.reloadSubsPurchase()

        // The shortcut list is fetched only while subscribed and only when it is still empty, so
        // repeated resumes do not refetch it.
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
        mType = type
        // Only SUBS turns the subscription on. EMPTY, BOTH and PRODUCT all turn it off.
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

    private fun manageUIStates(isSubscription: Boolean) {
        viewModel.appSettingDataSource.isSubscribe = isSubscription
        // Losing the subscription also switches off follow-up questions. Gaining it does not
        // switch them back on.
        if (!isSubscription) {
            viewModel.appSettingDataSource.followUpQuestion = false
            viewModel.resetFollowQueSequenceVoiceStatus()
        }
    }

    /**
     * Builds a character-limited transcript that ends with userInput. With lastPosition -1 the
     * loop runs zero times and only the user line is returned.
     */
    private fun getChatHistory(userInput: String? = null, totalLength: Int, lastPosition: Int = messageAdapter.currentList.size - 1): String {
        val messages = messageAdapter.currentList

        if (messages.isEmpty()) return userInput.orEmpty()

        // This checks the last message of the whole list, not lastPosition, and when it is
        // AI_DEFAULT no history is sent at all.
        if (messages[messages.size - 1].role == "AI_DEFAULT") {
            Timber.e(userInput)
            return userInput.orEmpty()
        }

        var prompt: String

        // History is inserted at index 0, so the user line stays last. An over-long user line
        // skips the loop and is returned whole.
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

                // An AI_DEFAULT message or a reset marks the start of the conversation, and
                // nothing older is included.
                if (message.role == "AI_DEFAULT" || message.isResetAi) {
                    break
                }

                // FOLLOW_UP messages are skipped without using any budget.
                if (message.role != "FOLLOW_UP") {

                    val str = when (message.role) {
                        "AI" -> {
                            if (isActAsChat) "\n${chatBotData?.actAs}: " else "\nAI: "
                        }

                        "MULTI_CHAT_AI_RIGHT", "MULTI_CHAT_AI_LEFT" -> "\n${message.actAsActor}: "
                        else -> "\nHuman: "
                    }

                    if (str.length + sb.length < totalLength) {
                        // Newlines are stripped so each message stays on its single labelled line.
                        text = message.message.orEmpty().replace("\n", "")

                        if (str.length + sb.length + text.length <= totalLength) {
                            sb.insert(0, "$str$text")
                            prompt = sb.toString()
                        } else {
                            // Keeps the newest tail of an entry that does not fit. For example,
                            // with totalLength 100, a builder of 80 characters, the label "\nAI: "
                            // (5 characters) and a 30-character text, the budget is 15, so the
                            // last 15 characters are kept and the builder reaches exactly 100. The
                            // check above keeps this budget at 1 or more and below text.length, so
                            // the substring start is in range.
                            val remainingBudget = totalLength - (sb.length + str.length)
                            text = text.substring(text.length - remainingBudget)
                            sb.insert(0, "$str$text")
                            prompt = sb.toString()
                        }
                    } else {
                        Timber.e("...")
                        // Once even a label no longer fits, older messages are not considered.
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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, permissionCallbacks
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // speechRecognizer stays null if it was never created, so the safe call skips it.
        speechRecognizer?.destroy()
    }
}
