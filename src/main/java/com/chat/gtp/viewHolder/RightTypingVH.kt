/*
 * Holds the binding for a right-side typing row. bindViewHolder sets nothing, so the row shows its
 * layout as it is for any item.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RMsgTypingRightBinding
import com.chat.gtp.db.entity.ChatMessageEntity

class RightTypingVH(itemView: View) : BaseViewHolder<ChatMessageEntity>(itemView) {

    var binding: RMsgTypingRightBinding = RMsgTypingRightBinding.bind(itemView)

    override fun bindViewHolder(item: ChatMessageEntity, position: Int) {
    }
}
