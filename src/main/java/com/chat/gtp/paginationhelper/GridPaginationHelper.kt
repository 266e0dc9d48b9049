/*
 * Drives page-by-page loading for a RecyclerView. setPaginationRecycler watches scrolling, and
 * when the end of the list comes into view the helper increments PAGE_INDEX and asks
 * PaginationCallback for that page. The caller hands the result back through setSuccessResponse,
 * which removes the trailing null footer, appends the page, and either adds a new footer or stops
 * further loading. isLoadingData blocks new requests between those two calls, and resetValues
 * returns everything to the first page. An optional error layout shows the message, and its retry
 * button calls onRetryPage.
 */
package com.chat.gtp.paginationhelper

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chat.gtp.databinding.ErrorLayoutBinding

/**
 * Loads pages as the grid (or, through PaginationHelper, the list) scrolls; a trailing null in
 * arrayList marks the loading footer.
 */
open class GridPaginationHelper<T>(
    private val mContext: Context?,
    private val errorLayoutBinding: ErrorLayoutBinding?=null,
    private val arrayList: ArrayList<T?>?,
    private val recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager,
    private val progress: View?,
    private val paginationCallback: PaginationCallback,
) {
    val START_PAGE_INDEX = 1
    /**
     * PAGE_INDEX is incremented before each onNewPage, so the first request triggered by scrolling
     * asks for page 2.
     */
    var PAGE_INDEX = START_PAGE_INDEX
    /**
     * Set when a page is requested or a short page arrives; while it is true, scrolling triggers
     * nothing.
     */
    private var isLoadingData = false
    /**
     * When false, the scroll path adds a footer and re-requests the current PAGE_INDEX instead of
     * the next page.
     */
    private var canIncreasePageSize = true
    private var errTitle :TextView?=null
    private var errMessage :TextView?=null
    private var errbutton:Button?=null

    interface PaginationCallback {
        fun onNewPage(pageNumber: Int)
        fun onRetryPage(pageNumber: Int)
    }

    init {
        if (errorLayoutBinding !=null){
            errTitle = errorLayoutBinding.txtTitle
            errMessage = errorLayoutBinding.txtMsg
            errbutton = errorLayoutBinding.btnRetry
            // Retry hides the error layout and asks again for the current PAGE_INDEX, without
            // incrementing it.
            errbutton?.setOnClickListener(View.OnClickListener {
                errorLayoutBinding.errorLayout.visibility =View.GONE
                paginationCallback.onRetryPage(PAGE_INDEX)
            })

        }

    }

    companion object {
        /**
         * A page with fewer items than this is treated as the last one.
         */
        const val PAGE_SIZE = 20

        const val KEY_PAGE_NUMBER = "page"

        const val KEY_PAGE_SIZE = "limit"
    }


    /**
     * Each call adds another listener, so calling it twice would request every page twice.
     */
    fun setPaginationRecycler() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                callOnScrollListener(dy)
            }
        })
    }

    /**
     * Call before reloading from page 1; otherwise a previous short page leaves isLoadingData true
     * and scrolling stays dead.
     */
    fun resetValues() {
        isLoadingData = false
        canIncreasePageSize = true
        PAGE_INDEX = START_PAGE_INDEX
    }

    /**
     * Set ProgressBar layout
     */
    fun setProgressLayout(visible: Int) {
        if (progress != null) {
            // The full-screen progress shows only for the first page; later pages rely on the null
            // footer row.
            if (PAGE_INDEX == START_PAGE_INDEX) {
                try {
                    progress.visibility = visible
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                progress.visibility = View.GONE
            }
        }
    }


    private fun callOnScrollListener(dy: Int) {
        val totalItemCount = layoutManager.itemCount
        // Despite the name, this holds the first visible position. For example, with total 40,
        // first 32 and 8 children, 32 + 8 >= 40 triggers a load.
        val lastVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val visibleItemCount = layoutManager.childCount
        // && binds tighter than ||. The dy == 0 branch covers a list short enough that every item
        // is already on screen, so no scroll ever happens.
        if (dy > 0 && lastVisibleItem + visibleItemCount >= totalItemCount && !isLoadingData || dy == 0 && arrayList!!.size == visibleItemCount && !isLoadingData) {
            if (canIncreasePageSize) {
                isLoadingData = true
                PAGE_INDEX++
                paginationCallback.onNewPage(PAGE_INDEX)
            } else {
                // Adds a footer only if the last item is not already the null footer.
                if (arrayList!!.size > 0 && arrayList[arrayList.size - 1] != null) {
                    arrayList.add(null)
                    recyclerView.post {
                        if (recyclerView.adapter != null) {
                            recyclerView.adapter!!.notifyDataSetChanged()
                        }
                    }
                }
                if (!recyclerView.canScrollVertically(1)) { // bottom reached
                    isLoadingData = true
                    paginationCallback.onNewPage(PAGE_INDEX)
                }
            }
        }
    }

    fun setSuccessResponse(isSuccess: Boolean, arrayList1: List<T?>?, message: String) {
        // Logs the outcome, page size and message for each response.
        Log.e("setSuccessResponse", "${isSuccess}, ${arrayList1?.size}, $message")
        setProgressLayout(View.GONE)
        handleErrorView(View.GONE,message, View.GONE,View.GONE)
        if (isSuccess) {
            Log.e("setSuccessResponse", "isSuccess true")
            isLoadingData = false
            canIncreasePageSize = true
            // Removes the footer before appending so it stays at the very end.
            if (arrayList!!.size > 0 && arrayList[arrayList.size - 1] == null) {
                arrayList.removeAt(arrayList.size - 1)
            }
            if (arrayList1 != null) {
                arrayList.addAll(arrayList1)
            }
            // Compares this page, not the whole list: a short or empty page locks further loading
            // with no footer; a full page keeps a footer and allows more.
            if (arrayList1 == null || arrayList1.size < PAGE_SIZE) {
                isLoadingData = true
            } else {
                arrayList.add(null)
            }

            // Posting defers the refresh to the view's message queue rather than running it inside
            // the caller's stack.
            recyclerView.post {
                if (recyclerView.adapter != null) {
                    recyclerView.adapter!!.notifyDataSetChanged()
                }
            }
        } else {
            Log.e("setSuccessResponse", "isSuccess false")
            // On failure only the footer is removed. isLoadingData keeps its value, so scrolling
            // requests nothing more until retry, resetValues or a later success.
            if (arrayList!!.size > 0 && arrayList[arrayList.size - 1] == null) {
                Log.e("setSuccessResponse", "isSuccess false remove last item " + arrayList.size)
                arrayList.removeAt(arrayList.size - 1)

                Log.e("setSuccessResponse", "isSuccess false remove last item " + arrayList.size)
                recyclerView.post {
                    if (recyclerView.adapter != null) {
                        // After removal, size equals the footer's old index. With 20 items plus
                        // the footer at 20, it notifies position 20.
                        recyclerView.adapter!!.notifyItemRemoved(arrayList.size)
                    }
                }
            }
        }
        // An empty first page shows the error layout with the message, hiding the retry button and
        // title.
        if (PAGE_INDEX == START_PAGE_INDEX && arrayList!!.isEmpty()) {
            handleErrorView(View.VISIBLE,message, View.GONE,View.GONE)

        }
    }

    /**
     * All three visibility arguments take View constants such as VISIBLE or GONE; the title
     * parameter sets the title's visibility, not its text.
     */
    private fun handleErrorView(visibility: Int, message: String,btnVisibility:Int,title:Int) {
        if (errorLayoutBinding != null) {
            errorLayoutBinding.errorLayout.visibility =visibility
            errMessage?.text = message
            errbutton?.visibility=btnVisibility
            errTitle?.visibility=title
        }
    }
}
