/*
 * Binds one block of a guide's body, showing at most one of five views chosen by the block's
 * trimmed type: subtitle, paragraph, human message, AI message, or an image loaded through Glide
 * from the content. Every view is hidden first, so a recycled row never keeps a view from its
 * previous block.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.bumptech.glide.Glide
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowGuideDetailsBinding
import com.chat.gtp.ui.guides.GuideData
import com.chat.gtp.ui.guides.GuideDetailsAdapter

class GuideDetailsVH(itemView: View, private val adapterMediaListener: GuideDetailsAdapter.AdapterMediaListener?) :
    BaseViewHolder<GuideData.Body>(itemView) {
    var binding = RowGuideDetailsBinding.bind(itemView)
    override fun bindViewHolder(item: GuideData.Body, position: Int) {
        // Set default visibility to GONE for all views
        binding.imageView.visibility = View.GONE
        binding.txtDescription.visibility = View.GONE
        binding.txtTitle.visibility = View.GONE
        binding.messageHuman.visibility = View.GONE
        binding.messageAI.visibility = View.GONE

        // Handle view based on item type
        when (item.type.trim()) {
            "subtitle" -> {
                binding.txtTitle.visibility = View.VISIBLE
                binding.txtTitle.text = item.content
            }
            "paragraph" -> {
                binding.txtDescription.visibility = View.VISIBLE
                binding.txtDescription.text = item.content
            }
            "human_message" -> {
                binding.messageHuman.visibility = View.VISIBLE
                binding.messageHuman.text = item.content
            }
            "ai_message" -> {
                binding.messageAI.visibility = View.VISIBLE
                binding.messageAI.text = item.content
            }
            "image" -> {
                binding.imageView.visibility = View.VISIBLE
                // For image blocks the content string is the Glide load source.
                Glide.with(itemView.context)
                    .load(item.content)
                    .into(binding.imageView)
            }
        }
    }
}
