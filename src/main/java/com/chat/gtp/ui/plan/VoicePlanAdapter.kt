/*
 * Adapter for the plan list, with a single row layout and a single view type. Each view holder is
 * given the click listener, so row taps go back to the activity, which changes the selection and
 * resubmits the list.
 */
package com.chat.gtp.ui.plan

import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.viewHolder.VoicePlanVH

class VoicePlanAdapter :
    BaseListAdapter<PlanPriceData, BaseViewHolder<PlanPriceData>>(PlanPriceData.DIFF_CALLBACK) {
    /**
     * The current value is read when each holder is created in getViewHolder. Set it before rows
     * are created, because holders made earlier keep the value they were given.
     */
    var adapterMediaListener: AdapterMediaListener? = null
    var adapterLongClick: AdapterClick? = null

    override fun bind(
        viewHolder: BaseViewHolder<PlanPriceData>,
        position: Int,
        item: PlanPriceData
    ) {
        viewHolder.bindViewHolder(item, position)
    }

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<PlanPriceData> {
        return VoicePlanVH(view, adapterMediaListener)
    }

    /**
     * Every row returns the same type, so all rows share one layout and one holder class.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_TEXT_RIGHT
    }

    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.row_voice_plan
    }

    companion object {
        private const val TYPE_TEXT_RIGHT = 1
    }


    interface AdapterMediaListener {
        fun onItemClick(position: Int, itemPosition: Int, item: PlanPriceData, type: String)
    }
}
