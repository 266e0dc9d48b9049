package com.chat.gtp.base

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.listener.IItemListener

/**
 * A base RecyclerView adapter.
 *
 * @param ITEM_TYPE   The type of item in the adapter.
 * @param VIEW_HOLDER The ViewHolder type.
 */
abstract class BaseRecyclerViewAdapter<ITEM_TYPE, VIEW_HOLDER : BaseViewHolder<ITEM_TYPE>> : RecyclerView.Adapter<VIEW_HOLDER>() {

    /**
     * The click listener.
     */
    private var clickListener: IItemListener<ITEM_TYPE>? = null

    /**
     * The item data list.
     */
    private var dataList: MutableList<ITEM_TYPE> = mutableListOf()

    /**
     * The context to be used globally.
     */
    protected lateinit var context: Context

    /**
     * Bind the ViewHolder to the data object.
     *
     * @param viewHolder The ViewHolder.
     * @param position   The position of the item in the adapter.
     * @param item       The item object.
     */
    abstract fun bind(viewHolder: VIEW_HOLDER, position: Int, item: ITEM_TYPE)

    /**
     * Get the layout id for a list item.
     *
     * @param viewType The view type.
     * @return The layout id for the list item.
     */
    @LayoutRes
    abstract fun getRowLayoutId(viewType: Int): Int

    /**
     * Builds the [ViewHolder].
     *
     * @param view     The list item view.
     * @param viewType The view type.
     * @return ViewHolder.
     */
    abstract fun getViewHolder(view: View, viewType: Int): VIEW_HOLDER

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): VIEW_HOLDER {
        // Assigned only here, so reading context before the first onCreateViewHolder throws
        // UninitializedPropertyAccessException.
        context = parent.context
        val layoutId = getRowLayoutId(viewType)
        // attachToRoot is false because RecyclerView attaches rows itself. Parent is still passed
        // so the row's XML layout params are resolved.
        val viewRoot = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return getViewHolder(viewRoot, viewType)
    }

    /**
     * Invoked when [ViewHolder] needs to bind the data object.
     */
    override fun onBindViewHolder(@NonNull holder: VIEW_HOLDER, position: Int) {
        bind(holder, position, dataList[position])
    }

    /**
     * Returns the item count in adapter.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Adds item to last.
     */
    fun add(item: ITEM_TYPE) {
        dataList.add(item)
        // Appending notifies the whole data set rather than one insertion, so every visible row
        // rebinds.
        notifyDataSetChanged()
    }

    fun add(position: Int, item: ITEM_TYPE) {
        dataList.add(position, item)
        // Position must be within 0..size, otherwise the list throws before any notification is
        // sent.
        notifyItemInserted(position)
    }

    fun set(position: Int, item: ITEM_TYPE) {
        dataList[position] = item
        notifyItemChanged(position)
    }

    fun remove(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Adds all item to adapter.
     *
     * @param items the list of item to add.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addItems(items: MutableList<ITEM_TYPE>) {
        if (items.isNotEmpty()) {
            // Count is taken before addAll so the inserted range starts at the old end. For
            // example, 5 existing plus 3 new notifies positions 5 to 7.
            val oldItemCount = itemCount
            if (dataList.addAll(items)) {
                notifyItemRangeInserted(oldItemCount, items.size)
            }
        }
    }

    /**
     * Clears old data and adds all new items.
     *
     * @param items the list of item to add in the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: MutableList<ITEM_TYPE>) {
        // Keeps the caller's list itself, so later changes the caller makes show up without any
        // notification.
        dataList = items
        notifyDataSetChanged()
    }

    fun setItemsWithoutNotify(items: MutableList<ITEM_TYPE>) {
        dataList = items
    }

    /**
     * Clear all data from the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        dataList.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setShuffle() {
        dataList.shuffle()
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so mutating it skips adapter notifications.
     */
    fun getItems(): MutableList<ITEM_TYPE> {
        return dataList
    }

    fun getItemsData(position: Int): ITEM_TYPE {
        return dataList[position]
    }
}
