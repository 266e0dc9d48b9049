package com.chat.gtp.util

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import androidx.annotation.ColorRes

internal fun MutableList<SwipeHelper.UnderlayButton>.intrinsicWidth(): Float {
    // reduce throws on an empty list, so empty sums to zero.
    if (isEmpty()) return 0.0f
    return map { it.intrinsicWidth }.reduce { acc, fl -> acc + fl }
}

/**
 * The buttons a swiped row can show underneath it.
 */
object SwipeHelper {

    interface UnderlayButtonClickListener {
        fun onClick()
    }

    /**
     * A titled button in the given colour; textSize is in sp. Its intrinsic width is its title's
     * width plus 16 dp of padding on each side.
     */
    class UnderlayButton(
        context: Context,
        val title: String,
        textSize: Float,
        @ColorRes val colorRes: Int,
        val clickListener: UnderlayButtonClickListener
    ) {
        val intrinsicWidth: Float

        init {
            val paint = Paint()
            paint.textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize, context.resources.displayMetrics
            )
            intrinsicWidth = paint.measureText(title) + 2 * 16.dpToPx(context)
        }
    }
}
