/*
 * Shows the subscription plan picker and starts or restores a purchase through the shared Billing
 * object, which calls back into this activity as its purchase listener. Setup registers the
 * listener, builds three plan rows (year, month and week) from Billing prices, preselects the plan
 * of any active subscription and fills the trial button text from the app settings. Tapping a row
 * moves the single selection and rewrites the price line and button text. Restore and purchase
 * results arrive in restorePurchaseData, which may credit a balance, then closes with RESULT_OK
 * for the launcher given to startActivity.
 */
package com.chat.gtp.ui.plan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityAllPlanBinding
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.extension.animateArrowRightToLeft
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.extension.openInBrowser
import com.chat.gtp.util.Inset
import com.chat.gtp.util.SpanUtils
import com.chat.gtp.util.inappbilling.Billing

/**
 * Acts both as the screen and as Billing's purchase listener, so purchase callbacks land here for
 * as long as this activity is the registered listener.
 */
class AllPlanActivity : BaseActivity<AllPlanViewModel>(),
    Billing.UpdatePurchaseListener {

    private lateinit var binding: ActivityAllPlanBinding
    /**
     * Built once in setAllPlanList; its entries are mutated in place to track selection, and the
     * adapter is handed this same list object.
     */
    private var allPlanList: ArrayList<PlanPriceData> = arrayListOf()
    private lateinit var allPlanAdapter: AllPlanAdapter
    /**
     * Stays empty when the settings hold no trial_button_text key, and in that case a trial plan
     * shows an empty button label.
     */
    var strTrialButtonText = ""

    companion object {
        const val REQ_CODE = 1001

        /**
         * The caller passes its own class name as previousActivity, which setUpChildUI compares
         * against the chat activity's full class name to decide whether to show the toolbar start
         * area and title.
         */
        fun startActivity(
            activity: Activity,
            previousActivity: String,
            resultLauncherSubscription: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, AllPlanActivity::class.java)
            intent.putExtra("previousActivity", previousActivity)
            resultLauncherSubscription.launch(intent)
        }
    }

    override fun initializeViewModel(): AllPlanViewModel {
        return obtainViewModel(AllPlanViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityAllPlanBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(binding.root, false, true, false, true)
        // Registered before the plan list is built, so a purchase update arriving during setup
        // already reaches this activity.
        Billing.setUpdatePurchaseListener(this)
        setUpToolBar("", true)

        if (intent?.getStringExtra("previousActivity") == "com.chat.gtp.ui.chat.ChatGptActivity") {
            binding.lyToolbar.relStart.visibility = View.VISIBLE
            binding.lyToolbar.linTitle.visibility = View.VISIBLE
        }

        binding.lyToolbar.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorTransparent
            )
        )

        setPrivacyPolicyText()

        binding.lyToolbar.txtRight?.visibility = View.VISIBLE
        binding.lyToolbar.txtRight?.text = getString(R.string.restore)

        setPlanAdapter()

        binding.imgGoUnlimited.animateArrowRightToLeft(this)

        // Takes the first setting whose key matches, then stops. The button label changes here
        // only when the year plan has a trial, because the price line starts on the year plan.
        for (strK in viewModel.appSettingDataSource.getSettingsData()) {
            if (strK.key == "trial_button_text") {
                strTrialButtonText = strK.value
                if (Billing.isFreeTrialActiveForYearPlan()) {
                    binding.btnGoUnlimited.setText(strTrialButtonText)
                }
                break
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so billing state is refreshed after returning
        // from the purchase flow or the browser.
        Billing.checkData()
    }

    private fun setPlanAdapter() {
        val manager = LinearLayoutManager(this@AllPlanActivity, RecyclerView.VERTICAL, false)
        allPlanAdapter = AllPlanAdapter()
        allPlanAdapter.adapterMediaListener = (object : AllPlanAdapter.AdapterMediaListener {
            override fun onItemClick(
                modelId: Int,
                position: Int,
                allPlanItem: PlanPriceData,
                type: String
            ) {
                // Keeps a single selection: only the entry whose index equals modelId stays
                // selected. For example, modelId 2 selects the week plan and clears the year and
                // month plans.
                for ((index, data) in allPlanList.withIndex()) {
                    data.isSelected = index == modelId
                }

                // Builds the price line from the tapped plan's live price. A month price of 9.99
                // gives days_free_then, a space, 9.99, a slash and the month string. A plan id
                // outside the three known ids leaves the line unchanged.
                when (allPlanItem.planGoogleId) {
                    Billing.YEAR_PLAN_ID -> {
                        binding.txtPriceTagLine.setText(
                            getString(R.string.days_free_then) + " " + Billing.getYearPrice() + "/" + getString(
                                R.string.year
                            )
                        )
                    }
                    Billing.MONTH_PLAN_ID -> {
                        binding.txtPriceTagLine.setText(
                            getString(R.string.days_free_then) + " " + Billing.getMonthPrice() + "/" + getString(
                                R.string.month
                            )
                        )
                    }
                    Billing.WEEK_PLAN_ID -> {
                        binding.txtPriceTagLine.setText(
                            getString(R.string.days_free_then) + " " + Billing.getWeekPrice() + "/" + getString(
                                R.string.week
                            )
                        )
                    }
                }

                if (allPlanItem.isFreeTrialActive) {
                    binding.btnGoUnlimited.setText(strTrialButtonText)
                } else {
                    binding.btnGoUnlimited.setText(getString(R.string.continue_))
                }

                allPlanAdapter.submitList(allPlanList)
                // The entries were changed in place and the same list object is submitted again,
                // so notifyDataSetChanged makes every row rebind and show the new selection.
                allPlanAdapter.notifyDataSetChanged()
            }

        })
        binding.recyclerview.apply {
            layoutManager = manager
            adapter = allPlanAdapter
        }
        setAllPlanList()
        allPlanAdapter.submitList(allPlanList)
        // Preselect the plan of the active subscription, if any
        if (Billing.getPurchaseSub()?.products?.isNotEmpty() == true) {
            // Each plan is selected only if its id equals the first product of the active
            // subscription. With an active monthly subscription the month row becomes selected and
            // the year row is cleared.
            for (data in allPlanList) {
                data.isSelected =
                    data.planGoogleId == Billing.getPurchaseSub()?.products?.first()
            }
            allPlanAdapter.submitList(allPlanList)
        }
        // The price line always starts with the year price, even when another plan was preselected
        // just above.
        binding.txtPriceTagLine.setText(
            getString(R.string.days_free_then) + " " + Billing.getYearPrice() + "/" + getString(
                R.string.year
            )
        )
    }

    /**
     * The sixth argument is true only for the year entry, and only the year entry carries a
     * non-empty third value. The order of adds fixes the indices that onItemClick compares with
     * modelId.
     */
    private fun setAllPlanList() {
        allPlanList.add(
            PlanPriceData(
                getString(R.string.one_year),
                Billing.getYearPrice(),
                "$199.99",
                Billing.YEAR_PLAN_ID,
                true,
                true
            )
        )
        allPlanList.add(
            PlanPriceData(
                getString(R.string.one_month),
                Billing.getMonthPrice(),
                "",
                Billing.MONTH_PLAN_ID,
                true,
                false
            )
        )
        allPlanList.add(
            PlanPriceData(
                getString(R.string.one_week),
                Billing.getWeekPrice(),
                "",
                Billing.WEEK_PLAN_ID,
                true,
                false
            )
        )
    }

    fun onClick(view: View) {
        when (view) {
            binding.btnGoUnlimited -> {
                // Returns silently when no row is selected, when the product list is null, or when
                // it has no entry for the selected plan id, so no purchase starts.
                val selectedItem = allPlanList.find { it.isSelected } ?: return
                val productDetails =
                    Billing.getMProductDetailsList()?.find { it.productId == selectedItem.planGoogleId }
                        ?: return

                productDetails.let { Billing.makePurchase(this@AllPlanActivity, it) }
            }
            binding.lyToolbar.txtRight -> {
                // The restore dialog reflects only the purchase Billing already holds; it doesn't
                // query the store here.
                if (Billing.getPurchaseSub() == null) {
                    CommonDialog.newInstance(
                        title = getString(R.string.app_name),
                        message = getString(R.string.no_active_subscription_was_found),
                        positiveText = getString(R.string.dialog_ok),
                    ).show(supportFragmentManager, CommonDialog::class.java.name)
                } else if (Billing.getPurchaseSub() != null) {
                    CommonDialog.newInstance(
                        title = getString(R.string.app_name),
                        message = getString(R.string.subscription_restored),
                        positiveText = getString(R.string.dialog_ok),
                    ).show(supportFragmentManager, CommonDialog::class.java.name)
                } else {
                    CommonDialog.newInstance(
                        "RESTORE_PURCHASE",
                        title = getString(R.string.restore_purchase),
                        message = getString(R.string.are_you_sure_you_want_to_restore_your_purchase),
                        positiveText = getString(R.string.yes),
                        negativeText = getString(R.string.no),
                    ).show(supportFragmentManager, CommonDialog::class.java.name)
                }
            }
        }
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    override fun updateErrorView(error: String) {
    }

    override fun updatePurchaseView(purchase: Purchase) {
        // A finished purchase is not credited here; the reload makes Billing report the
        // subscription through restorePurchaseData.
        Billing.reloadSubsPurchase()
    }

    override fun restorePurchaseData(purchase: Purchase?, purchaseSub: Purchase?, type: Billing.PurchaseUIState) {
        if (type == Billing.PurchaseUIState.SUBS) {
            // Credit the balance only for a subscription token not stored yet
            if (purchaseSub != null && purchaseSub.purchaseToken != viewModel.appSettingDataSource
                    .getPurchaseToken()
            ) {
                // Stores the token and the returned character count only inside the callback,
                // after the balance update finishes, and closes the screen only then. A later call
                // with the same token takes the else branch and gets no second credit.
                viewModel.updateBalance(1000) { characters: Int ->
                    viewModel.appSettingDataSource.setPurchaseToken(purchaseSub.purchaseToken)
                    viewModel.appSettingDataSource.setPurchaseCharacter(characters)

                    val returnIntent = Intent()
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
            } else {
                // Reached when there is no subscription purchase or its token is already stored;
                // the screen still closes with RESULT_OK.
                val returnIntent = Intent()
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    private fun setPrivacyPolicyText() {
        val font = ResourcesCompat.getFont(this, R.font.poppins_regular)!!

        // Builds three spans in order: the terms link, the joining word between spaces, and the
        // privacy link, all in grey with the same font. Each link opens its address in the browser
        // when tapped.
        SpanUtils.with(binding.txtTermsAndPrivacy)
            .append(getString(R.string.terms_of_service))
            .setForegroundColor(ContextCompat.getColor(this, R.color.textColorLightGrey))
            .setClickSpan(ContextCompat.getColor(this, R.color.textColorLightGrey), true) { view ->
                val url =
                    Uri.parse("https://policy.example/privacy")
                url.openInBrowser(this)
            }
            .setTypeface(font)
            .append(" " + getString(R.string.and) + " ")
            .setForegroundColor(ContextCompat.getColor(this, R.color.textColorLightGrey))
            .setTypeface(font)
            .append(getString(R.string.privacy_policy))
            .setForegroundColor(ContextCompat.getColor(this, R.color.textColorLightGrey))
            .setClickSpan(ContextCompat.getColor(this, R.color.textColorLightGrey), true) { view ->
                val url =
                    Uri.parse("https://policy.example/privacy")
                url.openInBrowser(this)
            }
            .setTypeface(font)
            .create()
    }

    /**
     * Only RESTORE_PURCHASE dialogs are handled, and only the positive button reloads the
     * subscription; other dialog types and the negative button do nothing.
     */
    fun handleCommonDialogCallBack(isPositive: Boolean, type: String) {
        when (type) {
            "RESTORE_PURCHASE" -> {
                if (isPositive) {
                    Billing.reloadSubsPurchase()
                }
            }
        }
    }

}
