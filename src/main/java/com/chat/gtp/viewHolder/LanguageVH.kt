/*
 * Binds one language row by showing the entry's name and a check image for the selected entry.
 * Taps on the row go to the adapter listener with the holder's adapter position twice, the item
 * and an empty string.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowLanguageBinding
import com.chat.gtp.ui.setting.LanguageAdapter
import com.chat.gtp.ui.setting.LanguageData

class LanguageVH(itemView: View, private val adapterMediaListener: LanguageAdapter.AdapterMediaListener?) :
    BaseViewHolder<LanguageData>(itemView) {
    var binding: RowLanguageBinding = RowLanguageBinding.bind(itemView)

    override fun bindViewHolder(item: LanguageData, position: Int) {

        binding.txtLanguage.text = item.name
        // INVISIBLE rather than GONE keeps the image's space, so names line up whether or not a
        // row is selected.
        if (item.isSelected) binding.imageview.visibility =
            View.VISIBLE else binding.imageview.visibility = View.INVISIBLE


        binding.llMain.setOnClickListener {
            adapterMediaListener?.onItemClick(
                adapterPosition,
                adapterPosition, item, ""
            )
        }
    }
}
