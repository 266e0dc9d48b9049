/*
 * Spaces and separates rows in the expandable document list. It adds 12dp above every group row
 * and above each group's first child. It draws a thin light divider under every child row except
 * the last child of its group. Both overrides cast the parent to ExpandableRecyclerView and each
 * holder to ExpandableAdapter.ViewHolder, so the decoration only works on that list and its
 * adapter.
 */
package com.chat.gtp.ui.documents

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.view.iterator
import androidx.recyclerview.widget.RecyclerView

import com.chat.gtp.util.dpToPx

import pokercc.android.expandablerecyclerview.ExpandableAdapter
import pokercc.android.expandablerecyclerview.ExpandableRecyclerView

class DocumentItemDecoration : RecyclerView.ItemDecoration() {
    private val linePaint: Paint = Paint().apply {
        color = 0xfff6f6f8.toInt()
        // The stroke is 1dp converted to pixels, so the divider keeps the same physical thickness
        // on every screen density.
        strokeWidth = 1.dpToPx()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val expandableRecyclerView = parent as ExpandableRecyclerView
        val adapter = expandableRecyclerView.requireAdapter()
        val layoutManager = expandableRecyclerView.layoutManager!!
        for (view in parent) {
            val vh = parent.getChildViewHolder(view)
            val lp = vh.itemView.layoutParams as RecyclerView.LayoutParams
            val groupViewHolder = vh as ExpandableAdapter.ViewHolder
            // For group rows childPosition is null. For child rows it is the index inside the
            // group.
            val (groupPosition, childPosition) = adapter.getItemLayoutPosition(vh)
            val groupChildCount = adapter.getChildCount(groupPosition)
            // For a group with 3 children the last index is 2, so lines are drawn under children 0
            // and 1 only.
            if (!adapter.isGroup(groupViewHolder.itemViewType)) {
                // Divider below every child except the last one of its group
                if (childPosition == null || childPosition != groupChildCount - 1) {
                    // Adding translationY keeps the line attached to its row while expand or
                    // collapse animations move it.
                    val lineY = layoutManager.getDecoratedBottom(view) + view.translationY
                    expandableRecyclerView.clipAndDrawChild(c, view) {
                        // The line is inset 10dp from the start past padding and margin, and it
                        // ends at the end padding and margin.
                        it.drawLine(
                            expandableRecyclerView.paddingStart.toFloat() + 10.dpToPx() + lp.marginStart,
                           lineY,
                            expandableRecyclerView.width.toFloat() - expandableRecyclerView.paddingEnd - lp.marginEnd,
                            lineY,
                            linePaint
                        )
                    }
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val expandableRecyclerView = parent as ExpandableRecyclerView
        val adapter = expandableRecyclerView.requireAdapter()
        val vh = parent.getChildViewHolder(view)
        if (adapter.isGroup(vh.itemViewType) ||
            adapter.getItemLayoutPosition(vh as ExpandableAdapter.ViewHolder).childPosition == 0
        ) {
            // Rows that start a block, meaning group rows and first children, get 12dp of top
            // spacing. Other children get no extra offset.
            outRect.top = 12.dpToPx().toInt()
        }
    }
}
