/*
 * Describes one language by display name and code, with a mutable selection flag. It also supplies
 * the DiffUtil callback the adapter uses to compare items.
 */
package com.chat.gtp.ui.setting

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * isSelected is a var because the activity toggles it in place rather than building new items.
 */
class LanguageData(val name: String = "", val code: String = "", var isSelected : Boolean = false) {

    @SuppressLint("DiffUtilEquals")
    companion object {
        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<LanguageData> =
            object : DiffUtil.ItemCallback<LanguageData>() {
                override fun areItemsTheSame(
                    oldItem: LanguageData,
                    newItem: LanguageData
                ): Boolean {
                    // Items count as the same row when their code fields are the same String
                    // instance.
                    return oldItem.code === newItem.code
                }

                override fun areContentsTheSame(
                    oldItem: LanguageData,
                    newItem: LanguageData
                ): Boolean {
                    return oldItem.toString() == newItem.toString()
                }
            }
    }
}
