/*
 * Shows a paged list of act-as chatbots in one of four modes, chosen by the "type" extra: one
 * category, a free-text search, the user's own chatbots, or the top list. setUpChildUI reads the
 * extras and sets up the toolbar, then attaches the search listener and the LiveData observers,
 * and finally calls setAdapter. setAdapter builds the PaginationHelper before
 * initializationAndCallApi creates the adapter and requests the first page, so that order matters.
 * Every request goes through callApi, which builds the query map for the current mode. Responses
 * arrive through topChartListResponse, which clears the shared dataList on the start page and
 * passes the rows to the PaginationHelper. In my_chatbot mode a row can be swiped to open a delete
 * dialog, and a positive answer deletes that item through the view model.
 */
package com.chat.gtp.ui.aiChatbot

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityAllCategoryBinding
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.paginationhelper.PaginationHelper
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.adapter.AllCategoryAdapter
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.aiChatbot.model.CategoryData
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.util.Inset
import com.chat.gtp.util.SwipeController
import com.chat.gtp.util.SwipeControllerActions
import timber.log.Timber

/**
 * Covers the deprecated startActivityForResult calls and the untyped getParcelableExtra used below
 * API 33.
 */
@Suppress("DEPRECATION")
class AllCategoryActivity : BaseActivity<AllCategoryViewModel>(),
    PaginationHelper.PaginationCallback {

    private lateinit var binding: ActivityAllCategoryBinding
    /**
     * Set only in category mode. In the other modes it stays null, so a category request would
     * send an empty category string.
     */
    var categoryData: CategoryData? = null
    /**
     * The same list instance is given to both the PaginationHelper and the adapter. It is cleared
     * in place rather than replaced, so both keep seeing the same rows.
     */
    private var dataList: ArrayList<ActAsData?> = ArrayList()

    private var paginationHelper: PaginationHelper<ActAsData>? = null
    /**
     * The page most recently requested. The response observer compares it with START_PAGE_INDEX to
     * decide whether the incoming rows start a fresh list.
     */
    private var currentPage = 1
    /**
     * Taken from the response's _meta.pageCount, or 0 when that is absent.
     */
    private var totalPage = 0
    private lateinit var mAdapter: AllCategoryAdapter
    /**
     * Picks the mode. callApi has no branch for other values, so an unknown type never issues a
     * request.
     */
    private var strType: String = ""
    /**
     * Holds the initial query from the "search_text" extra. Typing in the search view does not
     * update it; it is used for the first request and for the reload after creating an actor.
     */
    var searchStr: String = ""

    companion object {
        const val REQ_CODE = 1001
        /**
         * Opens the list in the given mode with no search text or category.
         */
        fun startActivity(activity: Activity, strType: String) {
            with(Intent(activity, AllCategoryActivity::class.java)) {
                putExtra("type", strType)
                activity.startActivityForResult(this, REQ_CODE)
            }
        }

        fun startActivity(activity: Activity, strType: String, strSearch: String) {
            with(Intent(activity, AllCategoryActivity::class.java)) {
                putExtra("type", strType)
                putExtra("search_text", strSearch)
                activity.startActivityForResult(this, REQ_CODE)
            }
        }

        /**
         * Used for category mode. CategoryData travels as a Parcelable and is read back with
         * getParcelableExtra.
         */
        fun startActivity(activity: Activity, strType: String, categoryData: CategoryData) {
            with(Intent(activity, AllCategoryActivity::class.java)) {
                putExtra("type", strType)
                putExtra("data", categoryData)
                activity.startActivityForResult(this, REQ_CODE)
            }
        }
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityAllCategoryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initializeViewModel(): AllCategoryViewModel {
        return obtainViewModel(AllCategoryViewModel::class.java)
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(binding.root, top = true, bottom = true)

        // A missing extra falls back to category mode.
        strType = intent?.getStringExtra("type") ?: "category"
        var strTitle = getString(R.string.ai_chatbots)

        binding.lyToolbar.imgSearch?.visibility = View.VISIBLE
        when (strType) {
            "category" -> {
                // API 33 and later use the type-safe overload, and older versions use the
                // deprecated untyped one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    categoryData =
                        intent.getParcelableExtra(
                            "data", CategoryData::class.java
                        )
                } else {
                    categoryData = intent.getParcelableExtra("data")
                }
                binding.txtCategory.visibility = View.VISIBLE
                binding.txtCategory.text = categoryData?.category
            }

            "search" -> {
                // Search mode hides the search icon and opens the search bar at once. setQuery
                // runs before setSearchViewListener attaches the listener, so it fires no request;
                // the first page comes from initializationAndCallApi using searchStr.
                binding.lyToolbar.imgSearch?.visibility = View.GONE
                binding.lyToolbar.lineSearch?.visibility = View.VISIBLE
                binding.lyToolbar.searcView?.requestFocus()
                searchStr = intent.getStringExtra("search_text") ?: ""
                binding.lyToolbar.searcView?.setQuery(searchStr, false)
            }

            "my_chatbot" -> {
                strTitle = getString(R.string.my_chatbot)
            }

            "top_actor" -> {
            }

            else -> {
            }
        }
        // The observers are attached before setAdapter issues the first request.
        setUpToolBar(strTitle, true)

        setSearchViewListener()
        setApiObserver()
        setAdapter()
    }

    private fun setSearchViewListener() {
        binding.lyToolbar.searcView?.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returning false keeps SearchView's default handling. The method only dismisses the
            // keyboard, because the change listener has already requested results for this text.
            override fun onQueryTextSubmit(query: String?): Boolean {
                Timber.tag("Searchview").e("onQueryTextSubmit")
                binding.lyToolbar.searcView?.clearFocus()
                hideSoftKeyboard()
                return false
            }

            // Each keystroke requests page 1 immediately with the new text. Unlike
            // reloadFirstPage, it does not reset the PaginationHelper's paging state.
            override fun onQueryTextChange(newText: String?): Boolean {
                currentPage = 1
                callApi(currentPage, newText ?: "")
                return false
            }
        })
    }

    private fun setApiObserver() {
        // Only hides the loader. Callers show it themselves through setLoaderVisibility(true, …).
        viewModel.showApiProgress.observe(this) {
            if (!it) {
                setLoaderVisibility(false, binding.rVLayout.loader)
            }
        }
        viewModel.topChartListResponse.observe(this) { response ->
            if (response != null) {
                val topChartsList = response.data
                // This runs on every response, later pages included, and shows the create panel
                // only in my_chatbot mode when the rows are null or empty.
                enableCreateChatbot(topChartsList.isNullOrEmpty())

                totalPage = response._meta?.pageCount ?: 0
                paginationHelper?.let { pagination ->
                    if (currentPage == pagination.START_PAGE_INDEX) {
                        dataList.clear()
                        mAdapter.notifyDataSetChanged()
                    }
                    // The first argument tells the helper whether any rows arrived; the string is
                    // the message it uses when none did.
                    pagination.setSuccessResponse(
                        !topChartsList.isNullOrEmpty(),
                        response.data, getString(R.string.no_data_found)
                    )
                }
            } else {
                // A null response counts as empty, so my_chatbot mode offers to create one.
                enableCreateChatbot(true)
            }
        }

        viewModel.deleteActorObserver.observe(this) {
            // The observer emits the position passed to deleteMyActorCall, and that index is
            // removed from the shared list.
            dataList.removeAt(it)
            mAdapter.notifyItemRemoved(it)
        }

    }

    /**
     * Outside my_chatbot mode the panel is always hidden. For example, "top_actor" with an empty
     * response still gives GONE.
     */
    private fun enableCreateChatbot(isEnable: Boolean) {
        if (strType == "my_chatbot") {
            if (isEnable) {
                binding.llCreateChatbot.visibility = View.VISIBLE
            } else {
                binding.llCreateChatbot.visibility = View.GONE
            }
        } else {
            binding.llCreateChatbot.visibility = View.GONE
        }
    }

    /**
     * Every request sends the page number as a string and a page size of "20". For example,
     * category "Fun" on page 2 with no query sends {page:"2", per_page:"20", category:"Fun"}, and
     * a search key is added only when the query is non-empty.
     */
    private fun callApi(pageNumber: Int, querySearch: String) {
        when (strType) {
            "category" -> {
                viewModel.getActAsListCall(HashMap<String, Any>().apply {
                    this["page"] = pageNumber.toString()
                    this["per_page"] = "20"
                    this["category"] = categoryData?.category ?: ""
                    if (querySearch.isNotEmpty()) {
                        this["search"] = querySearch
                    }
                })
            }

            "search" -> {
                // Search mode requires text. Empty text only hides the loader and leaves the
                // current rows in place.
                if (querySearch.isNotEmpty()) {
                    viewModel.getActAsListCall(HashMap<String, Any>().apply {
                        this["page"] = pageNumber.toString()
                        this["per_page"] = "20"
                        this["search"] = querySearch
                    })
                } else {
                    setLoaderVisibility(false, binding.rVLayout.loader)
                }
            }

            "my_chatbot" -> {
                // Without a login no request is made: the loader is hidden and the create panel is
                // shown.
                if (AppSettingsRepository.getInstance(this).isLogin) {
                    viewModel.getMyActorListCall(HashMap<String, Any>().apply {
                        this["page"] = pageNumber.toString()
                        this["per_page"] = "20"
                        if (querySearch.isNotEmpty()) {
                            this["search"] = querySearch
                        }
                    })
                } else {
                    setLoaderVisibility(false, binding.rVLayout.loader)
                    enableCreateChatbot(true)
                }
            }

            "top_actor" -> {
                // Uses the same endpoint as category mode but sends no category key.
                viewModel.getActAsListCall(HashMap<String, Any>().apply {
                    this["page"] = pageNumber.toString()
                    this["per_page"] = "20"
                    if (querySearch.isNotEmpty()) {
                        this["search"] = querySearch
                    }
                })
            }
        }
    }

    private fun setAdapter() {

        val linearLayoutManager = LinearLayoutManager(this)
        binding.rVLayout.recyclerView.layoutManager = linearLayoutManager

        // The helper is handed the shared list, the recycler, its layout manager, the loader and
        // the error view. This activity is passed as its PaginationCallback, which receives
        // onNewPage and onRetryPage.
        paginationHelper = PaginationHelper(
            this,
            binding.rVLayout.layoutErrorView,
            dataList,
            binding.rVLayout.recyclerView,
            linearLayoutManager,
            binding.rVLayout.loader,
            this
        )
        paginationHelper?.setPaginationRecycler()

        // Only own chatbots can be swiped to delete
        if (strType == "my_chatbot") {
            setupRecyclerview()
        }

        // Load the first page
        initializationAndCallApi()
    }

    private fun setupRecyclerview() {

        // Tapping the revealed right-hand button opens a confirmation dialog tagged
        // "DELETE_SHORTCUT" with the row's position. handleCommonDialogCallBackWithPosition
        // handles that same tag.
        val swipeController = SwipeController(this, object : SwipeControllerActions() {
            override fun onRightClicked(position: Int) {
                val title = getString(R.string.delete_shirtcut)
                val message = getString(R.string.are_you_sure_you_want_to_delete)
                val btnPositiveTxt = getString(R.string.yes)
                val btnNegativeTxt = getString(R.string.no)
                CommonDialog.newInstance(
                    "DELETE_SHORTCUT", title, message, btnPositiveTxt,
                    btnNegativeTxt, position
                ).show(supportFragmentManager, CommonDialog::class.java.name)
            }
        })

        val itemTouchHelper = ItemTouchHelper(swipeController)
        itemTouchHelper.attachToRecyclerView(binding.rVLayout.recyclerView)

        // Draws the swipe controller's revealed buttons on each recycler draw pass.
        binding.rVLayout.recyclerView.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                swipeController.onDraw(c)
            }
        })
    }

    /**
     * This is where mAdapter is first assigned, so it must run before any response reaches the
     * observer, which calls notifyDataSetChanged. Any exception here, including a null helper hit
     * by the !! below, is caught and only printed.
     */
    private fun initializationAndCallApi() {
        try {
            paginationHelper?.resetValues()
            dataList.clear()
            mAdapter = AllCategoryAdapter(this, dataList, ::onItemClick)
            binding.rVLayout.recyclerView.adapter = mAdapter
            setLoaderVisibility(true, binding.rVLayout.loader)
            // The first request uses searchStr from the extras, not the search view's current
            // text.
            callApi(paginationHelper?.START_PAGE_INDEX!!, searchStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onItemClick(position: Int, data: ActAsData, view: View) {
        when (view.id) {
            // Own chatbots always open as "chatbot". Other chatbots open as "voice" only when both
            // the voice name and the sample audio URL are non-empty.
            R.id.imageView, R.id.llName -> {
                if (strType == "my_chatbot") {
                    ChatBotDetailsActivity.startActivity(
                        this, data, "chatbot", resultLauncherChatbotDetails
                    )
                } else {
                    if (!data.voiceName.isNullOrEmpty() && !data.voiceSampleAudioUrl.isNullOrEmpty()) {
                        ChatBotDetailsActivity.startActivity(
                            this, data, "voice", resultLauncherChatbotDetails
                        )
                    } else {
                        ChatBotDetailsActivity.startActivity(
                            this, data, "chatbot", resultLauncherChatbotDetails
                        )
                    }
                }
            }

            R.id.imgRightArrow, R.id.txtAdd -> {
                // Subscribers go to the chat only after addRecentMessage reports true. Others see
                // a toast and are sent to the plan screen.
                if (viewModel.appSettingDataSource.isSubscribe) {
                    addRecentMessage(data) {
                        if (it) {
                            ChatGptActivity.startActivity(this, data, true)
                        }
                    }
                } else {
                    showToast(getContext().getString(R.string.please_purchase_unlimited_plan))
                    PlanActivity.startActivity(this, resultLauncherSubscription)
                }
            }
        }
    }

    /**
     * Matches the clicked view by identity against the toolbar search icon and the create button.
     */
    fun onClick(view: View) {
        hideSoftKeyboard()
        when (view) {
            binding.lyToolbar.imgSearch -> {
                binding.lyToolbar.lineSearch?.visibility = View.VISIBLE
                binding.lyToolbar.searcView?.requestFocus()
            }

            binding.btnCreateChatbot -> {
                CreateActorActivity.startActivity(
                    this, Bundle().apply {
                        putString("action", "add")
                    }, resultLauncherCreateActor
                )
            }
        }
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {
    }

    /**
     * Next pages reuse the search view's current, trimmed text, so paging follows what the user
     * typed rather than searchStr.
     */
    override fun onNewPage(pageNumber: Int) {
        currentPage = pageNumber
        callApi(pageNumber, binding.lyToolbar.searcView?.query.toString().trim())
    }

    override fun onRetryPage(pageNumber: Int) {
        currentPage = pageNumber
        callApi(pageNumber, binding.lyToolbar.searcView?.query.toString().trim())
    }

    /** Asks for the first page again, with the paging reset, so its rows replace the list. */
    private fun reloadFirstPage(querySearch: String) {
        paginationHelper?.resetValues()
        // Setting currentPage to START_PAGE_INDEX makes the response observer clear dataList
        // before the reloaded rows arrive.
        currentPage = paginationHelper?.START_PAGE_INDEX!!
        callApi(currentPage, querySearch)
    }

    /**
     * The launchers are registered in property initializers, so registration happens while the
     * activity is being constructed, before it starts, as the Activity Result API requires.
     */
    var resultLauncherChatbotDetails: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Here, no request code
                reloadFirstPage("")
            }
        }

    /**
     * Behaves like resultLauncherChatbotDetails: on RESULT_OK it reloads the first page with no
     * search text.
     */
    var resultLauncherUpdateActor: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Here, no request code
                reloadFirstPage("")
            }
        }

    /**
     * The subscription result is ignored; nothing reloads when the plan screen returns.
     */
    private var resultLauncherSubscription: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }

    /**
     * position is the row index captured when the dialog opened. The view model echoes it back
     * through deleteActorObserver, which removes that index.
     */
    fun handleCommonDialogCallBackWithPosition(
        isPositive: Boolean,
        position: Int?,
        type: String
    ) {
        when (type) {
            "DELETE_SHORTCUT" -> {
                if (isPositive && position != null && dataList != null) {
                    // The !! throws if the entry at that position is null.
                    viewModel.deleteMyActorCall(dataList[position]!!.id, position)
                }
            }
        }
    }

    /**
     * After an actor is created, the list reloads with the initial searchStr rather than the
     * search view's current text.
     */
    var resultLauncherCreateActor: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Here, no request code
                reloadFirstPage(searchStr)
            }
        }

}
