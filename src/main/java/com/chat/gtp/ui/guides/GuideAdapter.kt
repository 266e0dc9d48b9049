/*
 * Binds GuideData rows through a list adapter that diffs items with GuideData.DIFF_CALLBACK. Every
 * position uses the same view type and the row_guide layout. Each row is drawn by a GuideVH, which
 * receives the media listener and the loadMore callback.
 */
package com.chat.gtp.ui.guides

import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.viewHolder.GuideVH

class GuideAdapter(
    private val loadMore: (position: Int) -> Unit
) : BaseListAdapter<GuideData, BaseViewHolder<GuideData>>(
    GuideData.DIFF_CALLBACK
) {

    companion object {
        private const val TYPE_TEXT_RIGHT = 1
    }

    var adapterMediaListener: AdapterMediaListener? = null

    var adapterLongClick: AdapterLongClick? = null
    override fun bind(
        viewHolder: BaseViewHolder<GuideData>,
        position: Int,
        item: GuideData
    ) {
        viewHolder.bindViewHolder(item, position)
    }

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<GuideData> {

        // itemCount is read when the holder is created, not when it is bound. The holder therefore
        // keeps the count as it stood at creation.
        return GuideVH(view, adapterMediaListener, loadMore, itemCount)
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_TEXT_RIGHT
    }

    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.row_guide
    }

    interface AdapterMediaListener {
        fun onItemClick(position: Int, itemPosition: Int, item: GuideData, type: String)
    }

    interface AdapterLongClick {
        fun onItemClick(position: Int, item: GuideData)
    }

}
