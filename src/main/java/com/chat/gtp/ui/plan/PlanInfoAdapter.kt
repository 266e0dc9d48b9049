/*
 * Shows rows of PlanInfoData description text through BaseListAdapter, using
 * PlanInfoData.DIFF_CALLBACK to work out list updates. All rows share the row_plan_info layout and
 * a PlanInfoVH holder, which is given adapterLongClick and binds each item itself.
 */
package com.chat.gtp.ui.plan

import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.viewHolder.PlanInfoVH

class PlanInfoAdapter : BaseListAdapter<PlanInfoData, BaseViewHolder<PlanInfoData>>(
    PlanInfoData.DIFF_CALLBACK
) {

    var adapterMediaListener: AdapterMediaListener? = null

    var adapterLongClick: AdapterClick? = null

    override fun bind(viewHolder: BaseViewHolder<PlanInfoData>, position: Int, item: PlanInfoData) {
        viewHolder.bindViewHolder(item, position)
    }

    /**
     * adapterLongClick is read when each holder is created, so it must be set before the list
     * creates its rows.
     */
    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<PlanInfoData> {
        return PlanInfoVH(view, adapterLongClick)
    }

    /**
     * Returning one constant type for every position means there is a single layout and a single
     * holder kind.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_TEXT_RIGHT

    }

    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.row_plan_info
    }


    companion object {

        private const val TYPE_TEXT_RIGHT = 1
    }

    interface AdapterMediaListener {
        fun onItemClick(position: Int, itemPosition: Int, item: PlanInfoData, type: String)
    }
}
