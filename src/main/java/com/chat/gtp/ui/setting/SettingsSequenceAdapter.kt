/*
 * Shows GetSequenceRes rows with a single view type, so every row uses row_sequence_settings and a
 * SequenceSettingsVH. BaseListAdapter diffs updates with GetSequenceRes.DIFF_CALLBACK and calls
 * getViewHolder and bind, and binding passes the item and its position to the holder. Set
 * adapterMediaListener before holders are created, because each holder keeps the value it was
 * given.
 */
package com.chat.gtp.ui.setting

import android.view.View

import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.ui.chat.model.GetSequenceRes
import com.chat.gtp.viewHolder.SequenceSettingsVH

class SettingsSequenceAdapter : BaseListAdapter<GetSequenceRes, BaseViewHolder<GetSequenceRes>>(GetSequenceRes.DIFF_CALLBACK) {


    companion object {
        private const val TYPE_TEXT_RIGHT = 1
    }
    var adapterMediaListener: AdapterMediaListener? = null
    var adapterLongClick:AdapterClick?=null

    override fun bind(holder: BaseViewHolder<GetSequenceRes>, currentPosition: Int, item: GetSequenceRes) {
        holder.bindViewHolder(item, currentPosition)
    }

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<GetSequenceRes> {
        return SequenceSettingsVH(view, adapterMediaListener)
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_TEXT_RIGHT
    }

    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.row_sequence_settings
    }

    interface AdapterMediaListener {
        fun onItemClick(position: Int, itemPosition: Int, item: GetSequenceRes?, view: View?)

    }
}
