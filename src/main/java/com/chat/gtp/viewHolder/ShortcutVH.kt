/*
 * Shows a shortcut's name and sends taps on the row's foreground view to the adapter listener.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowShortcutBinding
import com.chat.gtp.ui.shortcut.ShortcutAdapter
import com.chat.gtp.ui.shortcut.ShortcutData

class ShortcutVH(itemView: View, private val adapterMediaListener: ShortcutAdapter.AdapterMediaListener?) : BaseViewHolder<ShortcutData>(itemView) {

    var binding: RowShortcutBinding = RowShortcutBinding.bind(itemView)

    override fun bindViewHolder(item: ShortcutData, position: Int) {
        binding.txtName.text = item.name

        binding.rowFG.setOnClickListener {
            // The position is read at click time and passed twice, with an empty string as the
            // last argument.
            adapterMediaListener?.onItemClick(adapterPosition,adapterPosition, item, "")
        }
    }
}
