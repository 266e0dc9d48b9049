/*
 * Shows a paged, expandable list of options for text handed in by the caller, lets the user pick
 * one, and sends the option name plus that text as a completion prompt. setUpChildUI reads the
 * "data" and "docName" extras, wires the observers, adapter and scroll paging, then requests page
 * 1. Each extract-list response fills extractList, which DocumentAdapter renders. A tapped row is
 * kept in selectedOptionData, and the continue button turns it into a request, or sends
 * unsubscribed users to PlanActivity. The completion response either opens OutputActivity or
 * returns error text to the launcher and closes this screen.
 */
package com.chat.gtp.ui.documents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityDocumentOptionBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.extension.toBoolToInt
import com.chat.gtp.models.reqModel.MessageReq
import com.chat.gtp.ui.actAs.model.SingleSelection
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.util.Inset
import pokercc.android.expandablerecyclerview.ExpandableItemAnimator

class DocumentOptionActivity :
    BaseActivity<DocumentViewModel>(){

    private lateinit var binding: ActivityDocumentOptionBinding
    /**
     * Caller's text, copied into every OptionData's extractedText as each page arrives.
     */
    private var text: String = ""
    private var selectedOptionData: OptionData? = null
    /**
     * Shared by reference with DocumentAdapter; it is changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private val extractList = ArrayList<SingleSelection<OptionData>>()
    private var strDocName: String = ""
    private var currentPage = 1
    /**
     * Stays 0 until the first response arrives, so loadMoreData does nothing before page 1 has
     * loaded.
     */
    private var totalPage = 0

    override fun initializeViewModel(): DocumentViewModel = obtainViewModel(DocumentViewModel::class.java)
    override fun getBaseLayoutView(): View {
        binding = ActivityDocumentOptionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        with(Inset) {
            binding.root.addSystemWindowInsetToPadding(false, true, false, true)
        }
        setUpToolBar(getString(R.string.select), true)
        binding.lyToolbar.txtRight?.visibility = View.VISIBLE
        binding.lyToolbar.txtRight?.text = getString(R.string.cancel)
        val b = intent?.extras
        // Missing extras become empty strings, so the prompt and the adapter never receive null
        // from here.
        text = b?.getString("data") ?: ""
        strDocName = b?.getString("docName") ?: ""
        setLockIcon()
        setObserver()
        setAdapter(strDocName)
        setPagination()
        callExtractListApi(currentPage)
    }

    private fun setLockIcon() {
        // The lock shows only for unsubscribed users; this runs again after a successful return
        // from the plan screen.
        if (viewModel.appSettingDataSource.isSubscribe) {
            binding.imgLock.visibility = View.GONE
        } else {
            binding.imgLock.visibility = View.VISIBLE
        }
    }

    private fun setObserver() {
        viewModel.response.observe(this@DocumentOptionActivity) {
            // An empty message counts as failure: the caller gets RESULT_OK with localized error
            // text under "data", and this screen finishes.
            if (it.message.isEmpty()) {
                val intent = Intent()
                intent.putExtra("data", getString(R.string.text_extract_error_message))
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                val bundle = Bundle()
                bundle.putString("action", "rewrite")
                bundle.putString("data", it.message)
                bundle.putString("optionName", selectedOptionData?.name)
                OutputActivity.startActivity(this@DocumentOptionActivity, bundle)
            }
        }
        viewModel.showApiProgress.observe(this@DocumentOptionActivity){
            // Only false is handled, because the loaders are shown directly by callExtractListApi
            // and loadMoreData.
            if (!it){
                binding.loaderLoadMore.loader.visibility = View.GONE
                hideCustomProgressDialog()
            }
        }
        viewModel.extractListResponse.observe(this) {
            binding.loaderLoadMore.loader.visibility = View.GONE
            binding.llMain.visibility = View.VISIBLE
            it?.let {
                totalPage = it._meta?.pageCount ?: 0
                // Page 1 replaces the list and later pages append, so after two pages of 20 the
                // list holds 40 groups.
                if (currentPage == 1) {
                    extractList.clear()
                }
                val newData = it.data
                if (newData != null && newData.isNotEmpty()) {
                    binding.txtErrorMessage.visibility = View.GONE
                    filterAndAddDataToList(newData)
                } else {
                    // Null or empty data shows the error text and empties the list.
                    binding.txtErrorMessage.visibility = View.VISIBLE
                    extractList.clear()
                }
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun setPagination() {
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            val view = binding.scrollView.getChildAt(binding.scrollView.childCount - 1)
            // This is the gap between the last child's bottom and the bottom of the visible area;
            // for example, bottom 2000, height 800 and scrollY 1200 give 0, meaning the end is
            // reached.
            val topDetector = view.bottom - (binding.scrollView.height + binding.scrollView.scrollY)
            when {
                topDetector == 0 -> {
                    loadMoreData()
                }
            }
        }
    }

    private fun loadMoreData() {
        // With totalPage 3, pages 2 and 3 are requested in turn, and after that nothing more is
        // requested.
        if (currentPage < totalPage) {
            currentPage++
            binding.loaderLoadMore.loader.visibility = View.VISIBLE
            callExtractListApi(currentPage)
        }
    }

    private fun filterAndAddDataToList(data: ArrayList<OptionData>) {
        data.forEach {
            it.extractedText = text
            // Each option becomes its own group holding a one-item list of itself, so childIndex
            // in the click callback indexes that single option.
            extractList.add(SingleSelection(it.id.toString(), it.name,listOf(it)))
        }
    }

    private fun callExtractListApi(pageNumber: Int) {
        // The full-screen dialog appears only for the first page; later pages use the inline
        // loaderLoadMore.
        if (pageNumber == 1) {
            showCustomProgressDialog()
        }
        val queryMap = HashMap<String, Any>()
        queryMap["page"] = pageNumber.toString()
        // Both values are sent as strings, asking for 20 options per page.
        queryMap["per_page"] = "20"
        viewModel.getExtractListCall(queryMap)
    }

    private fun setAdapter(strDocName: String) {
        with(binding.recyclerView) {
            adapter = DocumentAdapter(viewModel.appSettingDataSource.isSubscribe,extractList,{
            },{index,childIndex,data,view->
                when(view.id){
                    R.id.llMain -> {
                        // Only clicks on llMain record a choice, and each one replaces the
                        // previous choice.
                        selectedOptionData = data.options[childIndex]
                    }else->{
                    }
                }
            })

            // Expanding one group collapses any other.
            expandableAdapter?.setOnlyOneGroupExpand(true)
            itemAnimator = ExpandableItemAnimator(this, debug = true)
            addItemDecoration(DocumentItemDecoration())
            layoutManager = LinearLayoutManager(context)
        }
    }

    fun onClick(view: View) {
        // Matches by view identity: the right toolbar text opens ChatGptActivity, txtView closes
        // this screen, and the continue button proceeds.
        when (view) {
            binding.lyToolbar.txtRight -> {
                ChatGptActivity.startActivity(this)
            }
            binding.txtView -> {
                finish()
            }
            binding.llBtnContinue -> {
                navigateToNextScreen()
            }
        }
    }

    private fun navigateToNextScreen() {
        if (selectedOptionData == null) {
            toast(getString(R.string.please_select))
        } else {
            // Subscription is checked again at continue time; returning from the plan screen with
            // RESULT_OK refreshes the lock icon.
            if (!viewModel.appSettingDataSource.isSubscribe) {
                showToast(getString(R.string.please_purchase_unlimited_plan))
                PlanActivity.startActivity(this, resultLauncherSubscription)
            } else {
                // The prompt is the option name, a space, then the extracted text, so name "X" and
                // text "Y" give "X Y".
                val text = selectedOptionData?.name + " " + selectedOptionData?.extractedText
                viewModel.completionsRequest(
                    viewModel.appSettingDataSource.isSubscribe.toBoolToInt(),
                    isOnlyPrompt = 1,
                    msgReq = MessageReq(
                        chatbotId = null,
                        prompt = text,
                        "",
                        "",
                        "",
                        ""
                    )
                )
            }
        }
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {}

    companion object {
        fun startActivity(
            activity: Activity,
            text: String,
            strDocName: String,
            resultLauncherEmptyTextOrError: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, DocumentOptionActivity::class.java)
            val b = Bundle()
            b.putString("data", text)
            b.putString("docName", strDocName)
            intent.putExtras(b)
            // Launching through the caller's launcher means the error text set in setObserver is
            // delivered back to that caller.
            resultLauncherEmptyTextOrError.launch(intent)
        }

        const val REQ_CODE = 1001
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val resultLauncherSubscription = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            setLockIcon()
        }
    }
}
