/*
 * Binds an incoming chat message row. On first display it plays the text animation, and once that
 * has played it shows the final text. It also sets the selection radio button and a persona header
 * taken from the chat view model. Taps go to the adapter listener through the debounced click, and
 * long presses go to listener tagged "MESSAGE_LONG_CLICK". While the animation path is bound, each
 * change in the message view's height is reported as callback(true).
 */
package com.chat.gtp.viewHolder

import android.view.View
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.chat.gtp.R
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.databinding.RMsgTextLeftBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.ui.chat.ChatGptViewModel
import com.chat.gtp.ui.chat.ChatMessageAdapter

class LeftTextMessageVH(
    itemView: View,
    private var itemCount: Int,
    private val viewModel: BaseViewModel,
    private val callback: (given: Boolean) -> Unit,
    private val mIndex: Int,
    private val adapterMediaListener: ChatMessageAdapter.ChatAdapterItemClickListener?,
    private val listener: ((Int, ChatMessageEntity, String) -> Unit)? = null
) :
    BaseViewHolder<ChatMessageEntity>(itemView) {
    var binding: RMsgTextLeftBinding = RMsgTextLeftBinding.bind(itemView)

    override fun bindViewHolder(item: ChatMessageEntity, position: Int) {
        val context = binding.root.context

        // Debounced: a tap within 2000 ms of the last accepted tap on this listener is dropped.
        binding.message.setDebounceOnClickListener {
            adapterMediaListener?.onItemClick(position, item, binding.message)
        }
        binding.message.setOnLongClickListener {
            listener?.invoke(position, item, "MESSAGE_LONG_CLICK")
            // Returning false leaves the long press unconsumed, so the view's own long-click
            // handling still runs.
            false
        }

        // isAnimatedLBL decides the path: false animates the text, true shows it at once.
        if (!item.isAnimatedLBL) {
            // animation not played yet, hence play it

            val txt = item.message?.trim() ?: ""
            binding.message.animateText(txt, item.id, mIndex, viewModel)

            val layoutListener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Height is compared with the old height rebuilt from oldBottom - oldTop. For
                    // example, old 0..120 and new height 160 fires the callback, while a move that
                    // keeps 120 does not.
                    if (v.height != (oldBottom - oldTop)) {
                        // view height changed, notify the callback
                        callback.invoke(true)
                    }
                }
            }
            replaceLayoutChangeListener(binding.message, layoutListener)
        } else {
            replaceLayoutChangeListener(binding.message, null)
            // animation played, show raw text
            binding.message.removeCallBack()
            // Only "AI_DEFAULT" messages are parsed as legacy-mode HTML and are not trimmed first.
            // Every other role shows plain trimmed text, and a null message shows as empty.
            if (item.role == "AI_DEFAULT") {
                binding.message.setText(HtmlCompat.fromHtml(item.message ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else binding.message.setText(item.message?.trim() ?: "")
        }

        //INIT SELECTION
        binding.radioButton.isChecked = item.isSelected
        // The checked state is always applied, but the button only shows in selection mode for the
        // "AI" and "MULTI_CHAT_AI_LEFT" roles.
        if (item.isSelectVisible && (item.role == "AI" || item.role == "MULTI_CHAT_AI_LEFT")) {
            binding.radioButton.visibility = View.VISIBLE
        } else binding.radioButton.visibility = View.GONE

        binding.radioButton.setOnClickListener {
            adapterMediaListener?.onItemClick(position, item, binding.radioButton)
        }

        // The persona header is only touched when the view model is a ChatGptViewModel with a
        // non-null selectedRecentMsg.
        if (viewModel is ChatGptViewModel) {
            viewModel.selectedRecentMsg?.also {
                // An actAsId of 0 or 149 hides both the name and the avatar.
                if (it.actAsId == 0L || it.actAsId == 149L) {
                    binding.tvName.visibility = View.GONE
                    binding.ivAvtar.visibility = View.GONE
                } else {
                    binding.tvName.visibility = View.VISIBLE
                    // A null actAsName falls back to "Chat AI".
                    if (it.actAsName != null) binding.tvName.text =
                        it.actAsName else binding.tvName.text = "Chat AI"
                    // A null or empty image URL hides the avatar. Otherwise Glide loads it with a
                    // placeholder drawable.
                    if (it.actAsImage.isNullOrEmpty()) {
                        binding.ivAvtar.visibility = View.GONE
                    } else {
                        binding.ivAvtar.visibility = View.VISIBLE
                        Glide.with(context)
                            .load(it.actAsImage)
                            .placeholder(R.drawable.ic_ai_placeholder)
                            .into(binding.ivAvtar)
                    }
                }
            }
        }
    }
}
