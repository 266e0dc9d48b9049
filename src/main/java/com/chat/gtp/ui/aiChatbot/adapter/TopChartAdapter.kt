/*
 * Shows a list of ActAsData entries as rows with a rounded image, a title and an optional category
 * subtitle, and passes taps to a callback given by the caller. getItemViewType returns a single
 * view type, so every row inflates row_top_chart and gets a DataViewHolder. bind hands each item
 * to that holder's bindViewHolder. Taps on the name area, the image or the add button all call the
 * same callback with the tapped view, so the caller tells them apart by that view.
 */
package com.chat.gtp.ui.aiChatbot.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RowTopChartBinding
import com.chat.gtp.ui.aiChatbot.model.ActAsData

class TopChartAdapter(
    private val onItemClick: (position: Int, item: ActAsData, view: View) -> Unit
) : BaseListAdapter<ActAsData, BaseViewHolder<ActAsData>>(diffUtil = ActAsData.DIFF_CALLBACK) {

    companion object {

        private const val TYPE_TEXT_RIGHT = 1

    }


    override fun bind(
        viewHolder: BaseViewHolder<ActAsData>, position: Int, item: ActAsData,
    ) = viewHolder.bindViewHolder(item, position)

    /**
     * Every position returns TYPE_TEXT_RIGHT, so both branches below build the same holder.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_TEXT_RIGHT
    }

    override fun getRowLayoutId(viewType: Int) = R.layout.row_top_chart

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<ActAsData> =
        when (viewType) {
            TYPE_TEXT_RIGHT -> DataViewHolder(RowTopChartBinding.bind(view))
            else -> DataViewHolder(RowTopChartBinding.bind(view))
        }

    inner class DataViewHolder(val binding: RowTopChartBinding) :
        BaseViewHolder<ActAsData>(binding.root) {
        override fun bindViewHolder(item: ActAsData, position: Int) {
            // Safe calls skip these views when the binding holds them as null.
            binding.txtAdd?.visibility = View.VISIBLE
            binding.imgRightArrow?.visibility = View.GONE
            // A null or empty URL loads the placeholder directly. Otherwise the placeholder shows
            // while the image loads and again on error, both rounded with a 20-pixel radius.
            if (item.imageUrl.isNullOrEmpty()) {
                Glide.with(itemView.context)
                    .load(R.drawable.ic_ai_placeholder).transform(RoundedCorners(20))
                    .into(binding.imageView)
            } else {
                Glide.with(itemView.context)
                    .load(item.imageUrl)
                    .placeholder(R.drawable.ic_ai_placeholder)
                    .transform(RoundedCorners(20))
                    .error(R.drawable.ic_ai_placeholder)
                    .into(binding.imageView)
            }
            binding.txtTitle.text = item.actAs
            // Only the first category is shown. Visibility is set in both branches because a
            // recycled row keeps its earlier state.
            if (item.actorCategories.isNotEmpty()) {
                binding.txtSubTitle.text = item.actorCategories[0].category
                binding.txtSubTitle.visibility = View.VISIBLE
            } else {
                binding.txtSubTitle.visibility = View.GONE
            }
            binding.llName.setOnClickListener {
                // adapterPosition is read when the tap happens, not captured at bind time, so it
                // reflects any moves since binding.
                onItemClick(adapterPosition, item, binding.llName)
            }
            binding.imageView.setOnClickListener {
                onItemClick(adapterPosition, item, binding.imageView)
            }
            binding.txtAdd?.setOnClickListener {
                onItemClick(adapterPosition, item, binding.txtAdd!!)
            }
        }
    }
}
