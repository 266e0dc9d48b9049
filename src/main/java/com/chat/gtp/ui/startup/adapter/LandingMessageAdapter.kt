/*
 * Shows the landing-screen conversation as a list with three kinds of row. For each message,
 * getItemViewType picks a kind from the message's type, role and typing flag. getRowLayoutId turns
 * that kind into a layout, and getViewHolder wraps the inflated view in the matching holder, which
 * bind then fills. Only the left-hand holder gets the view model and the size-change callback
 * passed to the constructor.
 */
package com.chat.gtp.ui.startup.adapter

import android.util.SparseIntArray
import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.db.entity.LandingMessageEntity
import com.chat.gtp.listener.AdapterClick

class LandingMessageAdapter(
    val viewModel: BaseViewModel,
    val callback: (Boolean) -> Unit
) : BaseListAdapter<LandingMessageEntity, BaseViewHolder<LandingMessageEntity>>(
    LandingMessageEntity.DIFF_CALLBACK
) {
    var adapterMediaListener: AdapterMediaListener? = null
    var adapterLongClick: AdapterClick? = null

    companion object {
        private const val TYPE_TEXT_RIGHT = 1
        private const val TYPE_TEXT_LEFT = 2
        private const val TYPE_TYPING = 3

        /**
         * Keys are the TYPE_ constants. A view type with no entry reads back as 0 from
         * SparseIntArray, so a new type needs a layout here and a case in getViewHolder whose
         * binding matches that layout.
         */
        private val containerLayoutRes = object : SparseIntArray() {
            init {
                put(TYPE_TEXT_RIGHT, R.layout.r_msg_text_right)
                put(TYPE_TEXT_LEFT, R.layout.r_startp_msg_text_left)
                put(TYPE_TYPING, R.layout.r_msg_typing_left)
            }
        }
    }

    override fun getRowLayoutId(viewType: Int): Int = containerLayoutRes[viewType]

    override fun bind(
        viewHolder: BaseViewHolder<LandingMessageEntity>,
        position: Int,
        item: LandingMessageEntity
    ) {
        viewHolder.bindViewHolder(item, position)
    }

    /**
     * TYPE_TYPING and any unmapped type both fall to the typing holder.
     */
    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<LandingMessageEntity> =
        when (viewType) {
            TYPE_TEXT_RIGHT -> RightLandingTextMessageVH(view)
            TYPE_TEXT_LEFT -> LeftLandingTextMessageVH(view, viewModel, callback)
            else -> LandingTypingVH(view)
        }

    /**
     * An empty type gives the typing row whatever the role. For example, role "AI" with typing
     * false and a non-empty type gives TYPE_TEXT_LEFT. The !! throws if the list holds a null at
     * this position.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Non-AI messages go on the right; AI messages show the typing row while still typing.
        if (item!!.type.isNotEmpty()) {
            if (item.role != "AI") {
                return TYPE_TEXT_RIGHT
            }
            if (item.typingStatus) {
                return TYPE_TYPING
            }
            return TYPE_TEXT_LEFT
        }
        return TYPE_TYPING
    }


    interface AdapterMediaListener {
        fun onItemClick(
            position: Int,
            itemPosition: Int,
            item: LandingMessageEntity,
            type: String
        )
    }
}
