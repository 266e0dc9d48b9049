// Stands in for the pokercc expandablerecyclerview library (ExpandableRecyclerView), which no
// registry serves: only the members the app calls, written from its callers.
package pokercc.android.expandablerecyclerview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView for an [ExpandableAdapter].
 */
open class ExpandableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    val expandableAdapter: ExpandableAdapter<*>?
        get() = adapter as? ExpandableAdapter<*>

    fun requireAdapter(): ExpandableAdapter<*> =
        expandableAdapter ?: throw IllegalStateException("The adapter is not an ExpandableAdapter")

    /**
     * Draws for a child row clipped below its group row, so whatever belongs to a child that slides
     * in or out under the group is not drawn over the group.
     */
    fun clipAndDrawChild(canvas: Canvas, child: View, drawAction: (Canvas) -> Unit) {
        val adapter = requireAdapter()
        val holder = getChildViewHolder(child) as ExpandableAdapter.ViewHolder
        val groupPosition = adapter.getItemLayoutPosition(holder).groupPosition
        val groupView = findViewHolderForLayoutPosition(adapter.groupAdapterPosition(groupPosition))?.itemView
        val top = groupView?.let { it.bottom + it.translationY } ?: paddingTop.toFloat()
        val saveCount = canvas.save()
        canvas.clipRect(paddingLeft.toFloat(), top, (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        drawAction(canvas)
        canvas.restoreToCount(saveCount)
    }
}
