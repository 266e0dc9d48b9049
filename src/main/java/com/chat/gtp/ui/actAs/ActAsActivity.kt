/*
 * Shows a paged, searchable list of chatbots in an expandable RecyclerView, and routes a chosen
 * entry by the "type" extra. "act_as" starts ChatGptActivity. "multiChatBot1" picks a first bot
 * and reopens this screen as "multiChatBot2", which pairs that bot with a second pick. readIntent
 * sets the mode state, then setUpChildUI wires listeners and the adapter and requests page 1. The
 * actAsListResponse observer fills actAsList, which the adapter holds by reference, while
 * currentPage and totalPage gate loading more pages on scroll. Non-subscribers are sent to
 * PlanActivity, and a RESULT_OK return rebuilds the adapter.
 */
package com.chat.gtp.ui.actAs

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chat.gtp.R
import com.chat.gtp.anyalytics.AppFlyerEvents
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityActasBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.actAs.model.SingleSelection
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.aiChatbot.model.CategoryData
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.documents.DocumentItemDecoration
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.util.Inset
import pokercc.android.expandablerecyclerview.ExpandableItemAnimator
import timber.log.Timber

class ActAsActivity : BaseActivity<ActasViewModel>() {
    private lateinit var binding: ActivityActasBinding
    private var categoryData: CategoryData? = null
    private var multiChatBotData1: ActAsData? = null
    /**
     * Each entry wraps one ActAsData as the only option of its group, so options[0] is always that
     * item. The adapter is given this same list, so changes here show up after
     * notifyDataSetChanged.
     */
    private val actAsList = ArrayList<SingleSelection<ActAsData>>()
    /**
     * Starts at 1 and is reset to 1 on every search text change, which makes the next response
     * replace the list instead of appending to it.
     */
    private var currentPage = 1
    /**
     * Comes from the response's _meta.pageCount. It is 0 until the first response arrives, so
     * loadMoreData does nothing before then.
     */
    private var totalPage = 0
    private var strType = "act_as"
    private var isMultiChat = false
    /**
     * Stays null when the launching intent had no chatBotID extra, and that turns off the default
     * selection logic.
     */
    private var selectedChatBotID: Int? = null

    /**
     * A RESULT_OK return rebuilds the adapter so it reads the subscription flag again, since the
     * adapter copies isSubscribe only when it is constructed.
     */
    var resultLauncherSubscription = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            setAdapter()
        }
    }

    override fun readIntent() {
        // A missing or null type falls back to "act_as", so any unknown value skips every branch
        // below and only the base setup runs.
        strType = intent?.getStringExtra("type") ?: "act_as"
        when (strType) {
            "act_as" -> {
                setUpToolBar(getString(R.string.ai_chatbots), true)
                if (intent.hasExtra("data")) {
                    // API 33 and above use the typed getParcelableExtra, and older versions use
                    // the untyped overload.
                    categoryData =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                            "data",
                            CategoryData::class.java
                        )
                        else intent.getParcelableExtra("data")
                }

                if (intent.hasExtra("chatBotID")) {
                    // The default 0 applies only when the key is present but holds no int value,
                    // and 0 later triggers the special case in filterAndAddDataToList.
                    selectedChatBotID = intent.getIntExtra("chatBotID", 0)
                }

                if (intent.hasExtra("isMultiChat")) {
                    isMultiChat = intent.getBooleanExtra("isMultiChat", false)
                    if (isMultiChat) {
                        binding.llMultiChat.setBackgroundResource(R.drawable.shape_round_blue_border_)
                    }
                }
            }

            "multiChatBot1" -> {
                setUpToolBar(getString(R.string.chatbot1), true)
                // The multi-chat entry card is hidden in both multi-chat modes, so it can't be
                // started again from inside the flow.
                binding.cardMultichat.visibility = View.GONE
            }

            "multiChatBot2" -> {
                setUpToolBar(getString(R.string.chatbot2), true)
                if (intent.hasExtra("data")) {
                    // This is the first bot chosen in "multiChatBot1" mode, and
                    // setNavigationOnSelectActor later pairs it with the second pick.
                    multiChatBotData1 =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                            "data",
                            ActAsData::class.java
                        )
                        else intent.getParcelableExtra("data")
                }
                binding.cardMultichat.visibility = View.GONE
            }
        }
        super.readIntent()
    }

    override fun initializeViewModel(): ActasViewModel {
        return obtainViewModel(ActasViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityActasBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        with(Inset) { binding.root.addSystemWindowInsetToPadding(false, true, false, true) }
        binding.lyToolbar.imgSearch?.visibility = View.VISIBLE
        setClickListener()
        setSearchViewListener()
        setObserver()
        setAdapter()
        setPagination()
        // The dialog stays up until showApiProgress emits false in setObserver.
        showCustomProgressDialog()
        callActAsListApi(
            currentPage
            ,""
        )
    }

    private fun setSearchViewListener() {
        binding.lyToolbar.searcView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting only dismisses the keyboard, because onQueryTextChange has already sent
            // the query.
            override fun onQueryTextSubmit(query: String): Boolean {
                Timber.tag("Searchview").e("onQueryTextSubmit")
                binding.lyToolbar.searcView?.clearFocus()
                hideSoftKeyboard()
                return false
            }

            // Each keystroke sends a new page-1 request. An empty query asks for the unfiltered
            // list and shows the detail and assistant cards again.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText.isNullOrEmpty()) {
                    binding.cardDetails.visibility = View.VISIBLE
                    binding.cardAIAssistant.visibility = View.VISIBLE
                } else {
                    binding.cardDetails.visibility = View.GONE
                    binding.cardAIAssistant.visibility = View.GONE
                }
                currentPage =1
                callActAsListApi(
                    currentPage,
                    newText?:""
                )
                return false
            }
        })
    }

    private fun setClickListener() {

        binding.lyToolbar.imgSearch?.setOnClickListener {
            binding.lyToolbar.lineSearch?.visibility = View.VISIBLE
        }

        // Back first closes an open search bar, and only a second press finishes the activity.
        binding.lyToolbar.imgBack.setOnClickListener {
            if (binding.lyToolbar.lineSearch?.visibility == View.VISIBLE) {
                binding.lyToolbar.lineSearch?.visibility = View.GONE
            } else {
                finish()
            }
        }

    }


    private fun setObserver() {
        viewModel.showApiProgress.observe(this) {
            // Only false hides the loaders. A true value changes nothing here.
            if (!it) {
                binding.loaderLoadMore.loader.visibility = View.GONE
                hideCustomProgressDialog()
            }
        }
        // Page 1 clears the list before adding items, and later pages append to it. A response
        // with empty data clears the list on any page and shows the error text. A null response
        // only hides the load-more loader and shows the main layout.
        viewModel.actAsListResponse.observe(this) {
            binding.loaderLoadMore.loader.visibility = View.GONE
            binding.llMain.visibility = View.VISIBLE
            it?.let {
                totalPage = it._meta?.pageCount ?: 0
                if (currentPage == 1) {
                    actAsList.clear()
                }
                if (!it.data.isNullOrEmpty()) {
                    binding.txtErrorMessage.visibility = View.GONE
                    filterAndAddDataToList(it.data!!)
                } else {
                    binding.txtErrorMessage.visibility = View.VISIBLE
                    actAsList.clear()
                }
                binding.recyclerView.adapter?.notifyDataSetChanged()
                // This runs after every load, so a marked bot on a newly appended page gets
                // expanded too.
                setDefaultSelection()
            }
        }
    }

    /**
     * This expands each group whose bot was marked in filterAndAddDataToList. It is skipped in
     * multi-chat mode and when no chatBotID was passed. Because the adapter allows only one
     * expanded group, the last match expanded is the one left open.
     */
    private fun setDefaultSelection() {
        if (isMultiChat) return
        if (strType == "act_as" && selectedChatBotID != null) {
            for (position in actAsList.indices) {
                val chatBotData = actAsList[position].options[0]
                if (chatBotData.isCurrentSelectedChatBot) {
                    binding.recyclerView.expandableAdapter?.expandGroup(position, true);
                }
            }
        }
    }

    private fun setPagination() {
        // This runs on every scroll change. diff is 0 when the last child's bottom lines up with
        // the bottom of the visible area, meaning the view is scrolled to the end.
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            val view = binding.scrollView.getChildAt(binding.scrollView.childCount - 1) as View
            val diff = view.bottom - (binding.scrollView.height + binding.scrollView.scrollY)
            if (diff == 0) {
                loadMoreData()
            }
        }
    }

    private fun loadMoreData() {
        // With totalPage 3, scrolling to the end requests page 2 and then page 3, after which
        // nothing more is loaded. Each request reuses the trimmed text in the search box.
        if (currentPage < totalPage) {
            currentPage += 1
            binding.loaderLoadMore.loader.visibility = View.VISIBLE
            callActAsListApi(
                currentPage,
                binding.lyToolbar.searcView?.query.toString().trim()
            )
        }
    }


    private fun filterAndAddDataToList(data: ArrayList<ActAsData>) {
        data.forEach {
            // Marking happens only in plain "act_as" mode with a chatBotID. For example, chatBotID
            // 12 marks only id 12, and chatBotID 0 marks id 149.
            if (strType == "act_as" && selectedChatBotID != null && !isMultiChat) {
                val itemChatBotId = it.id
                if (itemChatBotId == selectedChatBotID) {
                    it.isCurrentSelectedChatBot = true
                } else {
                    // Item 149 is marked as selected when the selected chatbot id is 0
                    if (it.id == 149 && selectedChatBotID != null && selectedChatBotID == 0) {
                        it.isCurrentSelectedChatBot = true
                    }
                }
            }
            // The group key is the id as a string, the title is actAs, and the item itself is the
            // single option.
            actAsList.add(SingleSelection(it.id.toString(), it.actAs, listOf(it)))
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch anywhere on the screen hides the keyboard before normal dispatch goes on.
        hideSoftKeyboard()
        return super.dispatchTouchEvent(ev)
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }


    private fun setAdapter() {
        // The subscription flag is read once at this point. The click callback passes back the
        // flag the adapter holds together with the group position.
        binding.recyclerView.adapter = MarketsAdapter(
            viewModel.appSettingDataSource.isSubscribe,
            actAsList,
            { itemPosition ->

            },
            object : AdapterClick {
                override fun onItemClick(groupPosition: Int, childPosition: Int, item: Any, isSubscribe: Boolean) {
                    setNavigationOnSelectActor(isSubscribe, groupPosition)
                }
            }
        )
        // Expanding one group collapses any other, which is why setDefaultSelection leaves only
        // one group open.
        binding.recyclerView.expandableAdapter?.setOnlyOneGroupExpand(true)
        binding.recyclerView.itemAnimator = ExpandableItemAnimator(binding.recyclerView, animChildrenItem = true)
        binding.recyclerView.addItemDecoration(DocumentItemDecoration())
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
    }


    private fun setNavigationOnSelectActor(isSubscribe: Boolean, groupPosition: Int) {
        when (strType) {
            "act_as" -> {
                // addRecentMessage reports through a boolean callback, and the chat opens only
                // when it reports true.
                val data = actAsList[groupPosition].options[0]
                addRecentMessage(data) {
                    if (it) {
                        ChatGptActivity.startActivity(this, data, true)
                    }
                }
            }

            "multiChatBot1" -> {
                // This uses the adapter's subscription flag. Subscribers move on to picking the
                // second bot, with this entry passed as its data.
                if (isSubscribe) {
                    startActivity(this, actAsList[groupPosition].options[0], "multiChatBot2")
                } else {
                    showToast(getContext().getString(R.string.please_purchase_unlimited_plan))
                    PlanActivity.startActivity(this, resultLauncherSubscription)
                }
            }

            "multiChatBot2" -> {
                // This relies on the data extra that the "multiChatBot1" branch supplies. Both
                // bots go to the view model, and its callback opens the chat with the pair.
                viewModel.insertMultiChatBot(
                    multiChatBotData1!!,
                    actAsList[groupPosition].options[0]
                ) { firstAct, secondAct ->
                    ChatGptActivity.startActivity(this, firstAct, secondAct)
                }
            }
        }
    }

    //call act as list api
    private fun callActAsListApi(pageNumber: Int, strSearch: String) {
        // page and per_page are sent as strings, with a fixed page size of 20. category is added
        // only when a CategoryData extra was read.
        val map = HashMap<String, Any>()
        map["page"] = pageNumber.toString()
        map["per_page"] = "20"
        categoryData?.let {
            map["category"] = it.category
        }
        // Only non-empty searches are sent and logged, so every non-empty keystroke records an
        // analytics search event.
        if (strSearch.isNotEmpty()) {
            map["search"] = strSearch
            AppFlyerEvents.searchEvent(strSearch)
        }
        viewModel.getActAsCall(map)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Inflate the menu, this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)

        // This menu search view is separate from the toolbar's searcView. Its handlers return
        // false and do nothing else, so filtering works only through the toolbar.
        val searchItem: MenuItem = menu.findItem(R.id.appSearchBar)
        val searchView = searchItem.actionView as SearchView

        searchView.queryHint = getString(R.string.search)


        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener,
            com.google.android.material.search.SearchView.TransitionListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

            override fun onStateChanged(
                searchView: com.google.android.material.search.SearchView,
                previousState: com.google.android.material.search.SearchView.TransitionState,
                newState: com.google.android.material.search.SearchView.TransitionState
            ) {

            }

        })

        return super.onCreateOptionsMenu(menu)
    }

    fun onClick(view: View) {
        when (view) {
            binding.cardMultichat -> {
                // This checks the subscription from AppSettingsRepository directly rather than
                // from the flag stored in the adapter.
                if (AppSettingsRepository.getInstance(this).isSubscribe) {
                    startActivity(this, "multiChatBot1")
                } else {
                    showToast(getContext().getString(R.string.please_purchase_unlimited_plan))
                    PlanActivity.startActivity(this, resultLauncherSubscription)
                }
            }
        }
    }

    companion object {
        /**
         * This request code is used by every startActivity overload below.
         */
        const val REQ_CODE = 1001
        /**
         * The overloads differ only in which extras they add. readIntent reads chatBotID and
         * isMultiChat only in "act_as" mode, and data as CategoryData or ActAsData depending on
         * the type.
         */
        fun startActivity(activity: Activity, chatBotID: Int?, isMultiChat: Boolean, strType: String) {
            val intent = Intent(activity, ActAsActivity::class.java)
            intent.putExtra("type", strType)
            intent.putExtra("chatBotID", chatBotID)
            intent.putExtra("isMultiChat", isMultiChat)
            activity.startActivityForResult(intent, REQ_CODE)
        }

        fun startActivity(activity: Activity, strType: String) {
            val intent = Intent(activity, ActAsActivity::class.java)
            intent.putExtra("type", strType)
            activity.startActivityForResult(intent, REQ_CODE)
        }

        fun startActivity(activity: Activity, actAsData: ActAsData, strType: String) {
            val intent = Intent(activity, ActAsActivity::class.java)
            intent.putExtra("type", strType)
            intent.putExtra("data", actAsData)
            activity.startActivityForResult(intent, REQ_CODE)
        }

        fun startActivity(activity: Activity, categoryData: CategoryData, strType: String) {
            val intent = Intent(activity, ActAsActivity::class.java)
            intent.putExtra("data", categoryData)
            intent.putExtra("type", strType)
            activity.startActivityForResult(intent, REQ_CODE)
        }
    }
}
