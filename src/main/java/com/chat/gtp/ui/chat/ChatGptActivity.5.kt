package com.chat.gtp.ui.chat

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.extension.toBoolToInt
import com.chat.gtp.models.reqModel.MessageReq
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.shortcut.ShortcutData
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.inappbilling.Billing
import java.util.Date

class ChatGptActivity : BaseActivity<ChatGptViewModel>(),
    ExpandableLayout.OnExpansionUpdateListener,
    Billing.UpdatePurchaseListener {
    lateinit var binding: ActivityChatGptBinding
    private var bottomMenuAdapter: BottomMenuAdapter? = null
    private var chatBotData: ActAsData? = null
    private lateinit var messageAdapter: ChatMessageAdapter
    var selectedShortcut = ""
    var resultLauncherVoicePurchase: ActivityResultLauncher<Intent>
    var resultLauncherSubscription: ActivityResultLauncher<Intent>
    var resultLauncherTextExtract: ActivityResultLauncher<Intent>

    // Strips the "[HISTORY_ID: ...]" suffix from the response and stores the id on the
    // response message and on the preceding human message.
    private fun setChatHistoryId(trimmedResponse: String): String {
        var afterReq = trimmedResponse
        if (trimmedResponse.contains("HISTORY_ID")) {
            val historyId = afterReq.split("[")
            // The returned text is everything before the first "[", so any "[" earlier in the
            // response also cuts the text there.
            afterReq = historyId[0].trim()
            val restartStatus = historyId.getOrNull(1)
            if (restartStatus != null) {
                if (restartStatus.contains("HISTORY_ID") && viewModel.resMsgEntity != null) {
                    // Takes the text after the first colon and drops newlines and the closing
                    // bracket, so "HISTORY_ID: 42]" gives "42".
                    val hId = restartStatus.split(":")[1].replace("\n", "").trim()
                        .removeSuffix("]")
                    // The same id gets a suffix digit per role: for an id of "42" the response is
                    // stored as 421 and the request as 420.
                    viewModel.resMsgEntity?.chatHistoryId = "${hId}1".toLong()
                    // The last item is taken as the response and the one before it as the human
                    // request, so the list must hold at least two items here.
                    val reqMsgEntity = messageAdapter.currentList[messageAdapter.currentList.size - 2]
                    // Only a human message with no id yet is updated, so an id already set is
                    // never overwritten.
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

    private var isActAsChat = false
    private var isMultiChat = false
    private var multiBotData: ArrayList<ActAsData>? = null
    private fun setActAsData() {
        when (viewModel.selectedRecentMsg?.role) {
            "ACT_AS" -> {
                chatBotData = ActAsData()

                // Throws if the stored message has no actAsId.
                chatBotData?.id = viewModel.selectedRecentMsg?.actAsId?.toInt()!!
                chatBotData?.actAs = viewModel.selectedRecentMsg?.actAsName.toString()
                chatBotData?.voiceType = viewModel.selectedRecentMsg?.voiceType ?: "Polly"
                chatBotData?.imageUrl = viewModel.selectedRecentMsg?.actAsImage ?: ""
                chatBotData?.description = viewModel.selectedRecentMsg?.actAsDescription ?: ""
                chatBotData?.promptPrefix = viewModel.selectedRecentMsg?.promptPrefix.toString()
                setTitleSpannable(viewModel.selectedRecentMsg?.actAsName.toString())
                isActAsChat = true
                // The sequence is fetched only for a saved chatBotId and a logged-in user.
                if (viewModel.selectedRecentMsg?.chatBotId != null && viewModel.appSettingDataSource.isLogin()) {
                    viewModel.getGetSequence(viewModel.selectedRecentMsg?.chatBotId!!, null)
                }
                isMultiChat = false
                multiBotData = null
            }

            "MULTI_CHAT" -> {
                // isActAsChat and chatBotData keep whatever values they had before.
                isMultiChat = true
                setTitleSpannable(viewModel.selectedRecentMsg?.actAsName.toString())
                multiBotData = viewModel.selectedRecentMsg?.multiChatbotActors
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
        val promptLength = getPromptLength("")
        // With no prompt budget left, no follow-up request is made.
        if (promptLength <= 0) return
        val prompt = "Make 3 short follow-up questions for this (one interesting, one funny and one personal) in following format: (Interesting: {{ question }}, Funny: {{ question }}, Personal: {{ question }} :  \n\n" + getChatHistory(
            maxLength = promptLength - 189
        )
        val messageReq = MessageReq(
            prompt = prompt,
            actAs = chatBotData?.actAs,
            promptPrefix = chatBotData?.promptPrefix,
            selectedShortcut = if (selectedShortcut.isEmpty()) null else selectedShortcut,
            actId = chatBotData?.id?.toString()
        )
        viewModel.getFollowUpQuestion(
            toBoolToInt(viewModel.appSettingDataSource.isSubscribe()),
            0,
            messageReq
        )
    }

    private fun addFollowUpQueTpingView() {
        val responseMessage = ChatMessageEntity(
            messageTime = Date(System.currentTimeMillis()),
            chatId = viewModel.selectedRecentMsg?.id!!,
            role = "FOLLOW_UP",
            isResLoading = true
        )
        // A new list is built because submitting the same list instance to a ListAdapter is
        // ignored and the typing row would not appear.
        val items = messageAdapter.currentList.toMutableList().apply {
            add(responseMessage)
        }
        messageAdapter.submitList(items)
    }

    val shortCutList = ArrayList<ShortcutData>()
    private fun setBottomShortcutMenuAdapter() {
        bottomMenuAdapter = BottomMenuAdapter(viewModel.appSettingDataSource.isSubscribe())
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvBottomMenu.layoutManager = manager
        bottomMenuAdapter?.setItemClickListener(object :
            BottomMenuAdapter.ExploreAdapterListener {
            override fun onItemClick(item: ShortcutData, position: Int) {
                // Taps are ignored while a request is loading; a null loading state counts as not
                // loading.
                if (viewModel.isLoading.value != null && viewModel.isLoading.value!!) {
                    return
                }

                // Only subscribers can pick a shortcut; others get a toast and are sent to the
                // plan screen.
                if (viewModel.appSettingDataSource.isSubscribe()) {
                    selectedShortcut = item.promptSuffix
                    // Exactly one shortcut is marked selected, the one at the tapped position.
                    shortCutList.forEachIndexed { index, shortcutData ->
                        shortcutData.isSelected = index == position
                    }
                    bottomMenuAdapter?.setItems(shortCutList)
                } else {
                    showToast(getString(R.string.please_purchase_unlimited_plan))
                    moveToPlanActivity()
                }

            }
        })
        binding.rvBottomMenu.adapter = bottomMenuAdapter
        bottomMenuAdapter?.setItems(shortCutList)
        binding.sideMenu.setOnExpansionUpdateListener(this)

    }

    /**
     * Sets the title spannable for the given actAsName.
     *
     * @param actAsName The actAsName to be set as the title spannable.
     */
    private fun setTitleSpannable(actAsName: String) {
        var finalTxt = actAsName
        // An empty name falls back to the default chat title.
        if (finalTxt.isEmpty()) {
            finalTxt = getString(R.string.chat_ai)
        }
        binding.txtHeader.text = finalTxt
    }


}
