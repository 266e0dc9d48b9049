/*
 * Binds rows of recent chats for a RecyclerView, with each row built from a
 * RecentChatMessageEntity. A row shows the message as its title, the act-as name, and an avatar
 * loaded with Glide. A fallback label or placeholder image is used when a value is missing. The
 * status flag, converted with toIntToBool, chooses the highlight color and shows or hides the
 * delete and edit icons. Clicks on the title, name, delete and edit views go to an
 * ExploreAdapterListener together with the row's current adapter position.
 */
package com.chat.gtp.ui.chat

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chat.gtp.R
import com.chat.gtp.base.BaseRecyclerViewAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RRecentChatBinding
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.extension.toIntToBool
import com.chat.gtp.extension.visible

class RecentChatAdapter(
    val viewModel: ChatGptViewModel
) : BaseRecyclerViewAdapter<RecentChatMessageEntity, RecentChatAdapter.ExploreViewHolder>() {

    override fun bind(
        viewHolder: ExploreViewHolder,
        position: Int,
        item: RecentChatMessageEntity
    ) {
        viewHolder.bindViewHolder(item, position)
    }

    override fun getViewHolder(view: View, viewType: Int): ExploreViewHolder {
        // The holder copies the listener reference when it is created, so itemClickListener must
        // be set before rows are created. Assigning it later does not reach holders that already
        // exist.
        return ExploreViewHolder(view, viewModel, itemClickListener)
    }

    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.r_recent_chat
    }

    var itemClickListener: ExploreAdapterListener? = null

    class ExploreViewHolder(
        view: View,
        val viewModel: ChatGptViewModel,
        var itemClickListener: ExploreAdapterListener?
    ) : BaseViewHolder<RecentChatMessageEntity>(view) {

        private val bind = RRecentChatBinding.bind(view)
        override fun bindViewHolder(item: RecentChatMessageEntity, position: Int) {
            val context = bind.root.context
            // A status that converts to true gives recent_selection_color for the texts and icons.
            // Anything else gives textColorBlack.
            val color = ContextCompat.getColor(
                context,
                if (item.status.toIntToBool()) R.color.recent_selection_color else R.color.textColorBlack
            )
            val message = item.message
            // Both a null and an empty message fall back to the "Chat AI" label.
            if (message.isNullOrEmpty())
                bind.txtName.text = "Chat AI"
            else
                bind.txtName.text = item.message
            // Only null falls back here, so an empty actAsName is shown as an empty label.
            if (item.actAsName != null)
                bind.txtActAs.text = item.actAsName
            else
                bind.txtActAs.text = "Chat AI"
            // Without an image URL the placeholder itself is loaded. With a URL, the placeholder
            // shows while the image loads.
            if (item.actAsImage.isNullOrEmpty())
                Glide.with(context).load(R.drawable.ic_ai_placeholder).into(bind.imgUser)
            else
                Glide.with(context).load(item.actAsImage)
                    .placeholder(R.drawable.ic_ai_placeholder).into(bind.imgUser)
            bind.imgDelete.visible(item.status.toIntToBool())
            bind.txtName.setTextColor(color)
            bind.txtActAs.setTextColor(color)
            bind.imgDelete.setColorFilter(color)
            bind.imgEdit.setColorFilter(color)
            bind.imgEdit.visible(item.status.toIntToBool())

            // adapterPosition is read when the click happens, not when the row is bound, so it
            // follows later moves. It is -1 (NO_POSITION) if the holder is no longer attached.
            bind.txtName.setOnClickListener {
                itemClickListener?.onItemClick(
                    item,
                    adapterPosition
                )
            }
            bind.txtActAs.setOnClickListener {
                itemClickListener?.onItemClick(
                    item,
                    adapterPosition
                )
            }
            bind.imgDelete.setOnClickListener {
                itemClickListener?.onDeleteItemClick(
                    item,
                    adapterPosition
                )
            }
            bind.imgEdit.setOnClickListener {
                itemClickListener?.onEditItemClick(
                    item,
                    adapterPosition
                )
            }

        }

        /**
         * Tints the avatar's background by its drawable type. A ShapeDrawable is tinted through
         * its paint, a GradientDrawable and a ColorDrawable directly, and any other background is
         * left unchanged.
         */
        private fun setImage(binding: RRecentChatBinding, color: Int) {
            val actAsImage = binding.imgUser.background
            if (actAsImage is ShapeDrawable) {
                val paint = actAsImage.paint
                paint.color = color
            } else if (actAsImage is GradientDrawable) {
                actAsImage.setColor(color)
            } else if (actAsImage is ColorDrawable) {
                actAsImage.color = color
            }

        }

    }

    /**
     * Callbacks for row clicks. Each one receives the bound entity and the position at click time.
     */
    interface ExploreAdapterListener {
        fun onItemClick(itemClick: RecentChatMessageEntity, position: Int)
        fun onDeleteItemClick(itemClick: RecentChatMessageEntity, position: Int)
        fun onEditItemClick(itemClick: RecentChatMessageEntity, position: Int)
    }

}
