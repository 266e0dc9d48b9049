/*
 * Adapts a list of ShortcutData to a RecyclerView, using ShortcutData.DIFF_CALLBACK to compute
 * updates. Every row has the same view type, so each one inflates row_shortcut and is bound by a
 * ShortcutVH. Each ShortcutVH receives adapterMediaListener when it is created, so that listener
 * should be set before any rows exist.
 */
package com.chat.gtp.ui.shortcut

import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.viewHolder.ShortcutVH

class ShortcutAdapter : BaseListAdapter<ShortcutData, BaseViewHolder<ShortcutData>>(
    ShortcutData.DIFF_CALLBACK
) {

    var adapterLongClick: AdapterClick? = null
    var adapterMediaListener: AdapterMediaListener? = null

    /**
     * Returns the single constant type 1 for every position.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_TEXT_RIGHT
    }

    override fun bind(
        viewHolder: BaseViewHolder<ShortcutData>,
        position: Int,
        item: ShortcutData
    ) {
        viewHolder.bindViewHolder(item, position)
    }

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<ShortcutData> {
        return ShortcutVH(view, adapterMediaListener)
    }

    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.row_shortcut
    }

    /**
     * Reports row actions with the row position, a second position, the item and a type string.
     */
    interface AdapterMediaListener {
        fun onItemClick(position: Int, itemPosition: Int, item: ShortcutData, type: String)
    }

    companion object {
        private const val TYPE_TEXT_RIGHT = 1
    }


}
