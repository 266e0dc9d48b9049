/*
 * Binds a popular persona card with a background image, a title from actAs and a subtitle from the
 * first category. Taps on the card go to the adapter listener with the adapter position twice, the
 * item and an empty string.
 */
package com.chat.gtp.viewHolder

import com.bumptech.glide.Glide
import com.chat.gtp.R
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowPopularBinding
import com.chat.gtp.ui.aiChatbot.adapter.PopularAdapter
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import android.view.View

class PopularVH(itemView: View, private val adapterMediaListener: PopularAdapter.AdapterMediaListener?) :
    BaseViewHolder<ActAsData>(itemView) {
    var binding: RowPopularBinding = RowPopularBinding.bind(itemView)
    override fun bindViewHolder(item: ActAsData, position: Int) {
        itemView.context.resources.getDimensionPixelSize(R.dimen.round_corner)

        // A null or empty imageUrl falls back to the bundled drawable, so the card always gets a
        // background.
        if(item.imageUrl.isNullOrEmpty()){
            Glide.with(itemView.context).load(R.drawable.dummy_guide_one).into(binding.imgPopularBg)
        }else{

            Glide.with(itemView.context).load(item.imageUrl).into(binding.imgPopularBg)
        }

        binding.txtTitle.text = item.actAs
        // Only the first category is shown. With an empty list the subtitle text is not set on
        // this bind.
        if (item.actorCategories.isNotEmpty()){
            binding.txtSubTitle.text = item.actorCategories.get(0).category
        }


        binding.llMain.setOnClickListener {
            adapterMediaListener?.onItemClick(
                adapterPosition,
                adapterPosition,item,""
            )
        }

    }
}
