package com.chat.gtp.ui.chat

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.extension.animateArrowRightToLeft
import com.chat.gtp.extension.setClear
import com.chat.gtp.extension.toBoolToInt
import com.chat.gtp.models.reqModel.MessageReq
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.login.CreateAccountActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.ui.plan.VoicePlanActivity
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.inappbilling.Billing
import com.chat.gtp.webservice.data.StreamResponse
import java.util.Date

/**
 * Chat screen for one bot or several bots. It streams AI replies and sends users to the plan,
 * voice plan or login screens.
 */
class ChatGptActivity : BaseActivity<ChatGptViewModel>(), ExpandableLayout.OnExpansionUpdateListener, Billing.UpdatePurchaseListener {
    lateinit var binding: ActivityChatGptBinding
    private var chatBotData: ActAsData? = null
    private var isMultiChat: Boolean = false
    private var multiBotData: ArrayList<ActAsData>? = null
    var selectedShortcut:String = ""
    var strCurrentPrompt: String = ""
    var strStreamMessage: String = ""

    private lateinit var resultLauncherVoicePurchase: ActivityResultLauncher<Intent>
    private lateinit var resultLauncherSubscription: ActivityResultLauncher<Intent>
    lateinit var resultLauncherNewChat: ActivityResultLauncher<Intent>
    fun moveToPlanActivity(){
        PlanActivity.startActivity(this,resultLauncherSubscription)
    }
    fun moveToVoicePlanActivity(){
        VoicePlanActivity.startActivity(this, resultLauncherVoicePurchase)
    }
    fun moveToLoginActivity(){
        CreateAccountActivity.startActivity(this, resultLauncherNewChat)
    }
    private fun setGoUnlimitedView() {
        val isUserSub  = getViewModel().appSettingDataSource.isSubscribe()
        // Subscribers see the unlimited status. Others see the upgrade label with an animated
        // arrow.
        if (isUserSub){
            binding.included.imgGoUnlimited.setImageResource(R.drawable.ic_go_unlimited)
            binding.included.txtGo.text = getString(R.string.str_unlimited)
            binding.included.txtGoDescription.text = getString(R.string.str_status_active_max_performance)
        }else{
            binding.included.txtGo.text = getString(R.string.go_unlimited)
            animateArrowRightToLeft(binding.included.imgGoUnlimited, this)
        }

    }

    private fun sendMessage(strMessage: String) {
        // An empty message is ignored without any feedback.
        if (strMessage.isEmpty()) return
        if (isInternetAvailable()) {
            strCurrentPrompt = strMessage
            if (strMessage.isNotEmpty()) {
                val timeStamp = Date(System.currentTimeMillis())
                // Messages in a chat with one bot store the bot's role and prompt prefix.
                // Multi-bot messages store the first bot's actor id instead, falling back to that
                // bot's id.
                val msgEntity = if (!isMultiChat) {
                    // The bot's role and prefix carry a %%position%% placeholder filled with the user's message
                    ChatMessageEntity(
                        recentChatMsgId = getViewModel().selectedRecentMsg?.id!!,
                        message = strMessage,
                        user = "Human",
                        isStreaming = false,
                        isTyping = false,
                        chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
                        createdAt = timeStamp,
                        updatedAt = timeStamp,
                        aiRole = chatBotData?.id?.toLong() ?: 0L,
                        systemRole = chatBotData?.actAs?.replace("%%position%%", strMessage) ?: "",
                        promptPrefix = if (chatBotData == null) "" else chatBotData?.promptPrefix.toString().replace("%%position%%", strMessage)
                    )
                } else {
                    ChatMessageEntity(
                        recentChatMsgId = getViewModel().selectedRecentMsg?.id!!,
                        message = strMessage,
                        user = "Human",
                        isStreaming = false,
                        isTyping = false,
                        chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
                        createdAt = timeStamp,
                        updatedAt = timeStamp,
                        isMultiChat = true,
                        multiChatBotActorId = multiBotData?.firstOrNull()?.multiChatBotActorId ?: multiBotData?.firstOrNull()?.id?.toLong()
                    )
                }

                // Any speech still playing is stopped before the new message is stored and
                // streaming resumes.
                getViewModel().cancelSpeak()
                getViewModel().insertChatMessage(msgEntity)
                getViewModel().setChatStreamDispose(false)
                // The recent chat's title is set once, from its first message, and then shown in
                // the side menu.
                if (!getViewModel().selectedRecentMsg!!.isMessageSet) {
                    getViewModel().updateRecentTitle(strMessage) { response ->
                        getViewModel().selectedRecentMsg!!.message = response
                        setEditSideMenuCallBack(true, response, getViewModel().selectedRecentMsg!!.chatBotId)
                    }
                }

                // Single-bot chats stream one reply. Multi-bot chats flag the run and start from
                // actor 0.
                if (!isMultiChat)
                    callStreamApi(strMessage)
                else {
                    getViewModel().setMultiChatRunning(true)
                    startMultiChat(actorPosition = 0, prompt = strMessage, isFreshStart = true)
                }

                binding.edtMessage.setClear()
                val userMessageCount = getViewModel().getAllHumanChatMessageCount()
                // The rating dialog appears only when the count is exactly 3, 6 or 10.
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
     * Subscribers get a 2999-character limit. Others get 500, but a prompt over 500 characters
     * shows the limit dialog and returns 0, so a 501-character prompt sends nothing and a
     * 500-character one goes through.
     */
    private fun getPromptLength( prompt: String): Int = if (getViewModel().appSettingDataSource.isSubscribe()) {
        2999
    } else {
        if (prompt.isNotEmpty() && prompt.length > 500) {
            CommonDialog.newInstance("NON_SUB_INPUT_LIMIT", message = getString(R.string.txt_character_limit_msg), positiveButtonText = getString(R.string.dialog_ok)).show(supportFragmentManager, CommonDialog::class.java.name)
            0
        } else {
            500
        }
    }

    private fun callStreamApi(prompt: String) {
        val promptLength = getPromptLength(prompt)

        // Zero means the limit dialog was shown, so no AI placeholder is stored and no request is
        // made. The user's message was already inserted by sendMessage.
        if (promptLength <= 0) return
        val timeStamp = Date(System.currentTimeMillis())
        // Stream state is reset before each request so text from the previous reply is not carried
        // into this one.
        strStreamMessage = ""
        getViewModel().mIndex = 0
        getViewModel().strText = ""
        getViewModel().mText = arrayListOf()

        getViewModel().gotFullResponse = false
        // The AI reply starts as an empty streaming entity. The same object is updated and
        // inserted again when the stream completes.
        getViewModel().resMsgEntity = ChatMessageEntity(
            recentChatMsgId = getViewModel().selectedRecentMsg?.id!!,
            message = "",
            user = "AI",
            isStreaming = true,
            chatBotId = getViewModel().selectedRecentMsg?.chatBotId,
            createdAt = timeStamp,
            updatedAt = timeStamp,
            aiRole = chatBotData?.id?.toLong() ?: 0L,
            systemRole = chatBotData?.actAs,
            promptPrefix = chatBotData?.promptPrefix
        )

        getViewModel().resMsgEntity?.let { getViewModel().insertChatMessage(it) }

        // Logged-in users in a chat with a bot id send only the bot id and the raw question.
        // Otherwise the question is built by getChatHistory within the length limit, with the
        // bot's role and prefix.
        val body = if (getViewModel().selectedRecentMsg?.chatBotId != null && getViewModel().appSettingDataSource.isLogin()) {
            MessageReq(
                chatBotId = getViewModel().selectedRecentMsg?.chatBotId!!.toInt(),
                question = prompt,
                shortcut = selectedShortcut.ifEmpty { null }
            )
        } else {
            MessageReq(
                question = getChatHistory(prompt, promptLength),
                role = chatBotData?.actAs,
                promptPrefix = chatBotData?.promptPrefix,
                shortcut = selectedShortcut.ifEmpty { null },
                category = chatBotData?.id?.toString(),
            )
        }

        getViewModel().completionsStreamWithObserver(
            isUserSub = getViewModel().appSettingDataSource.isSubscribe().toBoolToInt(),
            isReview = selectedShortcut.isEmpty().toBoolToInt(),
            onStreamComplete = {
                getViewModel().resMsgEntity?.typingStatus = false
                getViewModel().resMsgEntity?.animatedLBL = true
                getViewModel().resMsgEntity?.let { getViewModel().insertChatMessage(it) }
                getViewModel().gotFullResponse = true
                StreamResponse.postValue("")
                if (getViewModel().selectedRecentMsg?.isSequence == true) getSequenceStream { startFollowingQuestionFlow() }
                else startFollowingQuestionFlow()
            }
        ,
            messageModel = body
        )
    }

    /**
     * Each actor's reply calls back with the next position and prompt, so actors run one after
     * another. Only the first call is a fresh start.
     */
    private fun startMultiChat(actorPosition: Int, prompt: String, isFreshStart: Boolean = false) {
        callStreamApiForMultiChat(prompt, actorPosition, isFreshStart) { i, prom -> startMultiChat(i, prom) }
    }

}
