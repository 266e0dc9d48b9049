/*
 * Shows one plan detail from the item's description. A long press anywhere on the row goes to
 * AdapterClick with the holder's adapter position and the item.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowPlanInfoBinding
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.ui.plan.PlanInfoData

class PlanInfoVH(itemView: View, private val adapterLongClick: AdapterClick?) : BaseViewHolder<PlanInfoData>(itemView) {
    var binding: RowPlanInfoBinding = RowPlanInfoBinding.bind(itemView)
    override fun bindViewHolder(item: PlanInfoData, position: Int) {

        binding.txtPlanDetails.text = item.description

        binding.root.setOnLongClickListener{
            adapterLongClick?.onItemClick(adapterPosition, item)
            // Returning true consumes the long press, so the view's default long-click handling
            // does not also run.
            true
        }
    }
}
