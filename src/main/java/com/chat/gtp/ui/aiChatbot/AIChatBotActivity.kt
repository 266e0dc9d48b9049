/*
 * Builds the AI chatbot browsing screen, with three sections of personas (categories, popular and
 * top chart), a local search filter and navigation to detail, chat, plan, settings and create
 * screens. setUpChildUI wires the search box, registers LiveData observers, creates the adapters
 * and then fires three view-model requests. Each observer refills one backing list and shows or
 * hides its section. Typing filters those backing lists in memory and rebuilds the category rows,
 * while the subscription flag in appSettingDataSource decides whether a chat may start and whether
 * the upsell card stays visible.
 */
package com.chat.gtp.ui.aiChatbot

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityAiChatBotBinding
import com.chat.gtp.databinding.LayoutCategoryListBinding
import com.chat.gtp.extension.isTablet
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.extension.visible
import com.chat.gtp.ui.aiChatbot.adapter.ActorCategoryAdapter
import com.chat.gtp.ui.aiChatbot.adapter.PopularAdapter
import com.chat.gtp.ui.aiChatbot.adapter.TopChartAdapter
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.aiChatbot.model.CategoryData
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.ui.setting.SettingActivity
import com.chat.gtp.util.Inset
import java.util.HashMap
import java.util.Locale

class AIChatBotActivity : BaseActivity<AIChatbotViewModel>() {
    private lateinit var binding: ActivityAiChatBotBinding
    /**
     * Full, unfiltered copies of the server data, refilled by the observers; the search filter
     * always reads from these, so clearing the query restores every item.
     */
    private var categoryDataList = arrayListOf<CategoryData>()
    private var popularDataList = arrayListOf<ActAsData>()
    private var topChartList = arrayListOf<ActAsData>()

    private lateinit var categoryAdapter: ActorCategoryAdapter
    private lateinit var popularAdapter: PopularAdapter
    private lateinit var topChartAdapter: TopChartAdapter
    /**
     * Launchers must be registered while the activity is being constructed, before it reaches
     * STARTED, which is why they are field initializers; their result callbacks are empty, so
     * results from these screens are ignored.
     */
    var resultLauncherChatbotDetails: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    private var resultLauncherSubscription: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    var resultLauncherCreateActor: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    /**
     * Taken from the "data" extra in setUpChildUI and forwarded to SettingActivity when present.
     */
    private var selectedRecentMessage: String? = null

    override fun initializeViewModel(): AIChatbotViewModel {
        return obtainViewModel(AIChatbotViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityAiChatBotBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    /**
     * Runs on every resume, so coming back from the plan screen after a purchase hides the upsell
     * card; it only ever hides it and never shows it again.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.appSettingDataSource.isSubscribe) {
            binding.cardGo?.visibility = View.GONE
        }
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        with(Inset) {
            binding.root.addSystemWindowInsetToPadding(top = true, bottom = true)
        }
        setUpToolBar(getString(R.string.ai_chatbots), true)
        // The extra is set only by the second startActivity overload in the companion, so it is
        // null when the first one launched the screen.
        selectedRecentMessage = intent?.getStringExtra("data")
        binding.lyToolbar?.imgOption?.visibility = View.VISIBLE
        binding.lyToolbar?.imgOption?.setImageResource(R.drawable.ic_setting)
        binding.lyToolbar?.imgAdd?.visibility = View.VISIBLE
        binding.edtSearch.apply {
            // The keyboard's search action opens the full search screen with the trimmed query;
            // returning true consumes the action, and false lets every other action keep its
            // default handling.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        AllCategoryActivity.startActivity(
                            this@AIChatBotActivity,
                            "search",
                            binding.edtSearch.text.toString().trim()
                        )
                        true
                    }

                    else -> {
                        false
                    }
                }
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {

                    // The query is trimmed and lowercased, so an empty query matches everything
                    // because contains("") is true; e.g. typing " Chef " keeps an item named
                    // "Master Chef" since "master chef" contains "chef".
                    val text = p0.toString().trim().lowercase(Locale.getDefault())

                    // Popular list filter
                    val filteredPopular = popularDataList.filter { item ->
                        item.actAs.lowercase().contains(text)
                    }
                    popularAdapter.submitList(filteredPopular)
                    binding.lblPopular.visible(filteredPopular.isNotEmpty())

                    // Top chart filter
                    val filteredTopChart = topChartList.filter { item ->
                        item?.actAs?.lowercase()?.contains(text) == true
                    }
                    topChartAdapter.submitList(filteredTopChart)
                    binding.lblTopChart.visible(filteredTopChart.isNotEmpty())

                    // Categories and actors filter
                    val filteredCategories = categoryDataList.filter { category ->
                        category.actors?.any { actor ->
                            actor.actAs.lowercase().contains(text)
                        } == true
                    }

                    // The category rows are rebuilt from scratch on every text change, each with
                    // its own TopChartAdapter that holds only the matching actors of that
                    // category.
                    binding.llCategories?.removeAllViews()
                    for (item in filteredCategories) {
                        val bindingList = LayoutCategoryListBinding.inflate(
                            layoutInflater, binding.llCategories, false
                        )
                        Glide.with(this@AIChatBotActivity)
                            .load(item.imageUrl)
                            .error(R.drawable.ic_placeholder)
                            .into(bindingList.ivCategory)
                        bindingList.tvCategory.text = item.category

                        // Routes clicks from the inner row list to onItemClick, the same handler
                        // used by the top chart list.
                        val adapter = TopChartAdapter(this@AIChatBotActivity::onItemClick)
                        bindingList.rvCategory.adapter = adapter
                        bindingList.rvCategory.setHasFixedSize(true)

                        val filteredActors = item.actors?.filter { actor ->
                            actor.actAs.lowercase().contains(text)
                        }
                        adapter.submitList(filteredActors)

                        binding.llCategories?.addView(bindingList.root)
                    }
                }

            })
        }
        binding.incTabToolbar?.tvAiChatbots?.setTextColor(
            getContext().getColor(R.color.textColorBlack)
        )

        // The observers and adapters are set up before the three requests go out, because the
        // observers call submitList on the lateinit adapters when data arrives.
        setApiObserver()
        setCategoryAdapter()
        setPopularAdapter()
        setTopChartAdapter()
        callCategoryListApi()
        callPopularListApi()
        callTopChartListApi()
    }

    private fun setApiObserver() {
        // A null response hides the top chart section; a response whose data is null or empty also
        // hides it, after the backing list has been cleared.
        viewModel.topChartListResponse.observe(this) {
            //getting TopChart data
            it?.let { data ->
                topChartList.clear()
                if (data.data.isNullOrEmpty()) {
                    binding.rvTopChart.visibility = View.GONE
                    binding.lblTopChart.visibility = View.GONE
                } else {
                    topChartList.addAll(data.data!!)
                    // submitList gets the same list object that was just cleared and refilled, and
                    // notifyDataSetChanged follows so the list redraws with the new contents.
                    topChartAdapter.submitList(topChartList)
                    topChartAdapter.notifyDataSetChanged()
                    binding.rvTopChart.visibility = View.VISIBLE
                    binding.lblTopChart.visibility = View.VISIBLE
                }
            } ?: kotlin.run {
                binding.lblTopChart.visibility = View.GONE
                binding.rvTopChart.visibility = View.GONE
            }
        }

        // Unlike the top chart observer, a null response here has no else branch, so the popular
        // section keeps whatever it last showed.
        viewModel.popularListResponse.observe(this) {
            //getting Popular Chart data
            it?.let { data ->
                popularDataList.clear()
                if (data.data.isNullOrEmpty()) {
                    binding.rvPopular.visibility = View.GONE
                    binding.lblPopular.visibility = View.GONE
                } else {
                    popularDataList.addAll(data.data!!)
                    popularAdapter.submitList(popularDataList)
                    popularAdapter.notifyDataSetChanged()
                    binding.rvPopular.visibility = View.VISIBLE
                    binding.lblPopular.visibility = View.VISIBLE
                }
            }
        }

        // The response is the category list itself; on success the horizontal category adapter is
        // refilled and llCategories is rebuilt with one row per category showing all of its
        // actors, the same layout the search filter rebuilds.
        viewModel.actorCategoriesResponse.observe(this) {
            it?.let { data ->
                categoryDataList.clear()
                // An empty or null list hides both category views; the success branch does not set
                // them back to visible.
                if (data.isNullOrEmpty()) {
                    binding.rvCategories?.visibility = View.GONE
                    binding.llCategories?.visibility = View.GONE
                } else {
                    categoryDataList.addAll(data)
                    categoryAdapter.submitList(categoryDataList)
                    categoryAdapter.notifyDataSetChanged()

                    binding.llCategories?.removeAllViews()

                    for (item in categoryDataList) {
                        val bindingList = LayoutCategoryListBinding.inflate(
                            layoutInflater,
                            binding.llCategories,
                            false
                        )

                        Glide.with(this@AIChatBotActivity)
                            .load(item.imageUrl)
                            .error(R.drawable.ic_placeholder)
                            .into(bindingList.ivCategory)

                        bindingList.tvCategory.text = item.category

                        val topChartAdapter = TopChartAdapter(this@AIChatBotActivity::onItemClick)
                        bindingList.rvCategory.adapter = topChartAdapter
                        bindingList.rvCategory.setHasFixedSize(true)

                        topChartAdapter.submitList(item.actors)

                        binding.llCategories?.addView(bindingList.root)
                    }
                }
            }
        }
    }

    private fun callTopChartListApi() {
        // Top chart and popular requests send an empty parameter map.
        val params = HashMap<String, Any>()
        viewModel.getTopChartListCall(params)
    }

    private fun callPopularListApi() {
        val params = HashMap<String, Any>()
        viewModel.getPopularListCall(params)
    }

    private fun callCategoryListApi() {
        val params = HashMap<String, Any>()
        // Only on tablets is with_actors=1 added; the actors that the category rows and the search
        // filter read come from each CategoryData's actors field.
        if (this.isTablet()) {
            params["with_actors"] = 1
        }
        viewModel.getActorCategories(params)
    }

    /**
     * Shared click handler for top chart and category rows, which branches on the id of the tapped
     * view inside the row.
     */
    fun onItemClick(position: Int, data: ActAsData, view: View) {
        when (view.id) {
            R.id.imageView, R.id.llName -> {
                // Details open in "voice" mode only when both a voice name and a sample audio URL
                // are present; e.g. a persona with a voice name but no sample URL opens in
                // "chatbot" mode.
                if (data.voiceName.isNullOrEmpty() || data.voiceSampleAudioUrl.isNullOrEmpty()) {
                    ChatBotDetailsActivity.startActivity(
                        this@AIChatBotActivity,
                        data,
                        "chatbot",
                        resultLauncherChatbotDetails
                    )
                } else {
                    ChatBotDetailsActivity.startActivity(
                        this@AIChatBotActivity,
                        data,
                        "voice",
                        resultLauncherChatbotDetails
                    )
                }
            }

            R.id.txtAdd -> {
                // Subscribed users get the persona added as a recent message, and the chat opens
                // only if the callback reports true; other users see a toast and are sent to the
                // plan screen.
                if (viewModel.appSettingDataSource.isSubscribe) {
                    addRecentMessage(data) {
                        if (it) {
                            ChatGptActivity.startActivity(this, data, true)
                        }
                    }
                } else {
                    val message = getContext().getString(R.string.please_purchase_unlimited_plan)
                    showToast(message)
                    PlanActivity.startActivity(this, resultLauncherSubscription)
                }
            }
        }
    }

    /**
     * Picks the action by comparing the tapped view with views from the binding; the toolbar views
     * may be null, and any view that matches none of them does nothing.
     */
    fun onClick(view: View) {
        if (view == binding.rlGoUnlimited) {
            // Already subscribed users tapping the upsell card get no response.
            if (!viewModel.appSettingDataSource.isSubscribe) {
                PlanActivity.startActivity(this, resultLauncherSubscription)
            }
        } else if (view == binding.txtSeeAll) {
            AllCategoryActivity.startActivity(this, "top_actor")
        } else if (view == binding.llMyChatbot) {
            AllCategoryActivity.startActivity(this, "my_chatbot")
        } else if (view == binding.edtSearch) {
            // Tapping the search field itself opens the full search screen with an empty query.
            AllCategoryActivity.startActivity(this, "search", "")
        } else if (view == binding.lyToolbar?.imgAdd) {
            val bundleData = Bundle()
            // The "action" value of "add" is passed to the create screen, whose result is ignored
            // by its launcher.
            bundleData.putString("action", "add")
            CreateActorActivity.startActivity(
                this,
                bundleData,
                resultLauncherCreateActor
            )
        } else if (view == binding.lyToolbar?.imgOption) {
            // Settings gets the recent message only when this screen was started with one; the
            // user icon on the tablet toolbar below follows the same rule.
            selectedRecentMessage?.let {
                SettingActivity.startActivity(this, it)
            } ?: SettingActivity.startActivity(this)
        } else if (view == binding.incTabToolbar?.tvHome) {
            ChatGptActivity.startActivity(this)
        } else if (view == binding.incTabToolbar?.ivUser) {
            selectedRecentMessage?.let {
                SettingActivity.startActivity(this, it)
            } ?: SettingActivity.startActivity(this)
        } else if (view == binding.incTabToolbar?.ivTheme) {
            changeTheme()
        }
    }

    private fun setPopularAdapter() {
        popularAdapter = PopularAdapter()
        // The popular list uses the same voice or chatbot rule as onItemClick; the position,
        // itemPosition and type arguments are not used.
        popularAdapter.adapterMediaListener = object : PopularAdapter.AdapterMediaListener {
            override fun onItemClick(position: Int, itemPosition: Int, data: ActAsData, type: String) {
                if (data.voiceName.isNullOrEmpty() || data.voiceSampleAudioUrl.isNullOrEmpty()) {
                    ChatBotDetailsActivity.startActivity(
                        this@AIChatBotActivity,
                        data,
                        "chatbot",
                        resultLauncherChatbotDetails
                    )
                }else{
                    ChatBotDetailsActivity.startActivity(
                        this@AIChatBotActivity,
                        data,
                        "voice",
                        resultLauncherChatbotDetails
                    )
                }
            }
        }
        binding.rvPopular.adapter = popularAdapter
        popularAdapter.submitList(popularDataList)
    }

    private fun setCategoryAdapter() {
        categoryAdapter = ActorCategoryAdapter()
        categoryAdapter.adapterMediaListener = object :
            ActorCategoryAdapter.AdapterMediaListener {
            override fun onItemClick(
                position: Int,
                itemPosition: Int,
                item: CategoryData,
                type: String
            ) {
                // The "my chatbot" entry opens the user's own chatbots, and any other category
                // opens its listing with the CategoryData passed along.
                if (item.isMyChatBot) {
                    AllCategoryActivity.startActivity(this@AIChatBotActivity, "my_chatbot")
                } else {
                    AllCategoryActivity.startActivity(this@AIChatBotActivity, "category", item)
                }
            }
        }
        binding.rvCategories?.adapter = categoryAdapter
        // Submits the backing list, which is still empty at this point; the category observer
        // refills it later.
        categoryAdapter.submitList(categoryDataList)
    }

    private fun setTopChartAdapter() {
        // The function reference binds this activity's onItemClick, so taps inside top chart rows
        // reach the shared handler.
        topChartAdapter = TopChartAdapter(this::onItemClick)
        binding.rvTopChart?.adapter = topChartAdapter
        topChartAdapter.submitList(topChartList)
    }

    companion object {
        /**
         * Both launchers start this screen for a result with request code 1001.
         */
        const val REQ_CODE = 1001
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, AIChatBotActivity::class.java)
            activity.startActivityForResult(intent, REQ_CODE)
        }

        fun startActivity(activity: Activity, selectedRecentMessage: String) {
            val intent = Intent(activity, AIChatBotActivity::class.java)
            // Stored under "data", the key that setUpChildUI reads back into
            // selectedRecentMessage.
            intent.putExtra("data", selectedRecentMessage)
            activity.startActivityForResult(intent, REQ_CODE)
        }
    }
}
