/*
 * Holds one line of plan description text, plus the DiffUtil callback used to compare lists of
 * these lines.
 */
package com.chat.gtp.ui.plan

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class PlanInfoData(
    val description: String=""
) {
    companion object {
        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<PlanInfoData> =
            object : DiffUtil.ItemCallback<PlanInfoData>() {
                // The description acts as the item's identity, so two rows with equal text count
                // as the same item.
                override fun areItemsTheSame(oldItem: PlanInfoData, newItem: PlanInfoData): Boolean {
                    return oldItem.description == newItem.description
                }

                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItem: PlanInfoData, newItem: PlanInfoData): Boolean {
                    return oldItem.toString() == newItem.toString()
                }
            }
    }
}
