/*
 * Shows an incoming chat message in one of two ways. It either types itself out word by word or,
 * once marked animated, appears at once with the first occurrence of the unlimited string bold,
 * underlined and green. bindViewHolder resets the typing state and then either schedules
 * characterAdder on a main-thread Handler or cancels it and renders the styled text.
 * characterAdder reposts itself every 50 ms; on its last step it flags the item animated, reports
 * it through animationCompleted and renders the styled text.
 */
package com.chat.gtp.viewHolder

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.databinding.RMsgTextLeftBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.ui.chat.ChatMessageAdapter

class GoUnlimitedMessageVH(
    itemView: View,
    private val callback: (Boolean) -> Unit,
    private val adapterMediaListener: ChatMessageAdapter.ChatAdapterItemClickListener?,
    private val animationCompleted: (ChatMessageEntity) -> Unit
) : BaseViewHolder<ChatMessageEntity>(itemView) {

    var binding = RMsgTextLeftBinding.bind(itemView)
    private var item:ChatMessageEntity?=null
    private var position:Int?=null
    private var textList: List<String> = ArrayList()
    /**
     * Typing state: index is the next word in textList and text is what is shown so far; both are
     * reset on every bind.
     */
    private var index = 0
    private var text = ""
    private val mHandler = Handler(Looper.getMainLooper())



    override fun bindViewHolder(item: ChatMessageEntity, position: Int) {
        this.position = position
        this.item = item

        index = 0
        text = ""


        // Reports the position passed to this bind, not adapterPosition.
        binding.message.setOnClickListener {
            adapterMediaListener?.onItemClick(
                position = position,
                item = item,
                view = binding.message
            )
        }
        if (!item.isAnimatedLBL) {
            textList= item.message?.trim()?.split(" ") ?: listOf("") // Split the String by space and store each word in a List
            // Removing any pending run before posting stops a recycled holder from running two
            // typing loops at once.
            mHandler.removeCallbacks(characterAdder) // Clean up
            mHandler.postDelayed(characterAdder, 50) // Start animation

            // Compares the new height with the old bottom minus the old top. Only a change in
            // height, not a move, triggers callback(true).
            val layoutListener = View.OnLayoutChangeListener { view, _, _, _, _, _, oldTop, _, oldBottom ->
                if (view.height != oldBottom - oldTop) {
                    callback(true)
                }
            }
            replaceLayoutChangeListener(binding.message, layoutListener)
        } else {
            replaceLayoutChangeListener(binding.message, null)

            // Cancels any typing still pending from a previous bind so it cannot overwrite the
            // styled text.
            mHandler.removeCallbacks(characterAdder)

            val value:String = item.message!!
            val word:String = getString(R.string.unlimited)

            val wordToSpan: Spannable = SpannableString(value)

                // indexOf finds only the first match, so later occurrences stay unstyled.
                val start: Int = value?.indexOf(word) ?: 0
                if (start != -1) { // -1 means not found
                    val end:Int = start + word.length
                    val bss = StyleSpan(Typeface.BOLD)  // Span to make text bold
                    val underline = UnderlineSpan()
                    val fcs = ForegroundColorSpan(getColor(R.color.txt_color_green))  // Span to make text green

                    wordToSpan.setSpan(bss, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    wordToSpan.setSpan(underline, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    wordToSpan.setSpan(fcs, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }

            binding.message.setText(wordToSpan)
        }
    }


    private val characterAdder: Runnable = object : Runnable {
        override fun run() {
            // The last word is never appended here; instead, the final step replaces the text with
            // the full styled message. Example: "Go unlimited now" splits into 3 words, so the
            // runs at index 0 and 1 show "Go " and then "Go unlimited ", and the run at index 2
            // finishes. A single-word or empty message finishes on the first run.
            if (index < textList.size - 1) {
                mHandler.postDelayed(this, 50) // Schedule the next word
                text = "$text${textList[index]} " // Add word + space to TextView
                binding.message.text = text
            }
            if (index == textList.size - 1) { //Animation finished
                item!!.isAnimatedLBL = true
                animationCompleted(item!!)

                val value:String = item!!.message!!
                val word:String = getString(R.string.unlimited)

                val wordToSpan: Spannable = SpannableString(value)

                val start: Int = value?.indexOf(word) ?: 0
                if (start != -1) { // -1 means not found
                    val end:Int = start + word.length
                    val bss = StyleSpan(Typeface.BOLD)  // Span to make text bold
                    val underline = UnderlineSpan()
                    val fcs = ForegroundColorSpan(getColor(R.color.txt_color_green))  // Span to make text green

                    wordToSpan.setSpan(bss, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    wordToSpan.setSpan(underline, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    wordToSpan.setSpan(fcs, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }

                binding.message.setText(wordToSpan)
            }
            index++
        }
    }





}
