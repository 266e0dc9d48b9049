/*
 * Holds a follow-up typing row whose layout needs no per-item data.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RFollowUpMsgTypingBinding
import com.chat.gtp.db.entity.ChatMessageEntity

class FollowUpQueTypingVH(itemView: View) :
    BaseViewHolder<ChatMessageEntity>(itemView) {
    var binding = RFollowUpMsgTypingBinding.bind(itemView)
    /**
     * Empty body: the bound message is ignored and the row shows its layout unchanged.
     */
    override fun bindViewHolder(item: ChatMessageEntity, position: Int) {
    }

}
