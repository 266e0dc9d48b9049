/*
 * Empty chat message row: bindViewHolder reads nothing from the message and changes no view, so
 * the layout shows as is.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RMsgNoneBinding
import com.chat.gtp.db.entity.ChatMessageEntity

class MessageNoneVH(itemView: View) : BaseViewHolder<ChatMessageEntity>(itemView) {
    var binding: RMsgNoneBinding = RMsgNoneBinding.bind(itemView)
    override fun bindViewHolder(item: ChatMessageEntity, position: Int) {

    }
}
