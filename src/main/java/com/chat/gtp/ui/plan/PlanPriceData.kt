/*
 * Holds one purchasable plan's display strings, its Google plan id and its changeable trial and
 * selection flags, plus the DiffUtil callback used to compare lists of plans.
 */
package com.chat.gtp.ui.plan

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class PlanPriceData(
    val duration: String = "1 Year",
    val price: String = "$69.99",
    val oldPrice: String = "$199.99",
    val planGoogleId: String = "",
    var isFreeTrialActive: Boolean = false,
    var isSelected: Boolean = false
) {
    companion object {
        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<PlanPriceData> =
            object : DiffUtil.ItemCallback<PlanPriceData>() {
                // Items are matched by duration alone, so two plans with the same duration text
                // are treated as the same row.
                override fun areItemsTheSame(oldItem: PlanPriceData, newItem: PlanPriceData): Boolean {
                    return oldItem.duration == newItem.duration
                }

                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItem: PlanPriceData, newItem: PlanPriceData): Boolean {
                    return oldItem.toString() == newItem.toString()
                }
            }
    }
}
