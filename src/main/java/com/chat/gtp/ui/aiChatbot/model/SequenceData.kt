package com.chat.gtp.ui.aiChatbot.model

import androidx.recyclerview.widget.DiffUtil

/**
 * Sequence phrases are plain strings, so the diff callback compares the strings themselves.
 */
class SequenceData {
    companion object {
        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<String> =
            object : DiffUtil.ItemCallback<String>() {
                override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
