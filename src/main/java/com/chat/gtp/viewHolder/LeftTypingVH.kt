/*
 * Typing-indicator row for chat messages: bindViewHolder sets nothing, so the row looks the same
 * for every message.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RMsgTypingLeftBinding
import com.chat.gtp.db.entity.ChatMessageEntity

class LeftTypingVH(itemView: View) : BaseViewHolder<ChatMessageEntity>(itemView) {
    var binding: RMsgTypingLeftBinding = RMsgTypingLeftBinding.bind(itemView)
    override fun bindViewHolder(item: ChatMessageEntity, position: Int) {

    }
}
