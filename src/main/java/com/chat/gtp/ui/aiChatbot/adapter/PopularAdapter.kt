/*
 * Lists ActAsData rows, each inflated from row_popular and bound by a PopularVH, with
 * ActAsData.DIFF_CALLBACK passed to the base class. Binding hands the item and position to the
 * holder, which reports clicks through adapterMediaListener.
 */
package com.chat.gtp.ui.aiChatbot.adapter

import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.viewHolder.PopularVH

class PopularAdapter :
    BaseListAdapter<ActAsData, BaseViewHolder<ActAsData>>(ActAsData.DIFF_CALLBACK) {

    companion object {
        private const val TYPE_TEXT_RIGHT = 1
    }

    var adapterMediaListener: AdapterMediaListener? = null
    var adapterLongClick: AdapterClick? = null


    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.row_popular
    }

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<ActAsData> {
        // The current listener is given to each new holder, so it needs to be set before the first
        // rows are created.
        return PopularVH(view, adapterMediaListener)

    }

    override fun bind(
        viewHolder: BaseViewHolder<ActAsData>,
        position: Int,
        item: ActAsData,
    ) {
        viewHolder.bindViewHolder(item, position)
    }

    override fun getItemViewType(position: Int): Int {
        // A single view type is used for every row, matching the one layout returned above.
        return TYPE_TEXT_RIGHT
    }

    //------------------------------------------------------
    // interface

    interface AdapterMediaListener {
        fun onItemClick(position: Int, itemPosition: Int, item: ActAsData, type: String)


    }
}
