package com.chat.gtp.ui.chat

import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.extension.toBoolToInt
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.inappbilling.Billing
import com.chat.gtp.webservice.data.StreamResponse
import kotlin.jvm.internal.Ref
import timber.log.Timber

class ChatGptActivity : BaseActivity<ChatGptViewModel>(),
    ExpandableLayout.OnExpansionUpdateListener,
    Billing.UpdatePurchaseListener {

    lateinit var binding: ActivityChatGptBinding

    private lateinit var recentChatAdapter: RecentChatAdapter
    private lateinit var messageAdapter: ChatMessageAdapter

    private var chatBotData: ActAsData? = null
    private var multiBotData: ArrayList<ActAsData>? = null

    private var isMultiChat: Boolean = false
    private var isActAsChat: Boolean = false

    var isLoadHistory = true
    var strStreamMessage = ""


    // Connects the stream response and the view model's live data to the screen.
    private fun setObserver() {

        StreamResponse.observe(this) {
            // A request error stops loading and the multi-chat run, marks the stream disposed and
            // drops the pending response entity.
            if (it == getString(R.string.err_req_limit_exceeded) || it.startsWith(getString(R.string.err_req))) {
                viewModel.isLoading.value = false
                viewModel.isMultiChatRunning = false
                viewModel.isChatStreamDispose = true
                viewModel.resMsgEntity?.let { it1 ->
                    viewModel.removeChatMessage(it1)
                }
                setSendButtonVisibility(true)
                // Resetting to "" stops the error from being handled twice; the empty branch runs
                // next.
                StreamResponse.postValue("")
            } else if (it.isNullOrEmpty()) {
                viewModel.isLoading.value = false
                setSendButtonVisibility(!viewModel.isMultiChatRunning)
            } else {
                // Strips the "[DONE]" marker and "\nAI:" prefix from the chunk.
                val trimmedResponse = it.replace("[DONE]", "").replace("\nAI:", "")

                // Once the stream is disposed, chunks still go through setChatHistoryId but are no
                // longer appended to the shown reply.
                if (!viewModel.isChatStreamDispose) {

                    val strMsg = setChatHistoryId(trimmedResponse)

                    // Chunks accumulate, so the response entity always holds the full text so far
                    // and is re-inserted on every chunk.
                    strStreamMessage += strMsg
                    viewModel.resMsgEntity?.message = strStreamMessage
                    viewModel.resMsgEntity?.apply {
                        animatedLBL = viewModel.strText.isNotEmpty()
                        typingStatus = false
                    }
                    viewModel.resMsgEntity?.let { it1 ->
                        viewModel.insertChatMessage(it1)
                    }

                    // Loading stays true while strText is non-empty.
                    viewModel.isLoading.value = viewModel.strText.isNotEmpty()
                    Timber.e("IsLoading::-" + viewModel.isLoading)
                    // Splits the accumulated reply into words on single spaces.
                    viewModel.mText = strStreamMessage.split(" ".toRegex())
                    // In a multi-chat that is not regenerating, the left bot speaks with index 0
                    // and any other role with index 1.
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

        viewModel.getRecentMessageObserver.observe(this@ChatGptActivity) {
            var dbList = it
            // Without login, only recents with no chatBotId are listed.
            if (viewModel.appSettingDataSource.isLogin.not()) {
                dbList = it.filter { item ->
                    item.chatBotId == null
                }
            }

            if (dbList.isEmpty()) {
                addRecentMessage(true)
            } else {
                // A saved id of 0 means no selection. If the saved id is gone from the list, the
                // first item is selected and its id is saved.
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


            // Only the selected recent gets status 1; all others get 0.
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

        viewModel.getChatMessageObserver.observe(this@ChatGptActivity) {
            // While a reply is streaming, database emissions are ignored so they can't replace the
            // message being built.
            if (viewModel.isLoading.value == true) return@observe

            var dbList = it.toMutableList()

            // Default messages go in at their own indices, so they stay at the top in order.
            if (viewModel.selectedRecentMsg?.showDefaultMessages == true) {
                viewModel.defaultMessage.forEachIndexed { index, recentChatMsg ->
                    dbList.add(index, recentChatMsg)
                }
            }

            // The welcome message goes in at index 0, ahead of any default messages.
            if (isMultiChat.not()) {
                // Default AI message
                dbList.add(
                    0,
                    ChatMessageEntity(
                        chatBotId = viewModel.selectedRecentMsg?.id ?: 0,
                        message = if (!viewModel.selectedRecentMsg?.welcomeMessage.isNullOrEmpty()) viewModel.selectedRecentMsg?.welcomeMessage
                        else if (isActAsChat) chatBotData?.promptPrefix.toString()
                        else if (viewModel.appSettingDataSource.isSubscribe) getString(R.string.str_default_message_for_normal_user)
                        else getString(R.string.str_default_message_for_subscribe_user),
                        role = "AI_DEFAULT",
                        status = false,
                        isDefaultMessage = true,
                        multiChatBotId = 0,
                        fallBackModel = chatBotData?.promptPrefix.toString()
                    )
                )
            } else {
                // The first bot's intro goes at index 0 and the second's at index 1, marked right
                // side.
                if (multiBotData != null) {
                    val firstBot = multiBotData!!.getOrNull(0)
                    val secondBot = multiBotData!!.getOrNull(1)

                    firstBot?.let {
                        dbList.add(
                            0,
                            ChatMessageEntity(
                                message = firstBot.promptPrefix,
                                role = "AI_DEFAULT",
                                status = false,
                                isDefaultMessage = true,
                                multiChatBotId = firstBot.id,
                                fallBackModel = firstBot.promptPrefix
                            )
                        )
                    }

                    secondBot?.let {
                        dbList.add(
                            1,
                            ChatMessageEntity(
                                message = secondBot.promptPrefix,
                                role = "AI_DEFAULT",
                                status = false,
                                isDefaultMessage = true,
                                isRightSide = true,
                                multiChatBotId = secondBot.id,
                                fallBackModel = secondBot.promptPrefix
                            )
                        )
                    }
                }
            }

            // Only the first non-empty emission is checked. A trailing typing placeholder or empty
            // message is removed and isLoadHistory stays true, so the next emission is checked
            // again. A trailing unanswered "Human" message is removed and sent again. In each of
            // these cases the list is not submitted on this pass.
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
            messageAdapter.submitList(dbList) {
                if (dbList.isNotEmpty()) {
                    val item = dbList.last()
                    val followUpQuesLastId = viewModel.countFollowUpQueById(item)
                    // Follow-up questions are fetched only for an act-as chat showing just its
                    // default message, with follow-up on, followUpTime earlier than that item's
                    // created time, and no follow-up stored yet.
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
                val delayTime = Ref.IntRef()
                // An empty result posts nothing. The IntRef is a mutable holder handed to the
                // runnable together with its handler.
                if (it.isNotEmpty()) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(FollowUpResultRunnable(delayTime, it, this, handler))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        viewModel.deleteChatBotObserver.observe(this@ChatGptActivity) { item ->
            deleteRecentChatFromLocal(item)
        }

        viewModel.isFetchHistoryRunning.observe(this@ChatGptActivity) {
            if (it) binding.clpb.isVisible = true
            else binding.clpb.isVisible = false
        }

        viewModel.isLoadingObserver.observe(this@ChatGptActivity) {
            // Input is disabled while loading.
            binding.edtMessage.isEnabled = !it
        }
    }

}
