/*
 * Shows each ShortcutData as a selectable text chip in a RecyclerView list, styled by subscription
 * state, selection and the app theme. The adapter passes its stored subscription flag and its
 * click listener into each holder when that holder is created, so later changes reach only holders
 * created afterwards. Binding picks a background and text color from these cases and sends taps to
 * the listener with the holder's current adapter position.
 */
package com.chat.gtp.ui.chat

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View

import androidx.core.content.ContextCompat

import com.chat.gtp.R
import com.chat.gtp.base.BaseRecyclerViewAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RChatBottomItemBinding
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.shortcut.ShortcutData

class BottomMenuAdapter(isSubscribe: Boolean) :
    BaseRecyclerViewAdapter<ShortcutData, BottomMenuAdapter.ExploreViewHolder>() {

    /**
     * Holds the subscription state given to holders as they are created; the public isSubscribe
     * setter writes here.
     */
    private var subscribed: Boolean = isSubscribe

    // The getter always reports true; the stored value is what new holders receive
    var isSubscribe: Boolean
        get() = true
        set(value) {
            subscribed = value
        }

    /**
     * Each holder copies this reference when it is created, so a listener set later does not reach
     * existing holders.
     */
    var itemClickListener: ExploreAdapterListener? = null

    class ExploreViewHolder(
        view: View,
        var itemClickListener: ExploreAdapterListener?,
        isSubscribe: Boolean
    ) : BaseViewHolder<ShortcutData>(view) {
        private var subscribed: Boolean = isSubscribe

        // The getter always reports true; binding uses the stored value
        var isSubscribe: Boolean
            get() = true
            set(value) {
                subscribed = value
            }

        private val bind = RChatBottomItemBinding.bind(view)
        override fun bindViewHolder(item: ShortcutData, position: Int) {
            bind.txtName.text = item.name

            // Subscribed items use the unlocked backgrounds, and unsubscribed items use the lock
            // variants.
            if (subscribed) {
                if (item.isSelected) {
                    bind.txtName.setBackgroundResource(R.drawable.short_selected_item)

                    bind.txtName.setTextColor(ContextCompat.getColor(bind.txtName.context,
                        R.color.white))
                } else {
                    bind.txtName.setBackgroundResource(R.drawable.short_default_item)

                    // Only unselected items depend on the theme here: theme "1" gives black text,
                    // and any other value gives white text.
                    if (AppSettingsRepository.getInstance(bind.txtName.context).getTheme() == "1")
                    {
                        bind.txtName.setTextColor(ContextCompat.getColor(bind.txtName.context,
                            R.color.black))
                    }else{
                        bind.txtName.setTextColor(ContextCompat.getColor(bind.txtName.context,
                            R.color.white))
                    }
                }
            } else if (item.isSelected) {

                bind.txtName.setBackgroundResource(R.drawable.short_selected_lock_item)

                bind.txtName.setTextColor(ContextCompat.getColor(bind.txtName.context,
                    R.color.white))

            } else {
                // For an unsubscribed, unselected item, theme "1" picks short_default_lock_item_
                // with black text, and any other value picks the dark lock variant with white
                // text.
                if (AppSettingsRepository.getInstance(bind.txtName.context).getTheme() == "1")
                {
                    bind.txtName.setBackgroundResource(R.drawable.short_default_lock_item_)

                    bind.txtName.setTextColor(ContextCompat.getColor(bind.txtName.context,
                        R.color.black))
                }else{
                    bind.txtName.setBackgroundResource(R.drawable.short_default_lock_itemdark_)

                    bind.txtName.setTextColor(ContextCompat.getColor(bind.txtName.context,
                        R.color.white))
                }

            }
            // adapterPosition is read at tap time, so it reflects moves made since binding, and a
            // null listener makes the tap do nothing.
            bind.txtName.setOnClickListener {
                if (itemClickListener != null) {
                    itemClickListener!!.onItemClick(item, adapterPosition)
                }
            }
        }

        /**
         * Recolors the llMain background in place for shape, gradient and plain color drawables,
         * and leaves any other drawable type unchanged.
         */
        private fun setImage(binding: RChatBottomItemBinding, color: Int) {
            val unwrappedDrawable = binding.llMain.background
            when (unwrappedDrawable) {
                is ShapeDrawable -> {
                    unwrappedDrawable.paint.color = color
                }
                is GradientDrawable -> {
                    unwrappedDrawable.setColor(color)
                }
                is ColorDrawable -> {
                    unwrappedDrawable.color = color
                }
            }
        }
    }

    override fun bind(viewHolder: ExploreViewHolder, position: Int, item: ShortcutData) {
        viewHolder.bindViewHolder(item, position)
    }

    override fun getViewHolder(view: View, viewType: Int): ExploreViewHolder {
        // Holders receive the stored flag rather than the isSubscribe getter, which would always
        // give true.
        return ExploreViewHolder(view, itemClickListener, subscribed)
    }

    override fun getRowLayoutId(viewType: Int): Int {
        return R.layout.r_chat_bottom_item
    }

    /**
     * Receives the tapped item and its adapter position.
     */
    interface ExploreAdapterListener {
        fun onItemClick(item: ShortcutData?, position: Int)
    }
}
