/*
 * Describes a guide as Gson-mapped fields holding a list of typed content blocks, with a DiffUtil
 * callback that lets list adapters match guides. Fields absent from the JSON keep the constructor
 * defaults.
 */
package com.chat.gtp.ui.guides

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

open class GuideData(
    @field:SerializedName("body") val body :List<Body> = emptyList(),
    @field:SerializedName("id") val id :Int = 0,
    @field:SerializedName("title") val title :String = "",
    @field:SerializedName("image_url") val imageUrl :String = "",
    @field:SerializedName("createdAt") val createdAt :String = "",
    @field:SerializedName("updatedAt") val updatedAt :Any = Any(),

    ) {
    companion object {
        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<GuideData> = object : DiffUtil.ItemCallback<GuideData>() {
            override fun areContentsTheSame(oldItem: GuideData, newItem: GuideData): Boolean {
                return oldItem.toString() == newItem.toString()
            }

            // Two guides count as the same row when their ids match, so a guide whose title or
            // image changes is updated in place rather than removed and re-added.
            override fun areItemsTheSame(oldItem: GuideData, newItem: GuideData): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    data class Body (
        @field:SerializedName("type") val type : String = "",
        @field:SerializedName("content") val content : String = ""
    )
}
