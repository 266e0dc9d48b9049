/*
 * Shows a single sequence string as the row's text; binding sets no formatting and no click
 * handling.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowSequenceBinding
import com.chat.gtp.ui.aiChatbot.adapter.SequenceAdapter

class SequenceVH(itemView: View, private val adapterMediaListener: SequenceAdapter.AdapterMediaListener?) : BaseViewHolder<String>(itemView) {

    var binding: RowSequenceBinding = RowSequenceBinding.bind(itemView)

    override fun bindViewHolder(item: String, position: Int) {
        binding.txtSequence.text = item
    }
}
