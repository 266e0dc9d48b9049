/*
 * Shows a paged list of the user's shortcuts and gates adding and editing behind subscription and
 * login checks. setUpChildUI registers the view-model observers and then builds the adapter and
 * PaginationHelper over the shared dataList, which requests the first page. PaginationHelper calls
 * onNewPage and onRetryPage, which record currentPage before each request, and the list observer
 * clears dataList only when the response is for the start page. A swipe opens a CommonDialog, and
 * a positive answer comes back through handleCommonDialogCallBackWithPosition to the view model's
 * delete call, whose observer then removes the row. A successful add or edit result reloads the
 * list from the first page.
 */
package com.chat.gtp.ui.shortcut

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityShortcutListBinding
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.paginationhelper.PaginationHelper
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.login.CreateAccountActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.util.Inset
import com.chat.gtp.util.SwipeController
import com.chat.gtp.util.SwipeControllerActions
import com.chat.gtp.util.SwipeHelper

/**
 * Implements PaginationCallback so that PaginationHelper can ask for further pages or retries
 * through onNewPage and onRetryPage.
 */
class ShortcutListActivity : BaseActivity<ShortcutViewModel>(), PaginationHelper.PaginationCallback {

    /**
     * Holds the row last tapped, so that when the plan screen returns RESULT_OK,
     * resultLauncherSubscriptionEdit can open the editor for it; it stays null until a row is
     * tapped.
     */
    var editShortcutData: ShortcutData? = null
    /**
     * Used by both the add and the edit paths when the user is subscribed but not logged in.
     */
    var resultLauncherCreateAccount: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
        }
    }
    /**
     * On RESULT_OK from the plan screen, continues straight into the add flow the user started
     * from the toolbar.
     */
    var resultLauncherSubscriptionAdd: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
               addShortcut()

            }
        }

    /**
     * On RESULT_OK from the plan screen, resumes editing the row saved in editShortcutData by
     * onItemClick.
     */
    var resultLauncherSubscriptionEdit: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                editShortcutData?.let { editShortcut(it) }

            }
        }



    /**
     * Resets the pagination flags and currentPage to the start page before requesting it, so the
     * list observer clears dataList instead of keeping the old rows. The !! relies on setAdapter
     * having created paginationHelper in setUpChildUI.
     */
    var resultLauncherAddShortcut: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                paginationHelper?.resetValues()
                currentPage = paginationHelper!!.START_PAGE_INDEX
                callShortcutListApi(paginationHelper!!.START_PAGE_INDEX)
            }
        }
    private lateinit var binding: ActivityShortcutListBinding
    private lateinit var mAdapter: ShortcutAdapterNew
    private var paginationHelper: PaginationHelper<ShortcutData>? = null
    /**
     * Set from _meta.pageCount on each list response, or 0 when the meta data is missing.
     */
    private var totalPage = 0
    /**
     * The same instance is shared with the adapter and PaginationHelper, so it is cleared and
     * edited in place and never reassigned.
     */
    private var dataList: ArrayList<ShortcutData?> = ArrayList()
    /**
     * The page of the latest request; the list observer compares it with START_PAGE_INDEX to
     * decide whether old rows are dropped.
     */
    private var currentPage = 1

    override fun initializeViewModel(): ShortcutViewModel =
        obtainViewModel(ShortcutViewModel::class.java)

    override fun getBaseLayoutView(): View {
        binding = ActivityShortcutListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        // Pads the root by the system bar insets at top and bottom so the content is not drawn
        // under the status or navigation bar.
        with(Inset) { binding.root.addSystemWindowInsetToPadding(top = true, bottom = true) }


        setUpToolBar(getString(R.string.shortcuts), true)
        binding.lyToolbar.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorTransparent
            )
        )
        binding.lyToolbar.imgOption?.apply {
            visibility = View.VISIBLE
        }
        binding.lyToolbar.imgOption?.setImageResource(R.drawable.ic_plus)
        // Observers are registered before setAdapter, which sends the first page request.
        setApiObserver()
        setAdapter()

    }


    private fun setApiObserver() {
        // Only hides the loader; showing it is done in initializationAndCallApi before the first
        // request.
        viewModel.showApiProgress.observe(this) {
            if (!it)
                setLoaderVisibility(false, binding.rVLayout.loader)

        }
        viewModel.shortcutListResponse.observe(this) {
            it?.let {

                totalPage = it._meta?.pageCount ?: 0

                // Clears only for a start-page response: after a reload, currentPage equals
                // START_PAGE_INDEX and the old rows are dropped, while for any later page the
                // existing rows are kept.
                paginationHelper?.let { mPaginationHelper ->
                    if (currentPage == mPaginationHelper.START_PAGE_INDEX)
                        dataList.clear()

                }

                // Reports success with data only when the list is non-null and non-empty;
                // otherwise the no-data text goes to the empty view.
                paginationHelper?.setSuccessResponse(
                    !it.data.isNullOrEmpty(),
                    it.data,
                    getString(R.string.no_data_found)
                )
            } ?: run {
                // A null response is treated the same as an empty page.
                paginationHelper?.setSuccessResponse(
                    false,
                    null,
                    getString(R.string.no_data_found)
                )
            }
        }
        // Receives the position that was passed to deleteShortcutCall, and removes that row from
        // both the list and the adapter.
        viewModel.deleteShortcutObserver.observe(this) {
            dataList.removeAt(it)
            mAdapter.notifyItemRemoved(it)
        }


    }

    /**
     * Called only when the user is both subscribed and logged in, so no one else gets swipe
     * actions.
     */
    private fun setupRecyclerview() {
        val swipeController = SwipeController(this, object : SwipeControllerActions() {
            override fun onRightClicked(position: Int) {
                val title = getString(R.string.delete_shirtcut)
                 val description =getString(R.string.are_you_sure_you_want_to_delete_this_shortcut)
                 val yes = getString(R.string.yes)
                 val no = getString(R.string.no)
                 // The DELETE_SHORTCUT tag and the position travel with the dialog, so that its
                 // answer can be matched in handleCommonDialogCallBackWithPosition.
                 CommonDialog.newInstance("DELETE_SHORTCUT", title, description, yes, no,position)
                       .show(supportFragmentManager, CommonDialog::class.java.name)
            }
        })


        val itemTouchhelper = ItemTouchHelper(swipeController)
        itemTouchhelper.attachToRecyclerView( binding.rVLayout.recyclerView )


        // Forwards each RecyclerView draw pass to the swipe controller so it can paint its buttons
        // under a swiped row.
        binding.rVLayout.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                swipeController.onDraw(c)
            }
        }
        )
    }

    /**
     * Builds an underlay button whose click only shows a toast with the given position.
     */
    private fun deleteButton(position: Int): SwipeHelper.UnderlayButton {
        return SwipeHelper.UnderlayButton(
            this,
            "Delete",
            14.0f,
            android.R.color.holo_red_light,
            object : SwipeHelper.UnderlayButtonClickListener {
                override fun onClick() {
                    toast("Deleted item $position")
                }
            }
        )

    }

    private fun markAsUnreadButton(position: Int): SwipeHelper.UnderlayButton {
        return SwipeHelper.UnderlayButton(
            this,
            "Mark as unread",
            14.0f,
            android.R.color.holo_green_light,
            object : SwipeHelper.UnderlayButtonClickListener {
                override fun onClick() {
                    toast("Marked as unread item $position")
                }
            }
        )

    }

    private fun archiveButton(position: Int): SwipeHelper.UnderlayButton {
        return SwipeHelper.UnderlayButton(
            this,
            "Archive",
            14.0f,
            android.R.color.holo_blue_light,
            object : SwipeHelper.UnderlayButtonClickListener {
                override fun onClick() {
                    toast("Archived item $position")
                }
            }
        )

    }

    private fun setAdapter() {
        val mLayoutManager = LinearLayoutManager(this)
        binding.rVLayout.recyclerView.layoutManager = mLayoutManager

        //pagination helper
        paginationHelper = PaginationHelper(
            this, binding.rVLayout.layoutErrorView, //empty view layout
            dataList, binding.rVLayout.recyclerView, mLayoutManager,
            binding.rVLayout.loader, //main loader view
            this
        )

        //call set pagination listener
        paginationHelper?.setPaginationRecycler()


        initializationAndCallApi()

    }


    private fun initializationAndCallApi() {
        // Any exception during setup is printed, and the first page request is then not sent.
        try {
            //reset pagination flags
            paginationHelper?.resetValues()

            // Cleared before the new adapter is attached so that it starts from an empty list.
            dataList.clear()
            //set adapter
            mAdapter = ShortcutAdapterNew(this, dataList, ::onItemClick)
            binding.rVLayout.recyclerView.adapter = mAdapter
            if (AppSettingsRepository.getInstance(this).isSubscribe && AppSettingsRepository.getInstance(this).isLogin)
                setupRecyclerview()
            //show progress
            setLoaderVisibility(true, binding.rVLayout.loader)

            // The !! relies on paginationHelper having been assigned in setAdapter just before
            // this call.
            callShortcutListApi(paginationHelper!!.START_PAGE_INDEX)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only taps on rowFG are handled. Subscription is checked before login, so a subscribed user
     * who is not logged in gets the login toast and the account screen, and only a user who passes
     * both checks reaches the editor.
     */
    internal fun onItemClick(position: Int, data: ShortcutData, view: View) {
        when (view.id) {
            R.id.rowFG -> {
                editShortcutData = data
                if (!AppSettingsRepository.getInstance(this).isSubscribe){
                    showToast(getString(R.string.please_purchase_unlimited_plan))
                    PlanActivity.startActivity(this, resultLauncherSubscriptionEdit)
                }else if (!AppSettingsRepository.getInstance(this).isLogin) {
                    toast(getString(R.string.please_login_to_edit_shortcut))
                    CreateAccountActivity.startActivity(this,resultLauncherCreateAccount)
                } else
                    editShortcut(data)
            }

        }
    }

    private fun editShortcut(data: ShortcutData) {
        val mBundle =Bundle()
        mBundle.putString("action","edit")
        mBundle.putParcelable("data",data)
        AddShortcutActivity.startActivity(this, mBundle, resultLauncherAddShortcut)

    }


    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    /**
     * currentPage is set before the request so that the list observer knows this page must not
     * clear earlier rows.
     */
    override fun onNewPage(pageNumber: Int) {
        currentPage = pageNumber
        callShortcutListApi(pageNumber)
    }

    /**
     * Same as onNewPage: the page is recorded first, then requested again.
     */
    override fun onRetryPage(pageNumber: Int) {
        currentPage = pageNumber
        callShortcutListApi(pageNumber)

    }

    /**
     * Both values are sent as strings, with a fixed page size of 20.
     */
    private fun callShortcutListApi(pageNumber: Int) {
        val map = HashMap<String, Any>()
        map["page"] = pageNumber.toString()
        map["per_page"] = "20"
        viewModel.getShortCutListCall(map)
    }



    /**
     * Matches the clicked view by instance against the toolbar's option image and applies the same
     * subscription-then-login checks as onItemClick.
     */
    fun onClick(view: View) {
        when (view) {
            binding.lyToolbar.imgOption -> {
                if (!AppSettingsRepository.getInstance(this).isSubscribe){
                    showToast(getString(R.string.please_purchase_unlimited_plan))
                    PlanActivity.startActivity(this, resultLauncherSubscriptionAdd)
                }else if (!AppSettingsRepository.getInstance(this).isLogin) {
                    toast(getString(R.string.please_login_to_use_shortcut))
                    CreateAccountActivity.startActivity(this,resultLauncherCreateAccount)
                } else
                addShortcut()

            }

        }
    }

    private fun addShortcut() {
        val mBundle =Bundle()
        mBundle.putString("action","add")
        AddShortcutActivity.startActivity(this, mBundle, resultLauncherAddShortcut)

    }

    /**
     * REQ_CODE is passed to startActivityForResult so that the calling activity can recognise the
     * result of this screen.
     */
    companion object {
        const val REQ_CODE = 1001
        fun startActivity(activity: Activity) {
            activity.startActivityForResult(Intent(activity, ShortcutListActivity::class.java), REQ_CODE)

        }
    }

    /**
     * Acts only on a positive DELETE_SHORTCUT answer that carries a position. The position indexes
     * dataList directly, and the row itself is removed later by deleteShortcutObserver once the
     * view model reports the deletion.
     */
    fun handleCommonDialogCallBackWithPosition(
        isPositive: Boolean,
        position: Int?,
        type: String
    ) {
        if (type == "DELETE_SHORTCUT" && isPositive && position != null) {
           val item =            dataList[position]!!
            viewModel.deleteShortcutCall(item.id, position)
        }
    }
}
