/*
 * Shows guide articles in a two-column grid that loads one page at a time from the view model.
 * setUpChildUI first registers the LiveData observers. It then builds the GridPaginationHelper,
 * which drives paging and asks for pages through onNewPage and onRetryPage. Every page request
 * goes through callGuideListApi. dataList is a single list shared by the helper and
 * GuideAdapterNew, so clearing it here also empties the grid. Tapping a tile opens
 * GuideDetailsActivity with the guide's id, and the toolbar info icon shows a dialog.
 */
package com.chat.gtp.ui.guides

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityGuideBinding
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.paginationhelper.GridPaginationHelper
import com.chat.gtp.util.Inset
import timber.log.Timber

class GuideActivity : BaseActivity<GuideViewModel>(), GridPaginationHelper.PaginationCallback {
    private lateinit var binding: ActivityGuideBinding
    private lateinit var mAdapter: GuideAdapterNew
    /**
     * Null until setAdapter runs. The safe calls on it mean a response observed before then
     * changes nothing.
     */
    private var paginationHelper: GridPaginationHelper<GuideData>? = null
    /**
     * Page count from the last response's _meta, or 0 when it is absent.
     */
    private var totalPage = 0
    private val dataList: ArrayList<GuideData?> = ArrayList<GuideData?>()
    /**
     * Page last requested, set by the pagination callbacks. The response observer compares it with
     * START_PAGE_INDEX to decide whether a response replaces the list or extends it.
     */
    private var currentPage = 1



    override fun initializeViewModel(): GuideViewModel =
        obtainViewModel(GuideViewModel::class.java)

    override fun getBaseLayoutView(): View {

        binding = ActivityGuideBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        val rootLayout = binding.root
        Inset.addSystemWindowInsetToPadding(rootLayout, top = true, bottom = true)

        val txtTitle = getString(R.string.guides)
        setUpToolBar(txtTitle, true)
        binding.lyToolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.colorTransparent))
        binding.lyToolbar.imgOption?.visibility = View.VISIBLE
        binding.lyToolbar.imgOption?.setImageResource(R.drawable.ic_information)

        getViewModel()?.let { posNetworkPosModel ->
            posNetworkPosModel.getChatMessage()
                .observe(this) { list ->
                    Timber.e(list.size.toString())
                }
            // Only a false value acts, by hiding the loader. True is ignored because the loader is
            // already shown before the first request.
            posNetworkPosModel.showApiProgress.observe(this) { showProgress ->
                if (showProgress) return@observe
                setLoaderVisibility(false, binding.rVLayout.loader)
            }
            posNetworkPosModel.guideListResponse.observe(this) { obj ->
                if (obj != null) {
                    totalPage = obj._meta?.pageCount ?: 0
                    // A response for the first page replaces the list, so old rows are cleared
                    // before the helper adds the new ones. Later pages keep what is already there.
                    if (paginationHelper != null && currentPage == paginationHelper?.START_PAGE_INDEX
                    ) {
                        dataList?.clear()
                    }
                    // Success is passed only for a non-empty data list. For null or empty data the
                    // helper gets the no-data text instead.
                    paginationHelper?.setSuccessResponse(
                        obj.data != null && !obj.data.isNullOrEmpty(), obj.data, getString(
                        R.string.no_data_found
                    ))
                }
            }
        }
        // Runs after the observers are registered and triggers the first request.
        setAdapter()
    }

    private fun callGuideListApi(pageNumber: Int) {
        val hashMap: HashMap<String, Any> = HashMap()
        // Both values are sent as strings, and per_page asks for 20 items per page.
        hashMap["page"] = pageNumber.toString()
        hashMap["per_page"] = "20"
        getViewModel()?.getArticleCall(hashMap)
    }

    private fun setAdapter() {
        // Two tiles per row.
        val layoutManager = GridLayoutManager(this, 2)

        binding.rVLayout.recyclerView.layoutManager = layoutManager
        paginationHelper = GridPaginationHelper<GuideData>(
            this, binding.rVLayout.layoutErrorView, dataList, binding.rVLayout.recyclerView,
            layoutManager, binding.rVLayout.loader, this
        )
        paginationHelper?.setPaginationRecycler()
        initializationAndCallApi()
    }

    private fun initializationAndCallApi() {
        try {
            // Resets the helper's paging state and empties the shared list before a new adapter is
            // attached to it. The request therefore starts from the first page with no stale rows.
            paginationHelper?.resetValues()
            dataList.clear()
            mAdapter = GuideAdapterNew(this,dataList) { position, listData, view ->
                onItemClick(position,listData,view)
            }
            binding.rVLayout.recyclerView.adapter = mAdapter
            // The loader stays visible until showApiProgress reports false.
            setLoaderVisibility(true, binding.rVLayout.loader)
            callGuideListApi(paginationHelper?.START_PAGE_INDEX!!)
        } catch (innerEx: Exception) {
            innerEx.printStackTrace()
        }
    }

    /**
     * Called by GuideAdapterNew for taps. Only the llMain tile is handled; it passes the guide id
     * as a string under the key data.
     */
    fun onItemClick(position: Int, item: GuideData, view: View) {
        when (view.id) {
            R.id.llMain -> {
                val bundle = Bundle()
                bundle.putString( "data", item.id.toString())
                GuideDetailsActivity.startActivity(
                    this,
                    bundle
                )

            }
        }
    }


    /**
     * Matches the view by identity, not by id. Only the toolbar info icon responds, showing an
     * informational dialog with a single OK button.
     */
    fun onClick(view: View) {
        when (view) {
            binding.lyToolbar.imgOption -> {
                CommonDialog.newInstance(
                    message = getString(R.string.all_articles_were_generated_by_chatgt),
                    positiveText = getString(R.string.dialog_ok)
                ).show(
                    supportFragmentManager,
                    CommonDialog::class.java.name
                )
            }
        }
    }

    companion object {
        const val REQ_CODE = 1001
        /**
         * Started for a result under REQ_CODE so the caller can recognise what comes back.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, GuideActivity::class.java)
            activity.startActivityForResult(intent, REQ_CODE)
        }
    }

    /**
     * Both paging callbacks record the page before requesting it. This lets the response observer
     * tell whether the reply belongs to the first page.
     */
    override fun onNewPage(pageNumber: Int) {
        currentPage = pageNumber
        callGuideListApi(pageNumber)

    }

    override fun onRetryPage(pageNumber: Int) {
        currentPage = pageNumber
        callGuideListApi(pageNumber)
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }
}
