package com.chat.gtp.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.ui.chat.ChatGptViewModel
import com.google.android.material.textview.MaterialTextView
import timber.log.Timber

/**
 * Reveals text word by word. The index and accumulated text live in the view model, and this view
 * only renders them.
 */
class StreamTypewriterTextView : MaterialTextView {
    private var mItemId: Long? = null

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet)

    private var strText = ""
    private var mViewModel: BaseViewModel? = null
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private var mDelay: Long = 50


    private val characterAdder: Runnable = object : Runnable {
        override fun run() {
            // Appends words while the index is below size - 1, or below size once the full
            // response has arrived, each followed by a space.
            if (mViewModel!!.mIndex < mViewModel!!.mText!!.size - (if (mViewModel!!.isGotFullResponse) 0 else 1)) {
                if (mViewModel != null)
                    mViewModel!!.strText =
                        mViewModel!!.strText + mViewModel!!.mText!![mViewModel!!.mIndex++] + " "

                setText(mViewModel?.strText)
            }
            // Keeps ticking every mDelay ms until the full response has arrived and every word
            // is shown, so words added later are picked up.
            if (mViewModel != null && (!mViewModel!!.isGotFullResponse || mViewModel!!.mIndex < mViewModel!!.mText!!.size)) mHandler.postDelayed(
                this, mDelay
            )
        }
    }

    /**
     * Sets isAnimatedLBL on the stored message for mItemId and saves it back. It does nothing for
     * other view model types or a missing entity.
     */
    private fun updateAnimatedDbValue() {
        Timber.e(mItemId.toString())
        if (mViewModel != null && mViewModel is ChatGptViewModel) {
            val mView = mViewModel as ChatGptViewModel
            val dbEntity = mItemId?.let { id ->
                mView.getMessageEntity(
                    id
                )
            }
            dbEntity?.isAnimatedLBL = true
            dbEntity?.let { mView.insertChatMessage(it) }
        }
    }

    fun animateText(
        text: String,
        item: Long,
        mIndex: Int,
        viewModel: BaseViewModel?
    ) {
        mViewModel = viewModel
        mItemId = item
        Timber.e("Animated Msg::-$text")
        Timber.e("Animated Size::-" + viewModel?.mText!!.size)
        Timber.e("Last Index::-" + viewModel!!.mIndex)
        setText("")
        // Cancels any pending tick first, so only one loop runs per view.
        mHandler.removeCallbacks(characterAdder)
        mHandler.postDelayed(characterAdder, mDelay)
    }

    /**
     * Stops the tick loop. Otherwise it reposts until isGotFullResponse is true and every word is shown.
     */
    fun removeCallBack() {
        mHandler.removeCallbacks(characterAdder)
    }

    fun setCharacterDelay(millis: Long) {
        mDelay = millis
    }
}
