/*
 * Binds one selectable category row: it shows the category name, marks the selected item with a
 * check image, and reports taps to the adapter listener with the holder's current adapter
 * position.
 */
package com.chat.gtp.viewHolder

import android.view.View
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowLanguageBinding
import com.chat.gtp.ui.aiChatbot.adapter.CategorySelectionAdapter
import com.chat.gtp.ui.aiChatbot.model.CategoryData

class CategorySelectionVH(
    itemView: View,
    private val adapterMediaListener: CategorySelectionAdapter.AdapterMediaListener?) :
    BaseViewHolder<CategoryData>(itemView) {

    var binding= RowLanguageBinding.bind(itemView)


    override fun bindViewHolder(item: CategoryData, position: Int) {
        binding.txtLanguage.text=item.category
        if(item.isSelected){
            binding.imageview.visibility=View.VISIBLE
        }else{
            // INVISIBLE rather than GONE keeps the image's space, so selected and unselected rows
            // lay out the same.
            binding.imageview.visibility=View.INVISIBLE
        }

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
