/*
 * Binds a right-side text chat message into its row and wires three touch paths. A long click on
 * the message text goes to the optional lambda, and a long click on the whole row goes to the
 * AdapterClick. Taps on the selection radio button go to the adapter's item-click listener.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RMsgTextRightBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.ui.chat.ChatMessageAdapter

class RightTextMessageVH(
    itemView: View,
    private val adapterLongClick: AdapterClick?,
    private val listener: ((Int, ChatMessageEntity, String) -> Unit)? = null,
    private val adapterMediaListener: ChatMessageAdapter.ChatAdapterItemClickListener?,
) : BaseViewHolder<ChatMessageEntity>(itemView) {

    var binding: RMsgTextRightBinding = RMsgTextRightBinding.bind(itemView)

    override fun bindViewHolder(item: ChatMessageEntity, position: Int) {

        binding.message.text = item.message

        // Returns false, so this long click is not reported as consumed, while the root listener
        // below returns true and consumes its own.
        binding.message.setOnLongClickListener {
            listener?.invoke(position, item, "MESSAGE_LONG_CLICK")
            false
        }

        binding.radioButton.isChecked = item.isSelected

        // The radio button is shown only when selection mode is on and the role is exactly "Human"
        // or "MULTI_CHAT_AI_RIGHT".
        if (item.isSelectVisible && (item.role == "Human" || item.role == "MULTI_CHAT_AI_RIGHT")) {
            binding.radioButton.visibility = View.VISIBLE
        } else {
            binding.radioButton.visibility = View.GONE
        }

        binding.radioButton.setOnClickListener {
            adapterMediaListener?.onItemClick(position, item, binding.radioButton)
        }

        binding.root.setOnLongClickListener {
            adapterLongClick?.onItemClick(adapterPosition, item)
            true
        }

    }
}
