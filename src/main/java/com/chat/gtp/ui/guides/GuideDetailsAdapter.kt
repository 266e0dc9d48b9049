/*
 * Lists a guide's body blocks with a single row layout and view type, handing each block to a
 * GuideDetailsVH for binding. Rows are diffed with the callback on GuideDetailsData, and
 * adapterMediaListener goes into every holder created.
 */
package com.chat.gtp.ui.guides

import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.viewHolder.GuideDetailsVH

class GuideDetailsAdapter : BaseListAdapter<GuideData.Body, BaseViewHolder<GuideData.Body>>(GuideDetailsData.DIFF_CALLBACK) {

    companion object {
        private const val TYPE_TEXT_RIGHT: Int = 1
    }

    /**
     * Read only when a holder is created, so it must be set before rows are first built to reach
     * them.
     */
    var adapterMediaListener: AdapterMediaListener? = null
    var adapterLongClick: AdapterClick? = null

    override fun bind(holder: BaseViewHolder<GuideData.Body>, position: Int, item: GuideData.Body) {
        holder.bindViewHolder(item = item, position = position)
    }

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<GuideData.Body> {
        return GuideDetailsVH(view, adapterMediaListener)
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_TEXT_RIGHT
    }

    override fun getRowLayoutId(viewType: Int): Int {
            return R.layout.row_guide_details
    }

    interface AdapterMediaListener {

        fun onItemClick(position: Int, itemPosition: Int, item: GuideData, type: String)
    }
}
