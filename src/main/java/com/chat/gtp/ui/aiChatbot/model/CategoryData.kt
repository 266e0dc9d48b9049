/*
 * Describes one category of personas with its image and actor list, read from JSON by Gson, plus
 * two flags that have no SerializedName. Because it is Parcelable, writeToParcel and CREATOR must
 * use the same field order: category, image url, an actors presence flag with its count and items,
 * then isMyChatBot and isSelected. DIFF_CALLBACK supplies the comparisons a list diff needs.
 */
package com.chat.gtp.ui.aiChatbot.model

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

class CategoryData(

    @SerializedName("category")
    val category: String = "",

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("actors")
    val actors: ArrayList<ActAsData>? = null,

    var isMyChatBot: Boolean = false,

    var isSelected: Boolean = false,

    ) : Parcelable {
    companion object {
        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<CategoryData> =
            object : DiffUtil.ItemCallback<CategoryData>() {
                override fun areItemsTheSame(oldItem: CategoryData, newItem: CategoryData): Boolean {
                    // The class does not override equals, so this compares references.
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: CategoryData,
                    newItem: CategoryData
                ): Boolean {
                    return oldItem.toString() == newItem.toString()
                }
            }

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryData> = object : Parcelable.Creator<CategoryData> {
            override fun createFromParcel(parcel: Parcel): CategoryData {
                return CategoryData(
                    category = parcel.readString()!!,
                    imageUrl = parcel.readString(),
                    actors = if (parcel.readInt() == 0) null else ArrayList<ActAsData>().apply {
                        for (i in 0 until parcel.readInt()) {
                            add(ActAsData.CREATOR.createFromParcel(parcel))
                        }
                    },
                    isMyChatBot = parcel.readInt() != 0,
                    isSelected = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<CategoryData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        parcel.writeString(imageUrl)
        // Writes 0 for null, or else 1, the size and each actor, matching createFromParcel.
        if (actors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actors.size)
            actors.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (isMyChatBot) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }
}
