package com.chat.gtp.ui.chat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.extension.isTablet
import com.chat.gtp.models.reqModel.CreateMultiChatBotReq
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.documents.OutputActivity
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.KeyboardUtil
import com.chat.gtp.util.inappbilling.Billing

class ChatGptActivity : BaseActivity<ChatGptViewModel>(),
    ExpandableLayout.OnExpansionUpdateListener, Billing.UpdatePurchaseListener {

    private var isActAsChat = false
    private var isMultiChat = false
    private var chatBotData: ActAsData? = null

    lateinit var binding: ActivityChatGptBinding

    private lateinit var messageAdapter: ChatMessageAdapter

    /*free users are limited to 10 messages a day; past that, show the upgrade row and open the plans*/
    private fun isPerDayLimitReached(callback: () -> Unit) {
        val allHumanChatMessage = ChatRepository.getAllHumanChatMessage()
        // The limit applies only to users who are not subscribed and who have at least one stored
        // human message. Otherwise the callback runs right away.
        if (allHumanChatMessage.isNotEmpty() && !viewModel.getAppSettingDataSource().isSubscribe()) {
            // Only messages created today count, so the limit resets at the start of each day.
            // Example: 10 sent today blocks the 11th, and 9 sent today plus 30 from yesterday
            // still allows one more.
            val todayMessages = allHumanChatMessage.filter { DateUtils.isToday(it.created.time) }
            if (todayMessages.size >= 10) {
                val list: MutableList<ChatMessageEntity> = messageAdapter.currentList.toMutableList()
                // The upgrade row is added at most once, so later attempts do not stack rows or
                // open the plans screen again. They still return below without running the
                // callback.
                if (list.findLast { it.role == "GO_UNLIMITED" } == null) {
                    list.add(
                        ChatMessageEntity(
                            message = getString(R.string.msg_upgrade_to_unlimited),
                            role = "GO_UNLIMITED"
                        )
                    )
                    messageAdapter.submitList(list)
                    // The plans screen opens after 3 seconds, so the upgrade row is visible first.
                    Handler(Looper.getMainLooper()).postDelayed({
                        moveToPlanActivity()
                    }, 3000L)
                }
                // Once the limit is reached, the callback never runs, even when the upgrade row is
                // already shown.
                return
            }
            callback()
        } else {
            callback()
        }
    }

    private fun doMultipleMessageSelection() {
        binding.llBottomMenu.visibility = View.VISIBLE
        binding.divideBottomMenu.visibility = View.VISIBLE
        binding.imgClose.visibility = View.VISIBLE
        binding.llInputLayout.visibility = View.GONE
        // These bindings are nullable because the views exist only in some layout variants.
        binding.imgNavMenu?.visibility = View.GONE
        binding.imgChatMenu?.visibility = View.GONE
        val list: MutableList<ChatMessageEntity> = messageAdapter.currentList.toMutableList()
        for (entity: ChatMessageEntity in list) {
            entity.selectVisible = true
        }
        messageAdapter.submitList(list)
        // The list holds the same entity objects the adapter already has, now changed in place, so
        // a diff finds no change. A full rebind is needed to show the checkboxes.
        messageAdapter.notifyDataSetChanged()
    }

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

        // The first wave has no stroke. The other five are white, with 2sdp on this one and the
        // 1sdp value held in cornerRadius on the rest.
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
        binding.dswv.setBaseWaveAmplitudeScale(1f)
    }

    private fun showRecordingUI(isVisible: Boolean) {
        if (isVisible) {
            binding.clAudioRecording.visibility = View.VISIBLE
            binding.dswv.startAnimation()
        } else {
            binding.dswv.stopAnimation()
            binding.clAudioRecording.visibility = View.GONE
        }
    }

    private fun doCloseMultipleMessageSelection() {
        binding.llBottomMenu.visibility = View.GONE
        binding.divideBottomMenu.visibility = View.GONE
        binding.imgClose.visibility = View.GONE
        binding.llInputLayout.visibility = View.VISIBLE
        binding.imgNavMenu?.visibility = View.VISIBLE
        binding.imgChatMenu?.visibility = View.VISIBLE
        val list: MutableList<ChatMessageEntity> = messageAdapter.currentList.toMutableList()
        for (entity: ChatMessageEntity in list) {
            entity.selectVisible = false
            entity.isSelected = false
        }
        messageAdapter.submitList(list)
        // A full rebind is needed for the same reason as when selection starts: the entities were
        // changed in place.
        messageAdapter.notifyDataSetChanged()
    }

    private fun getSelectedMessageText(): String {
        val list: MutableList<ChatMessageEntity> = messageAdapter.currentList.toMutableList()
        var text = ""
        for (entity: ChatMessageEntity in list) {
            if (entity.isSelected) {
                // Each selected message is followed by a space and a line separator. Example: "a"
                // and "b" give "a \nb \n". The result is empty when nothing is selected.
                text += "${entity.message} ${System.lineSeparator()}"
            }
        }
        return text
    }

    /*set rename dialog call back*/
    fun setEditSideMenuCallBack(isPositive: Boolean, title: String, chatBotId: Long?) {
        KeyboardUtil.hide(this)
        // An empty title or a negative answer makes no rename, but the keyboard is hidden either
        // way.
        if (isPositive && title.isNotEmpty()) {
            // A logged-in user with a known id is renamed on the server first, and the local copy
            // changes only in the success callback. Otherwise only the local copy changes.
            if (viewModel.getAppSettingDataSource().isLogin() && chatBotId != null) {
                if (isActAsChat) {
                    val hashmap = hashMapOf<String, Any?>(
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
        when (view.id) {
            R.id.tv_edit -> {
                binding.run {
                    edtMessage.setText(model.message)
                }
            }

            R.id.tv_regenerate -> {
                // A single message cannot be regenerated while a multichat is running.
                if (viewModel.isMultiChatRunning()) {
                    Toast.makeText(
                        this,
                        getString(R.string.to_regenerate_specific_message_please_first_stop_currently_running_multichat),
                        Toast.LENGTH_LONG
                    )
                        .show()
                } else {
                    // Both flags are set before the stream call below, so it runs as a
                    // regeneration.
                    viewModel.setChatStreamDispose(false)
                    viewModel.setRegenerateChatStream(true)
                    // The server history is trimmed only for a logged-in, non-multichat chat with
                    // a server id. The flags drop the stored answer and keep the prompt.
                    if ((viewModel.getSelectedRecentMsg()?.chatBotId != null) && viewModel.getAppSettingDataSource()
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

            R.id.tv_select_message -> {
                viewModel.setChatStreamDispose(true)
                doMultipleMessageSelection()
            }

            R.id.tv_delete -> {
                // Unlike regenerate, this server path also applies in multichat. Guests and chats
                // without a server id are only removed locally.
                if ((viewModel.getSelectedRecentMsg()?.chatBotId != null) && viewModel.getAppSettingDataSource()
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
                viewModel.setChatStreamDispose(true)
                model.message?.let {
                    // An empty message opens no output screen.
                    if (it.isNotEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("action", "view")
                        bundle.putString("data", it)
                        bundle.putString("optionName", viewModel.getSelectedRecentMsg()?.actAsName)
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

            R.id.tv_ai_voiceover -> {
                viewModel.setChatStreamDispose(true)
                viewModel.cancelSpeak()

                model.message?.let { question ->
                    viewModel.speak(question, viewModel.getSelectedRecentMsg()!!, isManualSpeak = true)
                }

            }
        }

    }

    private fun setTitleVoiceIcon() {
        // The header voice icon is set only on phones. With no selected chat it falls back to the
        // mute icon.
        if (!isTablet(this)) {
            val getSelectedRecentMsg = viewModel.getSelectedRecentMsg()
            if (getSelectedRecentMsg?.isVoiceOver == true) {
                binding.txtHeader.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    ContextCompat.getDrawable(context, R.drawable.ic_voiceover), null
                )
            } else {
                binding.txtHeader.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(context, R.drawable.ic_mute),
                    null
                )
            }
        }

    }
}
