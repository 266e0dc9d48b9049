/*
 * Binds a follow-up question row: it shows the trimmed message text, shows a spacer only for the
 * first entry, and forwards taps to the adapter listener for follow-up items only.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.databinding.RFollowUpQueLeftBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.extension.visible
import com.chat.gtp.ui.chat.ChatMessageAdapter

class RFollowUpQueMessageVH(
    itemView: View,
    var itemCount: Int,
    val viewModel: BaseViewModel,
    val callback: (given: Boolean) -> Unit,
    val adapterMediaListener: ChatMessageAdapter.ChatAdapterItemClickListener?

) :
    BaseViewHolder<ChatMessageEntity>(itemView) {
    var binding: RFollowUpQueLeftBinding = RFollowUpQueLeftBinding.bind(itemView)

    override fun bindViewHolder(item: ChatMessageEntity, position: Int) {
        // The spacer's visibility follows whether item.index is 0.
        binding.spacer.visible(item.index == 0L)
        binding.message.setOnClickListener {
            // The click listener is set on every row, but taps on items without isFollowUp do
            // nothing.
            if(item.isFollowUp){
                adapterMediaListener?.onItemClick(
                    position,
                    item,
                    binding.message
                )
            }

        }
        // A null message shows as an empty string.
        binding.message.text = item.message?.trim() ?:""
    }
}
