/*
 * Fills the row for a non-AI message with white text and the message as stored.
 */
package com.chat.gtp.ui.startup.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chat.gtp.R
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RMsgTextRightBinding
import com.chat.gtp.db.entity.LandingMessageEntity

class RightLandingTextMessageVH(itemView: View) :
    BaseViewHolder<LandingMessageEntity>(itemView) {

    var binding: RMsgTextRightBinding = RMsgTextRightBinding.bind(itemView)

    override fun bindViewHolder(item: LandingMessageEntity, position: Int) {
        binding.message.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.white
            )
        )
        // Unlike the left row, the text is not trimmed. It is set on every bind, so a reused
        // holder shows only the current item.
        binding.message.text = item.message
    }
}
