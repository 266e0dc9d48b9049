/*
 * Pages a RecyclerView over a list of ShortcutData entries that may be null, sharing that same
 * list with the PagedAdapter base. Each row shows the shortcut's name. A click on its rowFG view
 * is passed to the onItemClick lambda with the current adapter position, the item and the clicked
 * view.
 */
package com.chat.gtp.ui.shortcut

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.databinding.RowShortcutBinding
import com.chat.gtp.paginationhelper.PagedAdapter

/**
 * The base adapter gets the application instance and the same mArrayList, so changes to the list
 * are visible here and to the base.
 */
class ShortcutAdapterNew(
    context: Context,
    private var mArrayList: ArrayList<ShortcutData?>,
    private val onItemClick: (Int, ShortcutData, View) -> Unit
) : PagedAdapter<ShortcutAdapterNew.Companion.DataViewHolder, ShortcutData>(
    ChatGPTApp.instance,
    mArrayList
) {

    private var context: Context

    init {
        this.context = context
    }

    companion object {
        /**
         * The holder keeps an explicit adapter reference because the companion does not capture an
         * adapter instance; through it the click handler reaches onItemClick.
         */
        class DataViewHolder(val binding: RowShortcutBinding, val adapter: ShortcutAdapterNew) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(data: ShortcutData) {

                binding.txtName.text = data.name

                binding.rowFG.setOnClickListener {
                    // adapterPosition is read when the row is clicked, not when it is bound, so it
                    // reflects where the row is now.
                    val integer = adapterPosition
                    adapter.onItemClick.invoke(integer, data, binding.rowFG)
                }

            }
        }

    }


    override fun getItemViewHolder(parent: ViewGroup): DataViewHolder {
        val binding = RowShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataViewHolder(binding, this)
    }

    /**
     * Null entries in the list are not bound.
     */
    override fun onItemBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DataViewHolder) {
            val data = mArrayList[position]
            data?.let { holder.bind(it) }
        }

    }

    /**
     * The count includes null entries.
     */
    override fun getItemCount(): Int {
        return mArrayList.size
    }

}
