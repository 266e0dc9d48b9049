package com.chat.gtp.paginationhelper

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.databinding.ErrorLayoutBinding

/**
 * [GridPaginationHelper]'s paging for a plain vertical list: the next page is asked for when the
 * list is scrolled to its end and no page is loading.
 */
class PaginationHelper<T>(
    mContext: Context?,
    errorLayoutBinding: ErrorLayoutBinding? = null,
    arrayList: ArrayList<T?>?,
    recyclerView: RecyclerView,
    layoutManager: LinearLayoutManager,
    progress: View?,
    paginationCallback: PaginationCallback,
) : GridPaginationHelper<T>(
    mContext, errorLayoutBinding, arrayList, recyclerView, layoutManager, progress, paginationCallback
) {
    interface PaginationCallback : GridPaginationHelper.PaginationCallback
}
