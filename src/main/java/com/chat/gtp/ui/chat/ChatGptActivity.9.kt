package com.chat.gtp.ui.chat

import com.chat.gtp.base.BaseActivity
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.extension.toBoolToInt
import com.chat.gtp.extension.toIntToBool
import com.chat.gtp.models.reqModel.MessageReq
import com.chat.gtp.models.reqModel.MultiChatMessageReq
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.inappbilling.Billing
import com.chat.gtp.webservice.data.StreamResponse
import com.google.gson.Gson
import java.util.Date
import timber.log.Timber

class ChatGptActivity : BaseActivity<ChatGptViewModel>(),
    ExpandableLayout.OnExpansionUpdateListener, Billing.UpdatePurchaseListener {
    private var chatBotData: ActAsData? = null
    private var multiBotData: ArrayList<ActAsData>? = null
    private var strStreamMessage = ""
    private var strCurrentPrompt = ""
    private var selectedShortcut = ""

    //region stream for multi chat
    private fun callStreamApiForMultiChat(
        prompt: String,
        actorPosition: Int,
        isFreshStart: Boolean,
        completePreviousStream: (Int, String) -> Unit
    ) {
        // A blank prompt returns before any stream state is reset or any row is inserted.
        val promptLength = getPromptLength(prompt)
        if (promptLength <= 0) {
            return
        }

        val createdAt = Date(System.currentTimeMillis())
        // Clears the previous stream's text and flags so the new response starts from an empty
        // buffer.
        strStreamMessage = ""
        getViewModel().mIndex = 0
        getViewModel().strText = ""
        getViewModel().mText = ArrayList()
        getViewModel().gotFullResponse = false
        val actAs = multiBotData?.getOrNull(actorPosition)
        val otherActAs = multiBotData?.get(actorPosition)
        // actor on the opposite side of the multi chat
        val secondActAs = multiBotData?.get((!actorPosition.toIntToBool()).toBoolToInt())
        // The non-null assertion throws if no recent chat is selected. Position 0 is tagged as the
        // left side and any other position as the right side.
        getViewModel().resMsgEntity = ChatMessageEntity(
            chatId = getViewModel().selectedRecentMsg!!.id,
            message = "",
            messageType = if (actorPosition == 0) "MULTI_CHAT_AI_LEFT" else "MULTI_CHAT_AI_RIGHT",
            chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
            created = createdAt, updated = createdAt,
            chatBotActId = actAs?.id?.toLong() ?: 0,
            chatBotActAs = actAs?.actAs,
            chatBotActPrompt = actAs?.promptPrefix,
            isLoadMsg = true,
            multiChatBotOneActId = otherActAs?.multiChatBotActorId
                ?: otherActAs?.id?.toLong(),
            multiChatBotTwoActId = secondActAs?.multiChatBotActorId
                ?: secondActAs?.id?.toLong()
        )

        // An empty loading row is stored before the request so it can show while the stream runs.
        getViewModel().resMsgEntity?.let { entity -> getViewModel().insertChatMessage(entity) }
        // Guests, and chats without a chatBotId, send the full local history with the actor's
        // prompt data. Otherwise the server-side multi chat is addressed by chatBotId.
        if (getViewModel().selectedRecentMsg?.chatBotId == null || !getViewModel().appSettingDataSource.isLogin) {
            val chatHistory = getChatHistory(prompt, promptLength)
            val actorData = multiBotData?.get(actorPosition)
            val messageReq = MessageReq(
                message = chatHistory,
                chatBotActAs = actorData?.actAs,
                chatBotActPrompt = actorData?.promptPrefix,
                adminPrompt = if (selectedShortcut.isEmpty()) null else selectedShortcut,
                playgroundId = actorData?.id?.toString()
            )
            getViewModel().completionsStreamWithObserver(
                isSubscribed = getViewModel().appSettingDataSource.isSubscribe.toBoolToInt(),
                isAdmin = selectedShortcut.isEmpty().toBoolToInt(),
                {
                    getViewModel().resMsgEntity?.typingStatus = false
                    getViewModel().resMsgEntity?.animatedLBL = true
                    getViewModel().resMsgEntity?.let { entity -> getViewModel().insertChatMessage(entity) }
                    getViewModel().gotFullResponse = true
                    StreamResponse.postValue("")
                    // On success the turn passes to the other side, so 0 hands to 1 and 1 hands to
                    // 0. With voice-over on, only the left side hands over, so the right side ends
                    // the chain.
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
            getViewModel().multiChatCompletionsStreamObserver({
                getViewModel().resMsgEntity?.typingStatus = false
                getViewModel().resMsgEntity?.animatedLBL = true
                getViewModel().resMsgEntity?.let { entity -> getViewModel().insertChatMessage(entity) }
                getViewModel().gotFullResponse = true
                StreamResponse.postValue("")
                if (it) {

                    val isVoiceOver = if (getViewModel().appSettingDataSource.purchaseCharacter > 0) getViewModel().selectedRecentMsg?.isVoiceOver
                        ?: false else false
                    if (isVoiceOver) {
                        if (actorPosition == 0) {
                            // This path passes the prompt on to the next turn, while the history
                            // path passes an empty string.
                            completePreviousStream.invoke(1, prompt)
                        }
                    } else completePreviousStream.invoke(
                        if (actorPosition == 0) 1 else 0, prompt
                    )
                } else if (getViewModel().resMsgEntity?.message.isNullOrEmpty()) getViewModel().resMsgEntity?.let { entity ->
                    ChatRepository.removeMessage(entity)
                }
            }, MultiChatMessageReq(message = if (isFreshStart) prompt else ""), getViewModel().selectedRecentMsg!!.chatBotId!!)
        }
    }
    //endregion

    //region start following question flow
    fun startFollowingQuestionFlow() {
        // The count is 0 when there is no response row yet.
        val count =
            if (getViewModel().resMsgEntity != null) getViewModel().countFollowUpQueById(getViewModel().resMsgEntity!!) else 0L
        // Follow-up questions are fetched only when follow-up is enabled, the follow-up time is
        // before the response was created, and this response has none stored yet.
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
        val sequenceData = getViewModel().sequenceObserver.value ?: arrayListOf()
        // An empty sequence completes at once with true.
        if (sequenceData.isEmpty()) callback.invoke(true) else getEachSequenceStream(
            0,
            callback
        )
    }

    /**
     * Each step starts the next one from its own completion callback, so the phrases stream one
     * after another. The position must be within the current sequence list.
     */
    private fun getEachSequenceStream(position: Int, callback: (Boolean) -> Unit) {
        val sequenceData = getViewModel().sequenceObserver.value ?: arrayListOf()
        // For example, phrase "Summarize" and prompt "this text" give "Summarize this text".
        val messageToSend = sequenceData[position].phrase + " " + strCurrentPrompt
        val createdAt = Date(System.currentTimeMillis())
        getViewModel().insertChatMessage(
            ChatMessageEntity(
                chatId = getViewModel().selectedRecentMsg!!.id,
                message = messageToSend,
                messageType = "Human",
                chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
                created = createdAt, updated = createdAt,
                chatBotActId = chatBotData?.id?.toLong() ?: 0,
                chatBotActAs = chatBotData?.actAs?.replace(
                    "%%position%%",
                    messageToSend
                ) ?: "",
                chatBotActPrompt = if (chatBotData == null) "" else chatBotData?.promptPrefix.toString().replace(
                    "%%position%%",
                    messageToSend
                ),
            )
        )
        strStreamMessage = ""
        getViewModel().mIndex = 0
        getViewModel().strText = ""
        getViewModel().mText = ArrayList()
        getViewModel().gotFullResponse = false
        // This timestamp is taken after the human row is built, so it is never earlier than that
        // row's time.
        val responseCreatedAt = Date(System.currentTimeMillis())
        getViewModel().resMsgEntity = ChatMessageEntity(
            chatId = getViewModel().selectedRecentMsg!!.id,
            message = "",
            messageType = "AI",
            isLoadMsg = true,
            chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
            created = responseCreatedAt, updated = responseCreatedAt,
            chatBotActId = chatBotData?.id?.toLong() ?: 0,
            chatBotActAs = chatBotData?.actAs,
            chatBotActPrompt = chatBotData?.promptPrefix,
        )
        // A logged-in user with a chatBotId sends only the chat id and message. Everyone else
        // sends the actor data with it.
        val messageReq = if (getViewModel().selectedRecentMsg?.chatBotId != null && getViewModel().appSettingDataSource.isLogin) MessageReq(
            chatId = getViewModel().selectedRecentMsg!!.chatBotId!!.toInt(),
            message = messageToSend,
        ) else {
            MessageReq(
                message = messageToSend,
                chatBotActAs = chatBotData?.actAs,
                chatBotActPrompt = chatBotData?.promptPrefix,
                adminPrompt = if (selectedShortcut.isEmpty()) null else selectedShortcut,
                playgroundId = chatBotData?.id?.toString()
            )
        }
        getViewModel().resMsgEntity?.let { entity -> getViewModel().insertChatMessage(entity) }
        getViewModel().completionsStreamWithObserver(
            isSubscribed = getViewModel().appSettingDataSource.isSubscribe.toBoolToInt(),
            isAdmin = selectedShortcut.isEmpty().toBoolToInt(), {
                getViewModel().resMsgEntity?.typingStatus = false
                getViewModel().resMsgEntity?.animatedLBL = true
                getViewModel().resMsgEntity?.let { entity -> getViewModel().insertChatMessage(entity) }
                getViewModel().gotFullResponse = true
                StreamResponse.postValue("")
                // The result flag is not checked, so every completion advances. The callback runs
                // only after the last phrase.
                if (position < (sequenceData.size - 1)) getEachSequenceStream(
                    position + 1,
                    callback
                ) else callback.invoke(true)
            }, messageReq
        )
    }
    //endregion
}
