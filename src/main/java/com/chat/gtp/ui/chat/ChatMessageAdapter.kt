/*
 * Displays chat messages in a list by turning each message's role, type, typing flag and
 * right-side flag into one of nine view-type ids. getItemViewType picks the id, getRowLayoutId
 * maps that id to a layout through the companion's SparseIntArray, and getViewHolder builds the
 * matching holder. getViewHolder also hands each holder the constructor callbacks and the listener
 * fields. The listener fields and mIndex are read only when a holder is created, so they need to
 * be set before holders are built if those holders are to see them. A go-unlimited holder can
 * report an updated item back, which replaces the last go-unlimited row and resubmits the list.
 */
package com.chat.gtp.ui.chat

import android.util.SparseIntArray
import android.view.View

import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.viewHolder.FollowUpQueTypingVH
import com.chat.gtp.viewHolder.GoUnlimitedMessageVH
import com.chat.gtp.viewHolder.LeftTextMessageVH
import com.chat.gtp.viewHolder.LeftTypingVH
import com.chat.gtp.viewHolder.MessageNoneVH
import com.chat.gtp.viewHolder.RFollowUpQueMessageVH
import com.chat.gtp.viewHolder.RightTextMessageVH
import com.chat.gtp.viewHolder.RightTextTypingMessageVH
import com.chat.gtp.viewHolder.RightTypingVH

import java.text.DateFormat

class ChatMessageAdapter(
    private val viewModel: BaseViewModel,
    val callback: (Boolean) -> Unit,
    private val listener: ((Int, ChatMessageEntity, String) -> Unit)? = null
) : BaseListAdapter<ChatMessageEntity, BaseViewHolder<ChatMessageEntity>>(ChatMessageEntity.DIFF_CALLBACK) {
    var adapterMediaListener: ChatAdapterItemClickListener? = null
    var adapterLongClick: AdapterClick? = null
    var mIndex = 0

    interface ChatAdapterItemClickListener {
        fun onItemClick(position: Int, item: ChatMessageEntity, view: View)
    }

    override fun getRowLayoutId(viewType: Int): Int {
        // Every id that getItemViewType can return has an entry here. GO_UNLIMITED reuses the left
        // text layout but still gets its own holder, and a key without an entry would make
        // SparseIntArray return 0.
        return containerLayoutRes[viewType]
    }

    override fun bind(viewHolder: BaseViewHolder<ChatMessageEntity>, position: Int, item: ChatMessageEntity) {
        viewHolder.bindViewHolder(item, position)
    }

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<ChatMessageEntity> {


        return when (viewType) {
            TYPE_TEXT_RIGHT -> RightTextMessageVH(view, adapterLongClick, listener, adapterMediaListener)
            // itemCount and mIndex are copied as Int values when the holder is built, so a
            // recycled holder keeps the count and index from that moment, not the current ones.
            TYPE_MULTI_CHAT_RIGHT -> RightTextTypingMessageVH(view, itemCount, viewModel, callback, mIndex, adapterMediaListener, listener)
            TYPE_TEXT_LEFT -> LeftTextMessageVH(view, itemCount, viewModel, callback, mIndex, adapterMediaListener, listener)
            TYPE_TYPING -> LeftTypingVH(view)
            TYPE_TYPING_RIGHT -> RightTypingVH(view)
            TYPE_NONE -> MessageNoneVH(view)
            TYPE_FOLLOW_UP_QUE -> RFollowUpQueMessageVH(view, itemCount, viewModel, callback, adapterMediaListener)
            TYPE_FOLLOW_UP_QUE_TYPING -> FollowUpQueTypingVH(view)
            TYPE_GO_UNLIMITED -> GoUnlimitedMessageVH(view, callback, adapterMediaListener) {
                // Replace the last "go unlimited" entry with the updated item
                val currentList: MutableList<ChatMessageEntity> = currentList.toMutableList()
                // indexOfLast scans from the end, so when there are several go-unlimited rows only
                // the newest one is replaced. When there is none, the unchanged copy is still
                // resubmitted.
                val adjustedIndex: Int = currentList.indexOfLast { it.role == "GO_UNLIMITED" }
                if (adjustedIndex != -1) {
                    currentList[adjustedIndex] = it
                }
                // The mutable copy, not currentList itself, is submitted, so the change arrives as
                // a new list instance.
                this@ChatMessageAdapter.submitList(currentList)
            }
            else -> LeftTypingVH(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)!!
        // Items whose type is null or empty always show the left typing row, whatever their role.
        return if (item.type?.isNotEmpty() == true) {
            // Roles AI, MULTI_CHAT_AI_LEFT and AI_DEFAULT share one rule: typing is checked first,
            // then isDefaultRight. For example, an AI item with typingStatus false and
            // isDefaultRight true gives 7, which is laid out with r_msg_text_right_typing. Any
            // role not listed, such as Human, falls through to TYPE_TEXT_RIGHT.
            when (item.role) {
                "NONE" -> TYPE_NONE
                "AI", "MULTI_CHAT_AI_LEFT" -> if (item.typingStatus) TYPE_TYPING else if (item.isDefaultRight) TYPE_MULTI_CHAT_RIGHT else TYPE_TEXT_LEFT
                "FOLLOW_UP" -> if (item.typingStatus) TYPE_FOLLOW_UP_QUE_TYPING else TYPE_FOLLOW_UP_QUE
                "GO_UNLIMITED" -> TYPE_GO_UNLIMITED
                "AI_DEFAULT" -> if (item.typingStatus) TYPE_TYPING else if (item.isDefaultRight) TYPE_MULTI_CHAT_RIGHT else TYPE_TEXT_LEFT
                "MULTI_CHAT_AI_RIGHT" -> {
                    if (item.typingStatus) {
                        TYPE_TYPING_RIGHT
                    } else {
                        TYPE_MULTI_CHAT_RIGHT
                    }
                }
                else -> TYPE_TEXT_RIGHT
            }
        } else {
            TYPE_TYPING
        }
    }

    companion object {
        private val containerLayoutRes = object : SparseIntArray() {
            init {
                put(TYPE_NONE, R.layout.r_msg_none)
                put(TYPE_TEXT_RIGHT, R.layout.r_msg_text_right)
                put(TYPE_TEXT_LEFT, R.layout.r_msg_text_left)
                put(TYPE_TYPING, R.layout.r_msg_typing_left)
                put(TYPE_FOLLOW_UP_QUE, R.layout.r_follow_up_que_left)
                put(TYPE_FOLLOW_UP_QUE_TYPING, R.layout.r_follow_up_msg_typing)
                put(TYPE_GO_UNLIMITED, R.layout.r_msg_text_left)
                put(TYPE_MULTI_CHAT_RIGHT, R.layout.r_msg_text_right_typing)
                put(TYPE_TYPING_RIGHT, R.layout.r_msg_typing_right)
            }
        }
        /**
         * These ids run from 0 to 8 and key containerLayoutRes, so each must stay unique or two
         * types would share one layout and one holder.
         */
        private const val TYPE_FOLLOW_UP_QUE = 4
        private const val TYPE_FOLLOW_UP_QUE_TYPING = 5
        private const val TYPE_GO_UNLIMITED = 6
        private const val TYPE_MULTI_CHAT_RIGHT = 7
        private const val TYPE_NONE = 0
        private const val TYPE_TEXT_LEFT = 2
        private const val TYPE_TEXT_RIGHT = 1
        private const val TYPE_TYPING = 3
        private const val TYPE_TYPING_RIGHT = 8
        private var dateFormat: DateFormat = DateFormat.getDateInstance()
    }
}
