/*
 * Shows three fixed voice character plans in a list, lets the user pick one, and starts a billing
 * purchase for the matching product. onViewCreated registers the fragment as VoiceBilling's
 * purchase listener, builds the list and adapter, and wires the purchase button, which looks up
 * the selected plan's planGoogleId in VoiceBilling.mProductDetailsList. When VoiceBilling reports
 * a purchase through updatePurchaseView, the fragment posts a "voice_plan_purchased" result to the
 * parent fragment manager and pops itself. allPlanList is the shared state: the adapter's click
 * callback rewrites its isSelected flags and the purchase button reads them.
 */
package com.chat.gtp.ui.plan

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.android.billingclient.api.Purchase
import com.chat.gtp.R
import com.chat.gtp.databinding.FragmentVoicePlanBinding
import com.chat.gtp.extension.animateArrowRightToLeft
import com.chat.gtp.extension.openInBrowser
import com.chat.gtp.util.SpanUtils
import com.chat.gtp.util.inappbilling.VoiceBilling

class VoicePlanFragment : Fragment(), VoiceBilling.UpdatePurchaseListener {

    /**
     * Holds the plans in display order; entries are mutated in place, so the adapter and the
     * purchase button always see the same objects.
     */
    private var allPlanList: ArrayList<PlanPriceData> = arrayListOf()
    private lateinit var binding: FragmentVoicePlanBinding
    private lateinit var allPlanAdapter: VoicePlanAdapter
    /**
     * Label shown on the purchase button when the tapped plan has isFreeTrialActive; none of the
     * three plans built in setAllPlanList sets that flag.
     */
    var strTrialButtonText=""

    companion object {
        const val REQ_CODE = 1001

        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun newInstance() = VoicePlanFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVoicePlanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment so VoiceBilling reports results through updatePurchaseView and
        // updateErrorView.
        VoiceBilling.setUpdatePurchaseListener(this)
        binding.lyToolbar?.toolbar?.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorTransparent))
        setPrivacyPolicyText()
        setPlanAdapter()
        binding.imgPurchase.animateArrowRightToLeft(requireActivity())

        binding.ivBack?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Start the purchase of the product matching the selected plan
        binding.btnPurchase.setOnClickListener {
           // Only the first plan flagged as selected is used; if none is selected the click does
           // nothing.
           allPlanList.find { it.isSelected }?.let { selectedData ->
               Log.e("Selected Plan",selectedData.planGoogleId.toString())
               VoiceBilling.mProductDetailsList!!.forEach {
                   Log.e("All Plan If Find",it.productId.toString())
               }
               // If product details are not loaded or no productId equals the plan's planGoogleId,
               // no purchase flow starts.
               VoiceBilling.mProductDetailsList?.find { it.productId == selectedData.planGoogleId }
                   ?.let { selectDetails ->
                       VoiceBilling.makePurchase(requireActivity(),selectDetails)
                   }
           }
        }
    }

    /**
     * The adapter is attached first, then the list is filled and submitted, so the recycler shows
     * the plans as soon as the view is created.
     */
    private fun setPlanAdapter() {
        allPlanAdapter = VoicePlanAdapter().apply {
            adapterMediaListener = (object :VoicePlanAdapter.AdapterMediaListener{
                override fun onItemClick(
                    position: Int,
                    itemPosition: Int,
                    item: PlanPriceData,
                    type: String
                ) {
                    // Marks only the tapped row as selected, e.g. tapping position 2 clears
                    // positions 0 and 1 and selects the third plan.
                    for (i in 0 until allPlanList.size){
                        allPlanList[i].isSelected = i == position
                    }
                   if (item.isFreeTrialActive){
                       binding.btnPurchase.text=strTrialButtonText
                   }else{
                       binding.btnPurchase.text=getString(R.string.purchase)
                   }
                    // The same list object that was changed in place is submitted again, and
                    // notifyDataSetChanged makes every row rebind with the new selection.
                    allPlanAdapter.submitList(allPlanList)
                    allPlanAdapter.notifyDataSetChanged()
                }
            })
        }
        binding.recyclerview.adapter=allPlanAdapter
        setAllPlanList()
        allPlanAdapter.submitList(allPlanList)
    }

    /**
     * Appends the plans from largest to smallest with the first preselected; each call appends, so
     * calling it again would add duplicate rows.
     */
    private fun setAllPlanList() {
        allPlanList.add(
            PlanPriceData(
                getString(R.string._300000_characters),
                "$69.99",
                "",
                VoiceBilling.VOICE_PLAN_ID_ONE,
                isFreeTrialActive =false, isSelected = true))
        allPlanList.add(
            PlanPriceData(
                getString(R.string._150000_characters),
                "$49.99",
                "",
                VoiceBilling.VOICE_PLAN_ID_TWO,
                isFreeTrialActive =false,
                isSelected = false ))
        allPlanList.add(
            PlanPriceData(
                getString(R.string._50000_characters),
                "$19.99",
                "",
                VoiceBilling.VOICE_PLAN_ID_THREE,
                isFreeTrialActive = false,
                isSelected = false ))
    }

    /**
     * Called by VoiceBilling after a purchase; a parent listening for "voice_plan_purchased"
     * receives purchased = true, and then this screen is removed from the back stack.
     */
    override fun updatePurchaseView(purchase: Purchase) {
        // Pass result back to parent
        parentFragmentManager.setFragmentResult(
            "voice_plan_purchased",
            bundleOf("purchased" to true)
        )
        parentFragmentManager.popBackStack()

    }

    override fun updateErrorView(error: String) {
    }

    /**
     * Builds the terms and privacy line with SpanUtils: each append starts a segment that the
     * following setters style, the two clickable segments open a link in the browser, and create
     * applies the text to the view.
     */
    private fun setPrivacyPolicyText() {
        val boldTypeface = ResourcesCompat.getFont(requireActivity(), R.font.poppins_regular)!!

        SpanUtils.with(binding.txtTermsAndPrivacy).append(getString(R.string.terms_of_service))
            .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.textColorLightGrey))
            .setClickSpan(
                ContextCompat.getColor(requireActivity(), R.color.textColorLightGrey), true
            ) {
                val uri = Uri.parse("https://app.example/privacy")
                uri.openInBrowser(requireActivity())
            }.setTypeface(boldTypeface)
            .append(" " + getString(R.string.and) + " ")
            .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.textColorLightGrey))
            .setTypeface(boldTypeface)
            .append(getString(R.string.privacy_policy))
            .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.textColorLightGrey))
            .setClickSpan(
                ContextCompat.getColor(requireActivity(), R.color.textColorLightGrey), true
            ) {
                val uri = Uri.parse("https://app.example/privacy")
                uri.openInBrowser(requireActivity())
            }.setTypeface(boldTypeface).create()
    }
}
