package com.chat.gtp.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * The ListAdapter counterpart of [BaseRecyclerViewAdapter]: items are handed in with submitList
 * and compared off the main thread with the given DiffUtil callback.
 *
 * @param ITEM_TYPE   The type of item in the adapter.
 * @param VIEW_HOLDER The ViewHolder type.
 */
abstract class BaseListAdapter<ITEM_TYPE, VIEW_HOLDER : BaseViewHolder<ITEM_TYPE>>(
    diffUtil: DiffUtil.ItemCallback<ITEM_TYPE>
) : ListAdapter<ITEM_TYPE, VIEW_HOLDER>(diffUtil) {

    /**
     * The context of the RecyclerView, set when the first ViewHolder is created.
     */
    protected lateinit var context: Context

    /**
     * Bind the ViewHolder to the data object.
     */
    abstract fun bind(viewHolder: VIEW_HOLDER, position: Int, item: ITEM_TYPE)

    /**
     * Get the layout id for a list item of the given view type.
     */
    @LayoutRes
    abstract fun getRowLayoutId(viewType: Int): Int

    /**
     * Builds the ViewHolder for the inflated row.
     */
    abstract fun getViewHolder(view: View, viewType: Int): VIEW_HOLDER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VIEW_HOLDER {
        context = parent.context
        val viewRoot = LayoutInflater.from(context).inflate(getRowLayoutId(viewType), parent, false)
        return getViewHolder(viewRoot, viewType)
    }

    override fun onBindViewHolder(holder: VIEW_HOLDER, position: Int) {
        bind(holder, position, getItem(position))
    }
}
