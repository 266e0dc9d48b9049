/*
 * Extends the guide model with an error string the API response may carry, and supplies the
 * DiffUtil callback for body blocks.
 */
package com.chat.gtp.ui.guides

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

class GuideDetailsData (
    @field:SerializedName("error") var error :String = "",
    ): GuideData() {
    companion object {
        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<GuideData.Body> =
            object : DiffUtil.ItemCallback<GuideData.Body>() {
                override fun areContentsTheSame(oldItem: GuideData.Body, newItem: GuideData.Body): Boolean {
                    return oldItem.toString() == newItem.toString()
                }

                // Blocks with identical content count as the same item; type is compared only
                // through toString in areContentsTheSame.
                override fun areItemsTheSame(oldItem: GuideData.Body, newItem: GuideData.Body): Boolean {
                    return oldItem.content == newItem.content
                }
            }
    }
}
