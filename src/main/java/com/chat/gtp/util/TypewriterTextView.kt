/*
 * Shows a string one word at a time on the main thread, then marks the matching chat message as
 * animated. animateText resets all state and posts characterAdder, which appends one word per tick
 * and reposts itself every mDelay ms until the words run out. After the last word,
 * updateAnimatedDbValue looks the message up by mItemId, sets isAnimatedLBL and writes it back
 * through the view model.
 */
package com.chat.gtp.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.ui.chat.ChatGptViewModel
import com.google.android.material.textview.MaterialTextView
import timber.log.Timber

class TypewriterTextView : MaterialTextView {

    private var mText: List<String>? = null
    private var strText: String = ""
    private var mIndex: Int = 0
    private var mDelay: Long = 50 // in ms
    private var mViewModel: BaseViewModel? = null
    private var mItemId: Long? = null

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    private val mHandler = Handler(Looper.getMainLooper())
    private val characterAdder: Runnable = object : Runnable {
        override fun run() {
            // Each word gets a trailing space, so "hi there" shows "hi " and then "hi there ".
            strText += mText!![mIndex++]+" "
            text = strText
            if (mIndex < mText!!.size) {
                mHandler.postDelayed(this, mDelay)
            } else {
                updateAnimatedDbValue()
            }
        }
    }

    private fun updateAnimatedDbValue(){
        Timber.e("${mItemId}")
        if (mViewModel != null) {
            // Only a ChatGptViewModel is written to; any other view model ends the animation
            // without saving.
            if (mViewModel is ChatGptViewModel) {
                val messageEntity =
                    mItemId?.let { (mViewModel as ChatGptViewModel).getMessageEntity(it) }
                messageEntity?.isAnimatedLBL = true
                messageEntity?.let { (mViewModel as ChatGptViewModel).insertChatMessage(it) }
            }
        }
    }

    fun animateText(text: String, item:Long, viewModel: BaseViewModel?) {
        mViewModel = viewModel
        mItemId = item
        // Splitting on a single space means double spaces yield empty words, and empty text still
        // gives one tick.
        mText =  text.split(" ".toRegex())
        mIndex = 0
        setText("")
        strText = ""
        // Dropping the pending tick first keeps an earlier animation from mixing its words into
        // this one.
        mHandler.removeCallbacks(characterAdder)
        mHandler.postDelayed(characterAdder, mDelay)
    }

    /**
     * postDelayed reads mDelay on each tick, so a change applies from the next word.
     */
    fun setCharacterDelay(millis: Long) {
        mDelay = millis
    }
}
