/*
 * Binds one actor category row: it picks the icon source from the item's own-chatbot flag, shows
 * the category name, and forwards row taps to the adapter listener. Icons load through Glide into
 * the row's image view.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.bumptech.glide.Glide
import com.chat.gtp.R
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowActorCategoryBinding
import com.chat.gtp.ui.aiChatbot.adapter.ActorCategoryAdapter
import com.chat.gtp.ui.aiChatbot.model.CategoryData

class ActorCategoryVH(
    itemView: View,
    private val adapterMediaListener: ActorCategoryAdapter.AdapterMediaListener?
) :
    BaseViewHolder<CategoryData>(itemView) {
    var binding = RowActorCategoryBinding.bind(itemView)
    override fun bindViewHolder(item: CategoryData, position: Int) {
        // Own-chatbot rows always show the local account drawable, with the same drawable as the
        // error image. Other rows load the remote URL and show the lock drawable if loading fails.
        if(item.isMyChatBot){
            Glide.with(itemView.context)
                .load(R.drawable.ic_my_account)
                .error(R.drawable.ic_my_account)
                .into(binding.imgIcon)
        }else {
            Glide.with(itemView.context)
                .load(item.imageUrl)
                .error(R.drawable.ic_lock)
                .into(binding.imgIcon)
        }

        binding.txtTitle.text=item.category

        binding.llMain.setOnClickListener {
            adapterMediaListener?.onItemClick(
                position = adapterPosition,
                item = item,
                itemPosition = adapterPosition,
                type = ""
            )
        }
    }
}
