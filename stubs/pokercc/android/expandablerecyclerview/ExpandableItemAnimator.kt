// Stands in for the pokercc expandablerecyclerview library (ExpandableItemAnimator), which no
// registry serves: only the members the app calls, written from its callers.
package pokercc.android.expandablerecyclerview

import android.util.Log
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Animates rows of an [ExpandableRecyclerView]. Child rows that appear or go away with their
 * group fade only when animChildrenItem is set; otherwise they show or leave at once while the
 * rows below still move. With debug each animation is logged.
 */
class ExpandableItemAnimator(
    private val recyclerView: RecyclerView,
    private val animChildrenItem: Boolean = false,
    private val debug: Boolean = false
) : DefaultItemAnimator() {

    private fun isChild(holder: RecyclerView.ViewHolder): Boolean =
        (recyclerView.adapter as? ExpandableAdapter<*>)?.isGroup(holder.itemViewType) == false

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        if (debug) Log.d(TAG, "add row ${holder.layoutPosition}")
        if (!animChildrenItem && isChild(holder)) {
            dispatchAddFinished(holder)
            return false
        }
        return super.animateAdd(holder)
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        if (debug) Log.d(TAG, "remove row ${holder.layoutPosition}")
        if (!animChildrenItem && isChild(holder)) {
            dispatchRemoveFinished(holder)
            return false
        }
        return super.animateRemove(holder)
    }

    private companion object {
        const val TAG = "ExpandableItemAnimator"
    }
}
