/*
 * Holds one shortcut record that Gson fills from JSON using the SerializedName keys, and lets
 * Android components pass it around as a Parcelable. writeToParcel and Creator.createFromParcel
 * must handle the same seven fields in the same order: the id, five strings, then the selection
 * flag as an int. The companion object also supplies a DiffUtil callback for list adapters that
 * show these records.
 */
package com.chat.gtp.ui.shortcut

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import androidx.recyclerview.widget.DiffUtil

import com.chat.gtp.models.BaseModel
import com.google.gson.annotations.SerializedName

class ShortcutData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("prompt_suffix") val promptSuffix: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("createdAt") val createdAt: String = "",
    @SerializedName("updatedAt") val updatedAt: String = "",
    var isSelected: Boolean,
) : BaseModel(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(promptSuffix)
        parcel.writeString(description)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        // Written as 1 or 0; createFromParcel maps any nonzero int back to true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShortcutData> = Creator()

        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<ShortcutData> = object : DiffUtil.ItemCallback<ShortcutData>() {
            override fun areItemsTheSame(oldItem: ShortcutData, newItem: ShortcutData): Boolean {
                return oldItem.name == newItem.name || oldItem.isSelected == newItem.isSelected
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: ShortcutData, newItem: ShortcutData): Boolean {
                return oldItem.toString() == newItem.toString()
            }
        }

    }

    class Creator : Parcelable.Creator<ShortcutData> {
        override fun createFromParcel(parcel: Parcel): ShortcutData {
            return ShortcutData(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ShortcutData?> {
            return arrayOfNulls(size)
        }
    }
}
