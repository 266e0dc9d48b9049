/*
 * Shows the upgrade screen, which compares the unlimited plan with the free plan, starts the
 * yearly subscription purchase through Billing and ends with RESULT_OK once a subscription is
 * confirmed. setUpChildUI builds the toolbar, the price text, both feature lists, the styled
 * header and the terms line, and registers the activity as Billing's purchase listener. Clicks go
 * through onClick: the purchase controls call Billing.makePurchase, and the other controls open
 * other screens. Billing then calls updatePurchaseView, which reloads subscriptions, and
 * restorePurchaseData, which credits the balance and finishes. A RESULT_OK from AllPlanActivity
 * also closes this screen with RESULT_OK, so the result reaches whoever launched it.
 */
package com.chat.gtp.ui.plan

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityPlanBinding
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.AIChatBotActivity
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.setting.SettingActivity
import com.chat.gtp.util.Inset
import com.chat.gtp.util.SpanUtils
import com.chat.gtp.util.inappbilling.Billing
import com.chat.gtp.extension.animateArrowRightToLeft
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.extension.openInBrowser

class PlanActivity : BaseActivity<PlanViewModel>(), Billing.UpdatePurchaseListener {
    companion object {
        const val REQ_CODE = 1001
        /**
         * The caller supplies its own launcher, so the RESULT_OK set by this screen arrives in the
         * caller's result callback.
         */
        fun startActivity(activity: Activity, resultLauncherSubscription: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, PlanActivity::class.java)
            resultLauncherSubscription.launch(intent)
        }
    }

    private lateinit var binding: ActivityPlanBinding
    private lateinit var unlimitedPlanAdapter: PlanInfoAdapter
    private lateinit var freePlanAdapter: PlanInfoAdapter
    private val unlimitedPlanDataList: ArrayList<PlanInfoData> = arrayListOf()
    private val freePlanDataList: ArrayList<PlanInfoData> = arrayListOf()
    private lateinit var resultLauncherSubscription: ActivityResultLauncher<Intent>

    /**
     * Registration runs during construction, before the activity starts, which
     * registerForActivityResult requires. This launcher is handed to AllPlanActivity, so a
     * successful result there also closes this screen with RESULT_OK.
     */
    init {
        resultLauncherSubscription =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The Intent carries no extras; the receiver gets only the result code.
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
    }

    override fun initializeViewModel(): PlanViewModel {
        return obtainViewModel(PlanViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        // binding is first assigned here, and every later binding access depends on this having
        // run.
        binding = ActivityPlanBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(binding.root, top = true, bottom = true)
        setUpToolBar("", isHomeUpEnabled = true)
        // The start and title parts of the toolbar are shown only when ChatGptActivity is the
        // latest activity in the back stack; otherwise they keep their layout visibility.
        if (getLatestActivityInBackstack() == ChatGptActivity::class.qualifiedName) {
            binding.lyToolbar.relStart.visibility = View.VISIBLE
            binding.lyToolbar.linTitle.visibility = View.VISIBLE
        }
        // Registers this activity for the updatePurchaseView, updateErrorView and
        // restorePurchaseData callbacks.
        Billing.setUpdatePurchaseListener(this)
        binding.lyToolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTransparent))
        // ivUser is nullable, so the profile image is loaded only when the layout contains that
        // view.
        binding.lyToolbar.ivUser?.apply {
            Glide.with(this@PlanActivity)
                .load(AppSettingsRepository.getInstance(this@PlanActivity).profilePictureURL)
                .placeholder(R.drawable.ic_ai_placeholder)
                .into(this)
        }
        binding.lyToolbar.txtRight?.visibility = View.VISIBLE
        binding.lyToolbar.txtRightTab?.visibility = View.VISIBLE
        binding.lyToolbar.txtRight?.text = getString(R.string.all_plans)
        binding.lyToolbar.txtRightTab?.text = getString(R.string.all_plans)
        // Assigning the flags replaces any flags the paint already had with strike-through plus
        // anti-aliasing.
        binding.txtPriceOff.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        setYearPriceText()
        setUnlimitedPlanAdapter()
        setFreePlanAdapter()
        setSpannableString()
        binding.imgGoUnlimited.animateArrowRightToLeft(this)
        setPrivacyPolicyText()

    }

    private fun setYearPriceText() {
        // The offer text is looked up, but the price-off label always stays hidden
        viewModel.appSettingDataSource.settingsData.firstOrNull { it.key == "unlimited_screen" }?.value
        binding.txtPriceOff.visibility = View.GONE
        // Builds the line from resources and the live price: if getYearPrice returned "$29.99",
        // the text reads days_free_then, then "$29.99/", then the year string.
        binding.txtYearPrice.text = "${getString(R.string.days_free_then)} ${Billing.getYearPrice()}/${getString(R.string.year)}"
        // The button keeps its layout text unless the settings hold an entry with the key
        // "trial_button_text".
        viewModel.appSettingDataSource.settingsData.firstOrNull { it.key == "trial_button_text" }?.let {
            binding.btnGoUnlimited.text = it.value
        }
    }

    private fun setSpannableString() {
        // Each append starts a segment that is styled by the setters after it, up to the next
        // append. The first segment is black and semibold, and the unlimited segment uses the
        // highlight colour and the bold font.
        SpanUtils.with(binding.txtHeader as TextView)
            .append("${getString(R.string.achieve_more_with)}\t")
            .setForegroundColor(ContextCompat.getColor(this, R.color.textColorBlack))
            .setTypeface(ResourcesCompat.getFont(this, R.font.poppins_semibold)!!)
            .setFontSize(34, true)
            .append("${getString(R.string.unlimited)}.")
            .setForegroundColor(ContextCompat.getColor(this, R.color.highlightTextColor))
            .setTypeface(ResourcesCompat.getFont(this, R.font.poppins_bold)!!)
            .setFontSize(34, true)
            .create()
    }

    /**
     * Called once, from setUpChildUI. A second call would append the same six entries to
     * unlimitedPlanDataList again, because the field list is never cleared.
     */
    private fun setUnlimitedPlanAdapter() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        unlimitedPlanAdapter = PlanInfoAdapter()
        unlimitedPlanAdapter.adapterLongClick = (object : AdapterClick {
            override fun onItemClick(position: Int, item: Any?) {

            }
        })
        binding.rvUnlimited.layoutManager = layoutManager
        binding.rvUnlimited.adapter = unlimitedPlanAdapter

        unlimitedPlanDataList.add(PlanInfoData(getString(R.string.ulimited_answers)))
        unlimitedPlanDataList.add(PlanInfoData(getString(R.string.up_to_2000_words_per_answer)))
        unlimitedPlanDataList.add(PlanInfoData(getString(R.string.up_to_500_words_per_prompt)))
        unlimitedPlanDataList.add(PlanInfoData(getString(R.string.more_accurate_responses)))
        unlimitedPlanDataList.add(PlanInfoData(getString(R.string.faster_processor)))
        unlimitedPlanDataList.add(PlanInfoData(getString(R.string.priority_support)))

        // The list is submitted after the adapter is attached, so the six rows appear in the order
        // they were added.
        unlimitedPlanAdapter.submitList(unlimitedPlanDataList)
    }

    /**
     * Mirrors setUnlimitedPlanAdapter with the four free-plan entries. The same once-only rule
     * applies, because freePlanDataList is a field.
     */
    private fun setFreePlanAdapter() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        freePlanAdapter = PlanInfoAdapter()
        freePlanAdapter.adapterLongClick = (object : AdapterClick {
            override fun onItemClick(position: Int, item: Any?) {

            }
        })
        binding.rvFree.layoutManager = layoutManager
        binding.rvFree.adapter = freePlanAdapter

        freePlanDataList.add(PlanInfoData(getString(R.string.up_to_400_words_per_answer)))
        freePlanDataList.add(PlanInfoData(getString(R.string.up_to_20_words_per_prompt)))
        freePlanDataList.add(PlanInfoData(getString(R.string.standard_processing)))
        freePlanDataList.add(PlanInfoData(getString(R.string.regular_support)))

        freePlanAdapter.submitList(freePlanDataList)
    }

    fun onClick(view: View) {
        // The branches compare the clicked view with the binding's views. Optional toolbar views
        // that are null in this layout can never match.
        when (view) {
            binding.btnGoUnlimited, binding.imgGoUnlimited, binding.rlGoUnlimited -> {
                // If the product details have not loaded yet (null), or no product has
                // YEAR_PLAN_ID, the click does nothing.
                val selectedPlan = Billing.getMProductDetailsList()?.firstOrNull { it.productId == Billing.YEAR_PLAN_ID }
                selectedPlan?.let {
                    Billing.makePurchase(this, it)
                }
            }

            binding.lyToolbar.txtRight, binding.lyToolbar.txtRightTab -> {
                // Passes this activity's launcher, so a RESULT_OK from AllPlanActivity reaches the
                // callback registered in init.
                AllPlanActivity.startActivity(this, getLatestActivityInBackstack(), resultLauncherSubscription)
            }

            binding.lyToolbar?.tvAiChatbots -> {
                AIChatBotActivity.startActivity(this)
            }

            binding.lyToolbar?.ivUser -> {
                SettingActivity.startActivity(this)
            }

            binding.lyToolbar?.ivTheme -> {
                changeTheme()
            }

            binding.lyToolbar?.tvHome -> {
                ChatGptActivity.startActivity(this)
            }
        }
    }

    private fun setPrivacyPolicyText() {
        // Builds a line of two clickable segments joined by a plain connector in the same grey.
        // Each click span opens its address in the browser.
        SpanUtils.with(binding.txtTermsAndPrivacy as TextView)
            .append(getString(R.string.terms_of_service))
            .setForegroundColor(ContextCompat.getColor(this, R.color.textColorLightGrey))
            .setClickSpan(ContextCompat.getColor(this, R.color.textColorLightGrey), true) {
                "https://app-legal.example/privacy".toUri().openInBrowser(this)
            }
            .setTypeface(ResourcesCompat.getFont(this, R.font.poppins_regular)!!)
            .append(" ${getString(R.string.and)} ")
            .setForegroundColor(ContextCompat.getColor(this, R.color.textColorLightGrey))
            .setTypeface(ResourcesCompat.getFont(this, R.font.poppins_regular)!!)
            .append(getString(R.string.privacy_policy))
            .setForegroundColor(ContextCompat.getColor(this, R.color.textColorLightGrey))
            .setClickSpan(ContextCompat.getColor(this, R.color.textColorLightGrey), true) {
                "https://app-legal.example/privacy".toUri().openInBrowser(this)
            }
            .setTypeface(ResourcesCompat.getFont(this, R.font.poppins_regular)!!)
            .create()
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    /**
     * The new purchase is not handled directly; reloading subscriptions makes Billing report the
     * state later through restorePurchaseData.
     */
    override fun updatePurchaseView(purchase: Purchase) {
        Billing.reloadSubsPurchase()
    }

    override fun updateErrorView(error: String) {

    }

    override fun restorePurchaseData(
        purchase: Purchase?,
        purchaseSub: Purchase?,
        type: Billing.PurchaseUIState,
    ) {
        // Only subscription results are handled; any other PurchaseUIState is ignored.
        if (type == Billing.PurchaseUIState.SUBS) {
            // A token that differs from the stored one counts as a new subscription and gets a
            // balance credit. For example, with "A" stored, an incoming "B" calls
            // updateBalance(1000), while an incoming "A" skips the credit and finishes at once.
            if (purchaseSub != null && purchaseSub.purchaseToken != viewModel.appSettingDataSource.purchaseToken) {
                // The token and the returned character count are saved only inside the callback.
                // Until updateBalance calls back, the stored token stays unchanged and the screen
                // stays open.
                viewModel.updateBalance(1000) { data ->
                    viewModel.appSettingDataSource.purchaseToken = purchaseSub.purchaseToken
                    viewModel.appSettingDataSource.purchaseCharacter = data
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            } else {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
    }


}
