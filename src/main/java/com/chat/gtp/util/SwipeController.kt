package com.chat.gtp.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.R

/**
 * Swiping a row to the left past the button's width leaves it open over a red "Delete" button;
 * tapping the button calls [SwipeControllerActions.onRightClicked] with the row's position, and
 * any tap closes the open row. Rows are never swiped away. The host draws the button by calling
 * [onDraw] from an ItemDecoration.
 */
class SwipeController(
    private val context: Context,
    private val buttonsActions: SwipeControllerActions
) : ItemTouchHelper.Callback() {

    private val buttonWidth = 80.dpToPx(context)
    private var buttonShowedState = ButtonsState.GONE
    /** The row being swiped or left open. */
    private var currentItemViewHolder: RecyclerView.ViewHolder? = null
    private var touchListenerAdded = false
    private var buttonPressed = false

    private val buttonPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.buttonColorRed)
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.white)
        textSize = 14.dpToPx(context)
        textAlign = Paint.Align.CENTER
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(0, ItemTouchHelper.LEFT)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /** No swipe ever completes, so a released row always slides back (or stays open). */
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int = 0

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        addTouchListener(recyclerView)
        var x = dX
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (currentItemViewHolder !== viewHolder) closeOpenRow()
            currentItemViewHolder = viewHolder
            if (isCurrentlyActive) {
                buttonShowedState = if (dX <= -buttonWidth) ButtonsState.RIGHT_VISIBLE else ButtonsState.GONE
            }
            if (buttonShowedState == ButtonsState.RIGHT_VISIBLE) x = minOf(dX, -buttonWidth)
        }
        super.onChildDraw(c, recyclerView, viewHolder, x, dY, actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The slide back has ended: an open row stays open over its button.
        if (viewHolder === currentItemViewHolder && buttonShowedState == ButtonsState.RIGHT_VISIBLE) {
            viewHolder.itemView.translationX = -buttonWidth
        }
    }

    /** Draws the button behind the row being swiped or left open. */
    fun onDraw(c: Canvas) {
        val itemView = currentItemViewHolder?.itemView ?: return
        if (itemView.translationX >= 0f) return
        val rect = RectF(itemView.right + itemView.translationX, itemView.top.toFloat(),
            itemView.right.toFloat(), itemView.bottom.toFloat())
        c.drawRect(rect, buttonPaint)
        val text = context.getString(R.string.delete)
        val textY = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
        c.drawText(text, itemView.right - buttonWidth / 2, textY, textPaint)
    }

    private fun buttonRect(): RectF? {
        val itemView = currentItemViewHolder?.itemView ?: return null
        return RectF(itemView.right - buttonWidth, itemView.top.toFloat(),
            itemView.right.toFloat(), itemView.bottom.toFloat())
    }

    private fun closeOpenRow() {
        if (buttonShowedState == ButtonsState.RIGHT_VISIBLE) {
            currentItemViewHolder?.itemView?.animate()?.translationX(0f)?.start()
        }
        buttonShowedState = ButtonsState.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addTouchListener(recyclerView: RecyclerView) {
        if (touchListenerAdded) return
        touchListenerAdded = true
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // While a row is open, the next tap belongs to this controller, not to the rows.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.actionMasked != MotionEvent.ACTION_DOWN || buttonShowedState != ButtonsState.RIGHT_VISIBLE) {
                    return false
                }
                buttonPressed = buttonRect()?.contains(e.x, e.y) == true
                return true
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                when (e.actionMasked) {
                    MotionEvent.ACTION_UP -> {
                        val position = currentItemViewHolder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
                        val clicked = buttonPressed && buttonRect()?.contains(e.x, e.y) == true
                        closeOpenRow()
                        rv.invalidate()
                        if (clicked && position != RecyclerView.NO_POSITION) buttonsActions.onRightClicked(position)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        closeOpenRow()
                        rv.invalidate()
                    }
                }
            }
        })
    }
}
