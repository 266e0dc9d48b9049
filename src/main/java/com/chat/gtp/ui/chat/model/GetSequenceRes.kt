package com.chat.gtp.ui.chat.model

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a phrase added locally before the bot exists has no id or order.
 */
data class GetSequenceRes(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("phrase")
    var phrase: String? = null,
    @SerializedName("order")
    var order: Int? = null
) {
    companion object {
        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<GetSequenceRes> =
            object : DiffUtil.ItemCallback<GetSequenceRes>() {
                override fun areItemsTheSame(oldItem: GetSequenceRes, newItem: GetSequenceRes): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: GetSequenceRes,
                    newItem: GetSequenceRes
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
