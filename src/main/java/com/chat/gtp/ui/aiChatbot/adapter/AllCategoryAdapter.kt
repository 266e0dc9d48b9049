/*
 * Shows a paged list of ActAsData rows from mArrayList, each built from a RowTopChartBinding and
 * filled by DataViewHolder.bind. The adapter inflates each holder and hands it a reference to
 * itself, so the holder reports clicks back through the adapter's onItemClick lambda with the row
 * position, the item and the view that was tapped. The list may hold nulls; those rows are counted
 * in the item count but left unbound.
 */
package com.chat.gtp.ui.aiChatbot.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.chat.gtp.databinding.RowTopChartBinding
import com.chat.gtp.paginationhelper.PagedAdapter
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import java.util.ArrayList

class AllCategoryAdapter(
    context: Context,
    private var mArrayList: ArrayList<ActAsData?>,
    private val onItemClick: (Int, ActAsData, View) -> Unit,
) : PagedAdapter<AllCategoryAdapter.Companion.DataViewHolder, ActAsData>(
    ChatGPTApp.instance, mArrayList
) {

    companion object {

        class DataViewHolder(
            val binding: RowTopChartBinding, val adapter: AllCategoryAdapter,
        ) : RecyclerView.ViewHolder(binding.root) {

            fun bind(data: ActAsData) {

                binding.txtAdd?.isVisible = false
                binding.imgRightArrow?.isVisible = true

                // Without an imageUrl, the placeholder itself is loaded with the same 20-pixel
                // rounded corners; otherwise the placeholder shows while the image loads and again
                // if the load fails.
                if (data.imageUrl.isNullOrEmpty()) {
                    Glide.with(itemView.context).load(R.drawable.ic_ai_placeholder)
                        .transform(RoundedCorners(20)).into(binding.imageView)
                } else {
                    Glide.with(itemView.context).load(data.imageUrl)
                        .placeholder(R.drawable.ic_ai_placeholder).transform(RoundedCorners(20))
                        .error(R.drawable.ic_ai_placeholder).into(binding.imageView)
                }

                binding.txtTitle.text = data.actAs
                // The subtitle shows only the first category, for example the first of three; with
                // no categories it is hidden.
                if (data.actorCategories.isNotEmpty()) {
                    binding.txtSubTitle.isVisible = true
                    binding.txtSubTitle.text = data.actorCategories[0].category
                } else {
                    binding.txtSubTitle.isVisible = false
                }

                // Each clickable view passes itself as the third argument so the caller can tell
                // which part of the row was tapped; adapterPosition is read when the click
                // happens, not when the row was bound.
                binding.llName.setOnClickListener {
                    adapter.onItemClick(adapterPosition, data, binding.llName)
                }

                binding.imageView.setOnClickListener {
                    adapter.onItemClick(adapterPosition, data, binding.imageView)
                }

                binding.txtAdd?.setOnClickListener {
                    adapter.onItemClick(adapterPosition, data, binding.txtAdd)
                }

                binding.imgRightArrow?.setOnClickListener {
                    adapter.onItemClick(adapterPosition, data, binding.imgRightArrow)
                }
            }
        }
    }

    override fun getItemViewHolder(parent: ViewGroup): DataViewHolder {
        val binding =
            RowTopChartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataViewHolder(binding, this)
    }

    override fun onItemBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DataViewHolder) {
            val data = mArrayList[position]
            data?.let { holder.bind(it) }
        }
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }
}
