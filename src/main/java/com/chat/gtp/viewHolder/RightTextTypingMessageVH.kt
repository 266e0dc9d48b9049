/*
 * Binds a right-side chat message whose text is either animated in or shown at once, chosen by
 * item.isAnimatedLBL. While it animates, a layout-change listener on the message view calls
 * callback(true) each time the view's height changes. Taps, long clicks and the selection radio
 * button are passed to the listeners given to the constructor, using the position captured at bind
 * time.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.databinding.RMsgTextRightTypingBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.ui.chat.ChatMessageAdapter

class RightTextTypingMessageVH(
    itemView: View,
    private var itemCount: Int,
    private val viewModel: BaseViewModel?,
    private val callback: (Boolean) -> Unit,
    private val mIndex: Int,
    private val adapterMediaListener: ChatMessageAdapter.ChatAdapterItemClickListener?,
    private val listener: ((Int, ChatMessageEntity, String) -> Unit)? = null
) : BaseViewHolder<ChatMessageEntity>(itemView) {

    var binding: RMsgTextRightTypingBinding = RMsgTextRightTypingBinding.bind(itemView)

    override fun bindViewHolder(item: ChatMessageEntity, position: Int) {
        binding.message.setOnClickListener {
            adapterMediaListener?.onItemClick(position, item, binding.message)
        }

        binding.message.setOnLongClickListener {
            listener?.invoke(position, item, "MESSAGE_LONG_CLICK")
            false
        }

        // In both branches a null message becomes an empty string, and the text is trimmed before
        // use.
        if (!item.isAnimatedLBL) {
            binding.message.animateText(
                item.message?.trim() ?: "",
                item.id,
                mIndex,
                viewModel
            )

            // Notify the owner whenever the message view height changes while typing
            val layoutListener = View.OnLayoutChangeListener { view, _, _, _, _, _, oldTop, _, oldBottom ->
                val newHeight = view.height
                // The old height comes from the previous bounds. For example, oldTop 100 and
                // oldBottom 160 give 60, so a new height of 80 triggers the callback.
                val oldHeight = oldBottom - oldTop

                if (newHeight != oldHeight) {
                    callback.invoke(true)
                }
            }
            replaceLayoutChangeListener(binding.message, layoutListener)

        } else {
            // For an already animated message, no layout listener is passed. removeCallBack is
            // called on the message view before the full text is set.
            replaceLayoutChangeListener(binding.message, null)
            binding.message.removeCallBack()
            binding.message.text = item.message?.trim() ?: ""
        }
        binding.radioButton.isChecked = item.isSelected

        if (item.isSelectVisible && (item.role == "Human" || item.role == "MULTI_CHAT_AI_RIGHT")) {
            binding.radioButton.visibility = View.VISIBLE
        } else {
            binding.radioButton.visibility = View.GONE
        }

        binding.radioButton.setOnClickListener {
            adapterMediaListener?.onItemClick(position, item, binding.radioButton)
        }

    }


}
