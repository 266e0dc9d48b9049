// Stands in for the pokercc expandablerecyclerview library (ExpandableAdapter), which no
// registry serves: only the members the app calls, written from its callers.
package pokercc.android.expandablerecyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows groups with their children flattened into one list: a group row, then its child rows
 * while it is expanded. Tapping a group row expands or collapses it.
 */
abstract class ExpandableAdapter<VH : ExpandableAdapter.ViewHolder> : RecyclerView.Adapter<VH>() {

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** Where a row lies: its group, and its child index or null for the group row itself. */
    data class ItemPosition(val groupPosition: Int, val childPosition: Int?)

    private val expandedGroups = sortedSetOf<Int>()
    private var onlyOneGroupExpand = false
    private var recyclerView: RecyclerView? = null

    abstract fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): VH
    abstract fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): VH
    abstract fun getGroupCount(): Int
    abstract fun getChildCount(groupPosition: Int): Int
    abstract fun onBindGroupViewHolder(holder: VH, groupPosition: Int, expand: Boolean, payloads: List<Any>)
    abstract fun onBindChildViewHolder(holder: VH, groupPosition: Int, childPosition: Int, payloads: List<Any>)

    /** Called on a visible group row when its group starts to expand or collapse. */
    open fun onGroupViewHolderExpandChange(holder: VH, groupPosition: Int, animDuration: Long, toExpand: Boolean) {}

    fun isGroup(viewType: Int): Boolean = viewType == GROUP_VIEW_TYPE

    fun isExpand(groupPosition: Int): Boolean = groupPosition in expandedGroups

    fun setOnlyOneGroupExpand(onlyOne: Boolean) {
        onlyOneGroupExpand = onlyOne
    }

    fun expandGroup(groupPosition: Int, anim: Boolean) {
        if (groupPosition !in 0 until getGroupCount() || isExpand(groupPosition)) return
        if (onlyOneGroupExpand) expandedGroups.toList().forEach { collapseGroup(it, anim) }
        expandedGroups.add(groupPosition)
        val groupAdapterPosition = groupAdapterPosition(groupPosition)
        notifyGroupExpandChange(groupAdapterPosition, groupPosition, anim, true)
        notifyItemRangeInserted(groupAdapterPosition + 1, getChildCount(groupPosition))
    }

    fun collapseGroup(groupPosition: Int, anim: Boolean) {
        if (!isExpand(groupPosition)) return
        val groupAdapterPosition = groupAdapterPosition(groupPosition)
        expandedGroups.remove(groupPosition)
        notifyGroupExpandChange(groupAdapterPosition, groupPosition, anim, false)
        notifyItemRangeRemoved(groupAdapterPosition + 1, getChildCount(groupPosition))
    }

    /** The group and child that the row of this holder shows (by its layout position). */
    fun getItemLayoutPosition(holder: ViewHolder): ItemPosition = itemPosition(holder.layoutPosition)

    override fun getItemCount(): Int =
        (0 until getGroupCount()).sumOf { 1 + if (isExpand(it)) getChildCount(it) else 0 }

    override fun getItemViewType(position: Int): Int =
        if (itemPosition(position).childPosition == null) GROUP_VIEW_TYPE else CHILD_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (!isGroup(viewType)) return onCreateChildViewHolder(parent, viewType)
        val holder = onCreateGroupViewHolder(parent, viewType)
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val groupPosition = itemPosition(position).groupPosition
            if (isExpand(groupPosition)) collapseGroup(groupPosition, true)
            else expandGroup(groupPosition, true)
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val (groupPosition, childPosition) = itemPosition(position)
        if (childPosition == null) onBindGroupViewHolder(holder, groupPosition, isExpand(groupPosition), payloads)
        else onBindChildViewHolder(holder, groupPosition, childPosition, payloads)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    internal fun groupAdapterPosition(groupPosition: Int): Int =
        (0 until groupPosition).sumOf { 1 + if (isExpand(it)) getChildCount(it) else 0 }

    private fun itemPosition(position: Int): ItemPosition {
        var start = 0
        for (group in 0 until getGroupCount()) {
            if (position == start) return ItemPosition(group, null)
            val children = if (isExpand(group)) getChildCount(group) else 0
            if (position <= start + children) return ItemPosition(group, position - start - 1)
            start += children + 1
        }
        throw IndexOutOfBoundsException("No row at $position of $itemCount")
    }

    @Suppress("UNCHECKED_CAST")
    private fun notifyGroupExpandChange(adapterPosition: Int, groupPosition: Int, anim: Boolean, toExpand: Boolean) {
        val holder = recyclerView?.findViewHolderForAdapterPosition(adapterPosition) as VH?
        val duration = if (anim) recyclerView?.itemAnimator?.addDuration ?: 0L else 0L
        holder?.let { onGroupViewHolderExpandChange(it, groupPosition, duration, toExpand) }
        // The payload keeps the group row as it is, so its own expand animation is not undone.
        notifyItemChanged(adapterPosition, EXPAND_CHANGE_PAYLOAD)
    }

    private companion object {
        const val GROUP_VIEW_TYPE = 1
        const val CHILD_VIEW_TYPE = 2
        const val EXPAND_CHANGE_PAYLOAD = "expandChange"
    }
}
