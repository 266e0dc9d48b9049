/*
 * Binds one voice plan price row: the discount label, the old and current price, the duration and
 * the selected styling. Taps on the row go to the adapter listener. The first row always shows the
 * _70_off label, the struck-through old price and the details text. Later rows show a label only
 * when a free trial is active.
 */
package com.chat.gtp.viewHolder

import android.graphics.Paint
import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowVoicePlanBinding
import com.chat.gtp.ui.plan.PlanPriceData
import com.chat.gtp.ui.plan.VoicePlanAdapter

class VoicePlanVH(
    itemView: View,
    private val adapterMediaListener: VoicePlanAdapter.AdapterMediaListener?
) : BaseViewHolder<PlanPriceData>(itemView) {

    var binding: RowVoicePlanBinding = RowVoicePlanBinding.bind(itemView)

    override fun bindViewHolder(item: PlanPriceData, position: Int) {

        if (position == 0) {
            binding.txtDiscount.visibility = View.VISIBLE
            binding.txtDiscount.text = getString(R.string._70_off)
            binding.txtOldPrice.visibility = View.VISIBLE
            binding.txtDetails.visibility = View.VISIBLE
        } else {
            if (item.isFreeTrialActive) {
                binding.txtDiscount.visibility = View.VISIBLE
                binding.txtDiscount.text = getString(R.string.free_trail)
            } else {
                binding.txtDiscount.visibility = View.GONE
            }
            binding.txtOldPrice.visibility = View.GONE
            binding.txtDetails.visibility = View.GONE
        }

        // Each bind sets both the background drawable and the radio state to match
        // item.isSelected, so a reused row keeps no earlier styling.
        if (item.isSelected) {
            binding.llMain.setBackgroundResource(R.drawable.shape_round_corner_sharp)
            binding.radioButton.isChecked = true
        } else {
            binding.llMain.setBackgroundResource(R.drawable.shape_round_grey_bordersharp)
            binding.radioButton.isChecked = false
        }

        // Assigning flags replaces all of the paint's flags with these two, which gives
        // anti-aliased struck-through text.
        binding.txtOldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // A duration value D is shown as "D - ".
        binding.txtCharCount.text = "${item.duration} - "

        binding.txtOldPrice.text = item.oldPrice
        binding.txtPrice.text = item.price

        binding.llMainClick.setOnClickListener {
            adapterMediaListener?.onItemClick(
                adapterPosition,
                adapterPosition,
                item,
                ""
            )
        }
    }
}
