/*
 * Binds the typing-indicator row, which only sets the left landing bubble background and uses
 * nothing from the message.
 */
package com.chat.gtp.ui.startup.adapter

import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RMsgTypingLeftBinding
import com.chat.gtp.db.entity.LandingMessageEntity

class LandingTypingVH(itemView: View) :
    BaseViewHolder<LandingMessageEntity>(itemView) {

    /**
     * Bound to the row inflated from r_msg_typing_left, so that layout must contain llRoot.
     */
    var binding: RMsgTypingLeftBinding = RMsgTypingLeftBinding.bind(itemView)

    override fun bindViewHolder(item: LandingMessageEntity, position: Int) {
        binding.llRoot.setBackgroundResource(R.drawable.chat_bg_left_landing)
    }
}
