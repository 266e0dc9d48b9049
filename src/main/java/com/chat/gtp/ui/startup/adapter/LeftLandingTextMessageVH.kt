/*
 * Fills an AI reply row on the landing screen. The first time, it animates the message text; once
 * the message is marked animated, it sets the text directly. While animating, a layout listener on
 * the message view reports height changes through the callback handed down from the adapter.
 */
package com.chat.gtp.ui.startup.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chat.gtp.R
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.databinding.RStartpMsgTextLeftBinding
import com.chat.gtp.db.entity.LandingMessageEntity

class LeftLandingTextMessageVH(
    itemView: View,
    val viewModel: BaseViewModel,
    private val callback: (Boolean) -> Unit
) :
    BaseViewHolder<LandingMessageEntity>(itemView) {

    var binding: RStartpMsgTextLeftBinding = RStartpMsgTextLeftBinding.bind(itemView)

    override fun bindViewHolder(item: LandingMessageEntity, position: Int) {
        binding.message.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
        binding.message.setBackgroundResource(R.drawable.chat_bg_left_landing)

        // isAnimatedLBL chooses the branch. In both branches the message is trimmed, and a null
        // message becomes an empty string.
        if (!item.isAnimatedLBL) {
            binding.message.animateText(
                item.message?.trim()?.toString() ?: "", item.id, viewModel
            )

            // Compares the new height with the old bounds. Old top 0, old bottom 40 and a new
            // height of 60 send true; an unchanged height sends nothing.
            val layoutListener = View.OnLayoutChangeListener { view, _, _, _, _, _, oldTop, _, oldBottom ->
                if (view.height != oldBottom - oldTop) {
                    callback.invoke(true)
                }
            }
            replaceLayoutChangeListener(binding.message, layoutListener)
        } else {
            replaceLayoutChangeListener(binding.message, null)
            binding.message.text = item.message?.trim()?.toString() ?: ""
        }
    }
}
