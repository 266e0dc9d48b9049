/*
 * Shows three voice plans, lets the user pick one, and starts a purchase of the matching product
 * through VoiceBilling. setUpChildUI registers this activity as the billing listener, builds the
 * adapter and fills allPlanList. Row clicks set the isSelected flags on that list, and the
 * purchase button reads them back. When billing reports a purchase, the activity returns RESULT_OK
 * to whoever launched it and closes.
 */
package com.chat.gtp.ui.plan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityVoicePlanBinding
import com.chat.gtp.extension.animateArrowRightToLeft
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.extension.openInBrowser
import com.chat.gtp.util.Inset
import com.chat.gtp.util.SpanUtils
import com.chat.gtp.util.inappbilling.VoiceBilling

/**
 * Purchases go through the static VoiceBilling object, so this activity only gets billing results
 * after it has registered itself as the listener.
 */
class VoicePlanActivity : BaseActivity<VoicePlanViewModel>(), VoiceBilling.UpdatePurchaseListener {
    private lateinit var binding: ActivityVoicePlanBinding
    /**
     * Selection lives only in the isSelected flags of these items. The adapter shows the flags,
     * and onClick uses them to find the plan to buy.
     */
    private var allPlanList = ArrayList<PlanPriceData>()
    private lateinit var allPlanAdapter: VoicePlanAdapter
    /**
     * Label for the purchase button when the chosen plan has an active free trial. This class
     * never assigns it after its empty start.
     */
    var strTrialButtonText: String = ""


    companion object {
        const val REQ_CODE = 1001
        /**
         * The launch goes through a result launcher so the caller gets the RESULT_OK set in
         * updatePurchaseView.
         */
        fun startActivity(
            activity: Activity, resultLauncherSubscription: ActivityResultLauncher<Intent>
        ) {
            resultLauncherSubscription.launch(Intent(activity, VoicePlanActivity::class.java))
        }
    }

    override fun initializeViewModel() =
        obtainViewModel(VoicePlanViewModel::class.java)

    override fun getBaseLayoutView(): View {
        binding = com.chat.gtp.databinding.ActivityVoicePlanBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(binding.root, top = true, bottom = true)

        // This must happen before any purchase starts, or the success callback would not reach
        // this activity.
        VoiceBilling.setUpdatePurchaseListener(this)

        setUpToolBar("", true)
        binding.lyToolbar.toolbar.setBackgroundColor(
            ContextCompat.getColor(this, R.color.colorTransparent)
        )

        setPrivacyPolicyText()
        setPlanAdapter()
        binding.imgPurchase.animateArrowRightToLeft(this)

    }


    override fun onStart() {
        super.onStart()
    }

    private fun setPlanAdapter() {
        val mLayManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        allPlanAdapter = VoicePlanAdapter().apply {
            adapterMediaListener = object : VoicePlanAdapter.AdapterMediaListener {
                override fun onItemClick(
                    position: Int, itemPosition: Int, item: PlanPriceData, type: String
                ) {
                    // Only the clicked plan stays selected
                    for (i in 0 until allPlanList.size) {
                        // Clicking position 1 of the three plans sets the flags to false, true,
                        // false.
                        allPlanList[i].isSelected = i == position
                    }
                    if (item.isFreeTrialActive) {
                        binding.btnPurchase.text = strTrialButtonText
                    } else {
                        binding.btnPurchase.text = getString(R.string.purchase)
                    }
                    // The same list instance is resubmitted with its items changed in place, so
                    // notifyDataSetChanged is what makes the rows redraw their new selection.
                    allPlanAdapter.submitList(allPlanList)
                    allPlanAdapter.notifyDataSetChanged()
                }
            }
        }
        binding.recyclerview.layoutManager = mLayManager
        binding.recyclerview.adapter = allPlanAdapter
        // setAllPlanList only appends, so it must run once per list. A second call would show each
        // plan twice.
        setAllPlanList()
        allPlanAdapter.submitList(allPlanList)
    }

    private fun setAllPlanList() {
        // The order of the adds is the on-screen order, and it is the position that onItemClick
        // uses to set the flags.
        allPlanList.add(
            PlanPriceData(
                getString(R.string._300000_characters),
                "$69.99",
                "",
                VoiceBilling.VOICE_PLAN_ID_ONE,
                false,
                true
            )
        )

        allPlanList.add(
            PlanPriceData(
                getString(R.string._150000_characters),
                "$49.99",
                "",
                VoiceBilling.VOICE_PLAN_ID_TWO,
                false,
                false
            )
        )
        allPlanList.add(
            PlanPriceData(
                getString(R.string._50000_characters),
                "$19.99",
                "",
                VoiceBilling.VOICE_PLAN_ID_THREE,
                false,
                false
            )
        )


    }


    /**
     * With no selected plan, or no loaded product whose productId equals the plan's planGoogleId,
     * the tap does nothing.
     */
    fun onClick(view: View) {
        if (view == binding.btnPurchase) {
            val selectedPlan = allPlanList.find { it.isSelected }
            selectedPlan?.let { planData ->
                Log.e("Selected Plan", planData.planGoogleId.toString())
                for (i in VoiceBilling.mProductDetailsList!!) {
                    Log.e("All Plan If Find", i.productId.toString())
                }

                // Plans are matched to store products by comparing ids, so VOICE_PLAN_ID_* must
                // equal the productId values loaded into mProductDetailsList.
                VoiceBilling.mProductDetailsList?.find {

                    it.productId == planData.planGoogleId
                }?.let { productDetail ->
                    VoiceBilling.makePurchase(activity = this, productDetails = productDetail)
                }
            }

        } else if (view == binding.lyToolbar.txtRight) {
        }
    }


    /**
     * Any reported purchase ends the screen the same way. The purchase argument is not inspected.
     */
    override fun updatePurchaseView(purchase: Purchase) {


            val returnIntent = Intent()
            setResult(RESULT_OK, returnIntent)
            finish()




    }


    override fun updateErrorView(error: String) {

    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    private fun setPrivacyPolicyText() {

        val typeFace = ResourcesCompat.getFont(this, R.font.poppins_regular)!!


        // The text is built from three appended segments, each followed by its own colour,
        // typeface and, for the two links, a click span. create() then puts the result into the
        // text view.
        SpanUtils.with(binding.txtTermsAndPrivacy)

            .append(getString(R.string.terms_of_service))
            .setForegroundColor(
                ContextCompat.getColor(
                    this@VoicePlanActivity, R.color.textColorLightGrey
                )
            )
            .setClickSpan(
                ContextCompat.getColor(this, R.color.textColorLightGrey), true
            ) {
                Uri.parse("https://company.example/privacy").openInBrowser(this@VoicePlanActivity)
            }
            .setTypeface(typeFace)
            .append(" ${getString(R.string.and)} ")
            .setForegroundColor(
                ContextCompat.getColor(
                    this@VoicePlanActivity, R.color.textColorLightGrey
                )
            )
            .setTypeface(typeFace)
            .append(getString(R.string.privacy_policy))
            .setForegroundColor(
                ContextCompat.getColor(
                    this@VoicePlanActivity, R.color.textColorLightGrey
                )
            )
            .setClickSpan(ContextCompat.getColor(this, R.color.textColorLightGrey), true) {
                Uri.parse("https://company.example/privacy").openInBrowser(this@VoicePlanActivity)
            }
            .setTypeface(typeFace)
            .create()

    }

    fun handleCommonDialogCallBack(isPositive: Boolean, type: String) {
        if (type == "RESTORE_PURCHASE") {

        }
    }
}
