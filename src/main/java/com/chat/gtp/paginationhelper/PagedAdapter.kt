package com.chat.gtp.paginationhelper

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.databinding.ProgressCircleVerticalBinding

/**
 * The adapter for a list that a pagination helper fills: the helper marks "loading the next
 * page" with a trailing null in the shared list, which shows here as a progress row. Subclasses
 * make and bind the rows of the real items. The context is the subclasses' to keep; rows inflate
 * from their parent's.
 */
abstract class PagedAdapter<VH : RecyclerView.ViewHolder, T>(
    context: Context,
    private val list: ArrayList<T?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class LoadingViewHolder(binding: ProgressCircleVerticalBinding) : RecyclerView.ViewHolder(binding.root)

    abstract fun getItemViewHolder(parent: ViewGroup): VH

    abstract fun onItemBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    override fun getItemViewType(position: Int): Int =
        if (list[position] == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_LOADING) {
            LoadingViewHolder(ProgressCircleVerticalBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            getItemViewHolder(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is LoadingViewHolder) onItemBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int = list.size

    private companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }
}
