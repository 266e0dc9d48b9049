/*
 * Lists CategoryData rows, each inflated from row_actor_category and bound by an ActorCategoryVH,
 * with CategoryData.DIFF_CALLBACK handed to the base class. Every bind forwards the item and its
 * position to the holder, which reports clicks through adapterMediaListener.
 */
package com.chat.gtp.ui.aiChatbot.adapter

import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.ui.aiChatbot.model.CategoryData
import com.chat.gtp.viewHolder.ActorCategoryVH

class ActorCategoryAdapter :
    BaseListAdapter<CategoryData, BaseViewHolder<CategoryData>>(CategoryData.DIFF_CALLBACK) {

    companion object {
        private const val TYPE_TEXT_RIGHT = 1
    }

    var adapterMediaListener: AdapterMediaListener? = null
    var adapterLongClick: AdapterClick? = null


    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.row_actor_category
    }

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<CategoryData> {
        // The listener is passed in as it stands at creation time, so it must be assigned before
        // rows are created; later changes do not reach existing holders.
        return ActorCategoryVH(view, adapterMediaListener)

    }

    override fun bind(
        viewHolder: BaseViewHolder<CategoryData>,
        position: Int,
        item: CategoryData,
    ) {
        viewHolder.bindViewHolder(item, position)
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_TEXT_RIGHT
    }

    //------------------------------------------------------
    // interface

    interface AdapterMediaListener {
        fun onItemClick(position: Int, itemPosition: Int, item: CategoryData, type: String)


    }
}
