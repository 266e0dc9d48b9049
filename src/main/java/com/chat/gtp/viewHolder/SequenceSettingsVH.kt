/*
 * Shows one sequence phrase as a numbered settings row and sends taps on its delete icon to the
 * adapter listener.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowSequenceSettingsBinding
import com.chat.gtp.ui.chat.model.GetSequenceRes
import com.chat.gtp.ui.setting.SettingsSequenceAdapter

class SequenceSettingsVH(
    itemView: View,
    private val adapterMediaListener: SettingsSequenceAdapter.AdapterMediaListener?
) : BaseViewHolder<GetSequenceRes>(itemView) {

    var binding: RowSequenceSettingsBinding = RowSequenceSettingsBinding.bind(itemView)

    override fun bindViewHolder(item: GetSequenceRes, position: Int) {
        // Numbering starts at one, so position 0 with phrase "hi" shows "1. hi".
        binding.txtSequence.text = "${position + 1}. ${item.phrase}"
        binding.ivDelete.setOnClickListener {
            // The position is read at click time and passed twice, together with the tapped view.
            adapterMediaListener?.onItemClick(adapterPosition, adapterPosition, item, it)
        }
    }
}
