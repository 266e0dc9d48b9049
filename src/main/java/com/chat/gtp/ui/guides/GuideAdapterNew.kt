/*
 * Adapts the shared guide list to RecyclerView rows for the paging helper, and the PagedAdapter
 * base receives the same list. Rows are inflated from RowGuideBinding. Each bound row shows an
 * image and a title and reports taps on its llMain tile through the onItemClick lambda.
 */
package com.chat.gtp.ui.guides

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.databinding.RowGuideBinding
import com.chat.gtp.paginationhelper.PagedAdapter

class GuideAdapterNew(
    context: Context,
    mArrayList: ArrayList<GuideData?>,
    private val onItemClick: (position: Int, listData: GuideData, View) -> Unit
) : PagedAdapter<GuideAdapterNew.Companion.DataViewHolder, GuideData>(
    ChatGPTApp.instance,
    mArrayList
) {
    private var context: Context = context
    private var mArrayList: ArrayList<GuideData?> = mArrayList


    override fun getItemViewHolder(parent: ViewGroup): DataViewHolder {
        val binding = RowGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataViewHolder(binding, this)
    }

    override fun onItemBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DataViewHolder) {
            // A null entry is skipped, leaving the holder's previous content in place. Holders of
            // other types are not bound here.
            holder.bind(mArrayList[position] ?: return)
        }

    }


    override fun getItemCount(): Int {
        // Counts every slot in the shared list, null ones included.
        return mArrayList.size
    }

    companion object {
        class DataViewHolder(
            val binding: RowGuideBinding,
            val adapter: GuideAdapterNew
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bind(data: GuideData) {
                Glide.with(binding.root.context).load(data.imageUrl)
                    .transform(RoundedCorners(16))
                    .into(binding.imageView)
                binding.txtDetails.text = data.title
                binding.llMain.setOnClickListener {
                    // The position is read at click time rather than bind time. The llMain view is
                    // passed so the activity can match its id.
                    adapter.onItemClick(adapterPosition, data, binding.llMain)
                }

            }
        }


    }

}
