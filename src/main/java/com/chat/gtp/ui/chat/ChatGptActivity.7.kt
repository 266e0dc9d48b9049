package com.chat.gtp.ui.chat

import android.content.Intent
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.ui.aiChatbot.AIChatBotActivity
import com.chat.gtp.ui.documents.OutputActivity
import com.chat.gtp.ui.setting.SettingActivity
import com.chat.gtp.ui.shortcut.AddShortcutActivity
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.inappbilling.Billing
import com.google.gson.Gson

class ChatGptActivity : BaseActivity<ChatGptViewModel>(), ExpandableLayout.OnExpansionUpdateListener,
    Billing.UpdatePurchaseListener {

    private lateinit var resultLauncherAddShortcut: ActivityResultLauncher<Intent>

    private var speechRecognizer: SpeechRecognizer? = null

    private lateinit var messageAdapter: ChatMessageAdapter

    lateinit var binding: ActivityChatGptBinding

    override fun onClick(view: View) {
        when (view) {
            binding.imgAttach -> {

                // Attachments, the side menu, sending and shortcuts are ignored while a reply is
                // loading.
                if (viewModel.isLoading.value == true) return

                showAttachmentDialog()
            }

            binding.imgNavMenu -> {
                // Any reply still loading or multi-chat still running is stopped through the pause
                // handler before leaving the screen. When isLoading has no value yet,
                // isMultiChatRunning is not checked.
                if (viewModel.isLoading.value != null && (viewModel.isLoading.value == true || viewModel.isMultiChatRunning)) {
                    binding.imgPause.performClick()
                }
                // Gson writes a null selectedRecentMsg as the string "null", so the next screen
                // always receives a string.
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

            binding.imgSend -> {

                if (viewModel.isLoading.value == true) return

                hideSoftKeyboard()

                // An empty or whitespace-only message turns the send button into voice input.
                // Recording starts only if audio permission is already granted.
                if (binding.edtMessage.text.toString().trim().isEmpty()) {
                    if (requestAudioPermission()) {
                        startAudioRecording()
                    }
                } else {
                    // Sending runs only inside the isPerDayLimitReached callback.
                    isPerDayLimitReached {
                        // This entity carries only the configuration id and is used to remove the
                        // follow-up questions for the current chat before the new message goes
                        // out.
                        viewModel.selectedRecentMsg?.apply {
                            var chatMessageEntity = ChatMessageEntity(proChatRecentConfigurationId = id)
                            viewModel.removeFollowUpQueById(chatMessageEntity)
                        }
                        sendMessage(binding.edtMessage.text.toString().trim())
                    }
                }
            }

            binding.stopView -> {
                speechRecognizer?.stopListening()
                showRecordingUI(false)
            }

            binding.imgShortCut -> {

                if (viewModel.isLoading.value == true) return

                // Subscription is checked before login. Each failed check redirects and returns,
                // so the shortcut screen opens only for subscribed, logged-in users.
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

            binding.imgPause -> {
                // Pause restores the send button, stops speech, ends multi-chat and sets
                // chatStreamDispose to end the current stream.
                runOnUiThread { setSendButtonVisibility(true) }
                viewModel.cancelSpeak()
                viewModel.isMultiChatRunning = false
                viewModel.chatStreamDispose = true
            }

            binding.included.rlGoUnlimited -> {
                // A subscribed user gets no action here.
                if (!viewModel.appSettingDataSource.isSubscribe()) {
                    moveToPlanActivity()
                    return
                }
            }

            binding.imgClose -> {
                doCloseMultipleMessageSelection()
            }

            binding.llCopy -> {
                val mSelectedText = getSelectedMessageText()
                // Selection mode closes even when no text is selected. Copy, PDF and share all
                // behave this way.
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
                // The ids of selected messages are sent as strings. When logged in, selection
                // closes only in the server callback. Otherwise each message is removed locally,
                // and ids with no stored entity are skipped.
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

                // LiveData delivers the current value synchronously inside observe() only when the
                // activity is at least STARTED and chatMessage already holds a list; otherwise the
                // observer is removed without running and no toast is shown.
                viewModel.chatMessage.observe(this, messageObserver)
                viewModel.chatMessage.removeObserver(messageObserver)
            }

            binding.tvClearHistory-> {

                if (viewModel.isLoading.value != null && (viewModel.isLoading.value == true || viewModel.isMultiChatRunning)) {
                    binding.imgPause.performClick()
                }

                val roomNum = viewModel.selectedRecentMsg?.chatBotId
                // History is cleared on the server only with a chat bot id and a login; otherwise
                // only local messages are cleared.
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

}
