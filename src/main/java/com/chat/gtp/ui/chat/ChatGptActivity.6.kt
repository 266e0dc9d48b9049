package com.chat.gtp.ui.chat

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.dialog.MessageSelectionDialog
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.KeyboardUtil
import com.chat.gtp.util.inappbilling.Billing
import com.google.gson.Gson
import timber.log.Timber

class ChatGptActivity : BaseActivity<ChatGptViewModel>(),
    ExpandableLayout.OnExpansionUpdateListener, Billing.UpdatePurchaseListener {
    private lateinit var binding: ActivityChatGptBinding
    private var isMultiChat = false
    private lateinit var messageAdapter: ChatMessageAdapter

    private var isSmoothScrollAllow = true

    @SuppressLint("NotifyDataSetChanged")
    private fun setChatAdapter() {

        messageAdapter = ChatMessageAdapter(
            viewModel,
            { isLbl ->
                scrollOnAnimatedText()
            },
            { entity, chatMessageEntity, type ->
                if (type == "MESSAGE_LONG_CLICK") {
                    // role is non-null here because it equals one of these literals, so the !!
                    // below cannot throw.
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
        messageAdapter.setAdapterMediaListener(object :
            ChatMessageAdapter.ChatAdapterItemClickListener {
            override fun onItemClick(position: Int, item: ChatMessageEntity, view: View) {
                when (view.id) {
                    R.id.message -> {
                        if (item.role == "FOLLOW_UP") {
                            viewModel.removeFollowUpQueById(item)
                            item.message?.let { sendMessage(it) }
                        }
                        if (item.role == "GO_UNLIMITED") {
                            moveToPlanActivity()
                        }
                        if (item.role == "AI_DEFAULT") {
                            item.message?.let { message ->
                                if (message.contains("<b>")) {
                                    // Takes the text after the first "<b>". For example,
                                    // "Try:\n<b>What is X?</b>" gives "What is X?". Clicks while a
                                    // reply is loading are ignored.
                                    val question =
                                        message.split("<b>").getOrNull(1)?.replace("\n", "")?.trim()
                                            ?.removeSuffix("</b>") ?: ""
                                    if (question.isNotEmpty()) {
                                        if (viewModel.isLoading().value == true) return
                                        sendMessage(question)
                                    }
                                }
                            }
                        }
                    }

                    R.id.radioButton -> {
                        // The mutated entry is the same object in both lists, so a full rebind
                        // follows the submit.
                        val updatedList = messageAdapter.currentList.toMutableList()
                        updatedList[position].isSelected = true
                        messageAdapter.submitList(updatedList)
                        messageAdapter.notifyDataSetChanged()
                    }
                }

            }
        })
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        linearLayoutManager.stackFromEnd = false // false by default
        binding.rvMessage.layoutManager = linearLayoutManager
        binding.rvMessage.adapter = messageAdapter

        messageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // insertedRangType picks the scroll for this one insert and is reset to "", so
                // later inserts fall back to the default smooth scroll.
                when (viewModel.insertedRangType) {
                    "HISTORY_PAGINATION" -> {
                        (binding.rvMessage.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            positionStart + itemCount, 100
                        )
                        viewModel.insertedRangType = ""
                    }

                    "CHAT_CHANGE" -> {
                        // Posted so the jump to the last item runs after this insert callback
                        // returns.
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
                // canScrollVertically(1) false means the bottom is reached, so auto-scrolling is
                // allowed again.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setSmoothScrollAllow(true)
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val lastCompletelyVisibleItemPosition =
                        linearLayoutManager?.findLastVisibleItemPosition()!!
                    // An empty list gives -1 < -1 here, so last() below is never called on an
                    // empty list.
                    if (lastCompletelyVisibleItemPosition < messageAdapter.currentList.size - 1) { // scrolling is not on last item
                        val lastItem = messageAdapter.currentList.last()
                        // An AI reply still marked as not animated is flagged isAnimatedLBL and
                        // stored again once the user has scrolled away from it. An id of 0 is
                        // skipped.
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
                // A negative dy means scrolling up toward older messages. This stops
                // auto-scrolling and hides a visible keyboard after 500 ms.
                if (dy < 0) {
                    setSmoothScrollAllow(false)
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
                // Follows the newest message only when the last visible item is one of the final
                // two. For example, with 10 items, a last visible index of 8 gives 10 >= 10 and
                // scrolls, while 7 gives 9 and leaves the user's position alone.
                if (lastIndex + 2 >= messageAdapter.currentList.size) {
                    smoothScrollRecyclerView()
                }
            }
        }
    }

    private fun smoothScrollRecyclerView() {
        Handler(Looper.getMainLooper()).postDelayed({
            val itemId = viewModel.resMsgEntity
            val itemPosition = if (itemId != null) {
                messageAdapter.currentList.indexOfFirst { it.id == viewModel.resMsgEntity?.id }
            } else {
                -1
            }
            // The target is one past the response message, or currentList.size when there is no
            // response message or it is not in the list.
            val pos = if (itemPosition == -1) {
                messageAdapter.currentList.size
            } else {
                itemPosition + 1
            }
            binding.rvMessage.smoothScrollToPosition(pos)

        }, 200)
    }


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
            // This is skipped while the user has scrolled up. Only the idle-at-bottom check
            // restores the flag.
            if (isSmoothScrollAllow)
                binding.rvMessage.smoothScrollToPosition(pos)

        }, 100)
    }
}
