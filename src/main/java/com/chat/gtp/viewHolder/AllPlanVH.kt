/*
 * Binds one plan price row. It sets the discount, old-price and early-adopter badges from the row
 * position and trial flag, styles the row by selection, fills in the duration and prices, and
 * forwards taps on the clickable area to the adapter listener. Each visibility and check state is
 * set in every branch, so a recycled row never keeps state from a previous item.
 */
package com.chat.gtp.viewHolder

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowPlanPriceBinding
import com.chat.gtp.ui.plan.AllPlanAdapter
import com.chat.gtp.ui.plan.PlanPriceData

class AllPlanVH(itemView: View, private val adapterMediaListener: AllPlanAdapter.AdapterMediaListener?) :
    BaseViewHolder<PlanPriceData>(itemView) {
    var binding = RowPlanPriceBinding.bind(itemView)
    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(item: PlanPriceData, position: Int) {

        // Row 0 always shows the free-trial badge, the struck old price and the early-adopter
        // label, whatever isFreeTrialActive says. Other rows show only the trial badge, and only
        // when that flag is set.
        if(position==0){
            binding.txtDiscount.visibility = View.VISIBLE
            binding.txtDiscount.text = getString(R.string.free_trail)
            binding.txtOldPrice.visibility=View.VISIBLE
            binding.txtEarlyAdopter.visibility = View.VISIBLE
        }else{
            if(item.isFreeTrialActive){
                binding.txtDiscount.visibility = View.VISIBLE
                binding.txtDiscount.text = getString(R.string.free_trail)
            }else {
                binding.txtDiscount.visibility = View.GONE
            }
            binding.txtOldPrice.visibility=View.GONE
            binding.txtEarlyAdopter.visibility = View.GONE
        }

        if(item.isSelected){
            binding.llMain.setBackgroundResource(R.drawable.shape_round_corner_sharp)
            binding.radioButton.isChecked=true
        }else{
            binding.llMain.setBackgroundResource(R.drawable.shape_round_grey_bordersharp)
            binding.radioButton.isChecked=false
        }


        // Assignment replaces any existing paint flags with strike-through plus anti-aliasing.
        binding.txtOldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.txtDuration.text=item.duration+" - "

        binding.txtOldPrice.text=item.oldPrice

        binding.txtPrice.text=item.price

        binding.llMainClick.setOnClickListener {
            adapterMediaListener?.onItemClick(
                position = adapterPosition,
                item = item,
                itemPosition = adapterPosition,
                type = ""
            )

        }
    }

}
