/*
 * Lists plain String rows, each inflated from row_sequence and bound by a SequenceVH, with
 * SequenceData.DIFF_CALLBACK, typed for String, handed to the base class. Binding forwards the
 * text and its position to the holder, which reports clicks through adapterMediaListener.
 */
package com.chat.gtp.ui.aiChatbot.adapter

import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.ui.aiChatbot.model.SequenceData
import com.chat.gtp.viewHolder.SequenceVH

class SequenceAdapter :
    BaseListAdapter<String, BaseViewHolder<String>>(SequenceData.DIFF_CALLBACK) {

    companion object {
        private const val TYPE_TEXT_RIGHT = 1
    }

    var adapterMediaListener: AdapterMediaListener? = null
    var adapterLongClick: AdapterClick? = null


    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.row_sequence
    }

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<String> {
        // The listener is captured when the holder is made, so it should be set before rows are
        // created.
        return SequenceVH(view, adapterMediaListener)

    }

    override fun bind(
        viewHolder: BaseViewHolder<String>,
        position: Int,
        item: String,
    ) {
        viewHolder.bindViewHolder(item, position)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position has the same view type, so all rows share one layout.
        return TYPE_TEXT_RIGHT
    }

    //------------------------------------------------------
    // interface

    interface AdapterMediaListener {
        fun onItemClick(position: Int, itemPosition: Int, item: String, type: String)


    }
}
