/*
 * Binds one guide card with a rounded-corner image and a title, and forwards card taps to the
 * adapter listener. It also asks for more guides when the last known row is bound.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowGuideBinding
import com.chat.gtp.ui.guides.GuideAdapter
import com.chat.gtp.ui.guides.GuideData

class GuideVH(itemView: View, private val adapterMediaListener: GuideAdapter.AdapterMediaListener?,    private val loadMore: (Int) -> Unit,    private val totalItem: Int) :
    BaseViewHolder<GuideData>(itemView) {

    var binding = RowGuideBinding.bind(itemView)
    override fun bindViewHolder(item: GuideData, position: Int) {
        // RoundedCorners takes a radius in pixels, here 30.
        val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(30))
        Glide.with(itemView.context)
            .load(item.imageUrl)
            .apply(requestOptions)
            .into(binding.imageView)
        binding.txtDetails.text= item.title
        binding.root.setOnClickListener {
            adapterMediaListener?.onItemClick(
                position = adapterPosition,
                item = item,
                itemPosition = adapterPosition,
                type = ""
            )
        }

        // totalItem is fixed when the holder is created. With totalItem 10, binding position 9
        // calls loadMore(9), and it fires again each time that row is rebound.
        if(position==totalItem-1){
            loadMore(position)
        }
    }

}
