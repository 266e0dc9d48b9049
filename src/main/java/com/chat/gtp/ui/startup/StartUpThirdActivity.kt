/*
 * Shows a startup screen that offers a weekly subscription trial next to a sample chat list.
 * setUpChildUI pads the layout for system bars and calls setUpUI, which registers this activity as
 * the Billing purchase listener, wires the message list, observes the view model's chat messages,
 * binds click handlers and fills texts from app settings and the week price. The main button buys
 * the product whose id matches Billing.WEEK_PLAN_ID. The close icon and a restored subscription
 * both run the same exit steps: stop the voiceover, log a tutorial-completion event and open
 * ChatGptActivity.
 */
package com.chat.gtp.ui.startup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.chat.gtp.R
import com.chat.gtp.anyalytics.AppFlyerEvents
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityStartupThirdBinding
import com.chat.gtp.extension.animateArrowRightToLeft
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.startup.adapter.LandingMessageAdapter
import com.chat.gtp.util.Inset
import com.chat.gtp.util.inappbilling.Billing

class StartUpThirdActivity : BaseActivity<StartUpViewModel>(), Billing.UpdatePurchaseListener {
    companion object {
        /**
         * Request code sent by both startActivity overloads, so the caller's results arrive tagged
         * with it.
         */
        private const val REQ_CODE_START_UP_SECOND = 1001

        /**
         * Opens this screen and finishes the calling activity, so pressing back does not return to
         * it.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, StartUpThirdActivity::class.java)
            activity.startActivityForResult(intent, REQ_CODE_START_UP_SECOND)
            activity.finish()
        }

        private const val EXTRA_SIGNUP_ITEM = "EXTRA_SIGNUP_ITEM"

        /**
         * Unlike the overload above, this one passes item as an extra under EXTRA_SIGNUP_ITEM and
         * keeps the caller open.
         */
        fun startActivity(activity: Activity, item: String) {
            val intent = Intent(activity, StartUpThirdActivity::class.java)
            intent.putExtra(EXTRA_SIGNUP_ITEM, item)
            activity.startActivityForResult(intent, REQ_CODE_START_UP_SECOND)

        }
    }

    /**
     * Set in getBaseLayoutView; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: ActivityStartupThirdBinding
    private lateinit var messageAdapter: LandingMessageAdapter

    override fun initializeViewModel(): StartUpViewModel =
        obtainViewModel(StartUpViewModel::class.java)

    /**
     * The listener is registered first so billing callbacks reach this activity, and the adapter
     * is built before attachObserver can submit lists to it.
     */
    private fun setUpUI() {
        Billing.setUpdatePurchaseListener(this)
        attachAdapter()
        attachObserver()
        attachListeners()
        setSpannable()
        openRateDialog()

    }


    private fun setSpannable() {
        val appSettingsRepository = AppSettingsRepository.getInstance(this)
        // Keys with no matching branch are ignored, and a view whose key is absent keeps its
        // layout text.
        for (item in appSettingsRepository.getSettingsData()) {
            when (item.key) {
                "text_landing_trial_description" -> {
                    binding.txtTrialDetails.text = item.value
                }

                "trial_button_text" -> {
                    binding.appCompatButton.text = item.value
                }


                "text_landing_trial_tagline" -> {
                    loadHTMLText(binding.txtLabel, item.value)
                }
            }
        }


        // For a week price of "$4.99", the text is the days_free_then string, a space, "$4.99", a
        // slash and the week string.
        binding.txtPrice.text = getString(R.string.days_free_then) + " " +
                Billing.getWeekPrice() + "/" + getString(R.string.week)
    }

    private fun attachObserver() {
        // Observe the chat messages and update the UI with the last added message
        viewModel.getChatMessage().observe(this) { entities ->

            messageAdapter.submitList(entities.takeLast(1))
        }
    }

    /**
     * Shows startUpMessages one more at a time. With limit 1 only the first is shown; when that
     * message's voiceover completes, its callback recurses with limit 2, and so on. The chain
     * stops once limit exceeds the list size, when the last shown message is still typing, or when
     * its role is neither "Human" nor "AI". A null message is voiced as an empty string.
     */
    private fun startConversation(limit: Int = 1) {
        if (limit <= viewModel.startUpMessages.size) {
            val messages = viewModel.startUpMessages.take(limit)

            // Update the adapter with the new messages
            messageAdapter.submitList(messages)

            // Start the appropriate voiceover method based on the last message's role
            messages.lastOrNull()?.takeIf { !it.typingStatus }?.run {
                if (role == "Human") {
                    viewModel.setMultiChatAIVoice1(message ?: "") {
                        startConversation(limit + 1)
                    }
                } else if (role == "AI") {
                    viewModel.setMultiChatAIVoice2(message ?: "") {
                        startConversation(limit + 1)
                    }
                }
            }
        }
    }

    private fun attachAdapter() {
        // The callback given to the adapter scrolls the list to its end through
        // scrollOnAnimatedText.
        messageAdapter = LandingMessageAdapter(viewModel) {
            scrollOnAnimatedText()
        }
        messageAdapter.adapterLongClick = (object : AdapterClick {
            override fun onItemClick(position: Int, item: Any?) {
            }
        })
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        binding.rvMessage.layoutManager = layoutManager
        binding.rvMessage.adapter = messageAdapter

        // Register a data observer to scroll to the top when new items are inserted
        messageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Only insertions at position 0 scroll to the top; items inserted elsewhere leave
                // the scroll position as it is.
                if (positionStart == 0) {
                    binding.rvMessage.scrollToPosition(0)
                }
            }
        })

    }

    private fun attachListeners() {

        binding.appCompatButton.setOnClickListener {
            // If product details are null or none has WEEK_PLAN_ID, the tap does nothing.
            Billing.getMProductDetailsList()?.find { it.productId == Billing.WEEK_PLAN_ID }?.let {
                Billing.makePurchase(this@StartUpThirdActivity, it)
            }
        }
        binding.txtPrice.setOnClickListener {

        }

        binding.imgClose.setOnClickListener {
            viewModel.resetVoiceOver()
            AppFlyerEvents.tutorialCompletionEvent()
            ChatGptActivity.startActivity(this)

        }
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityStartupThirdBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        // with(Inset) brings its extension into scope; the root gains padding for the top and
        // bottom system insets.
        with(Inset) {
            binding.root.addSystemWindowInsetToPadding(top = true, bottom = true)
        }
        setLightStatusBar(false)
        setUpUI()
        binding.ivContinue.animateArrowRightToLeft(this)
    }


    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    override fun updateErrorView(error: String) {

    }

    /** Scrolls the message list to its end after a short delay **/
    private fun scrollOnAnimatedText() {
        Handler(Looper.getMainLooper()).postDelayed({
            // Size is one past the last index; with 3 items it scrolls toward position 3, which
            // brings the last item into view. The 100 ms delay runs this after the current frame.
            val position: Int = messageAdapter.currentList.size
            binding.rvMessage.smoothScrollToPosition(position)
        }, 100)

    }

    override fun updatePurchaseView(purchase: Purchase) {
        // Only reloads subscription purchases; leaving the screen happens when restorePurchaseData
        // reports SUBS.
        Billing.reloadSubsPurchase()
    }

    override fun restorePurchaseData(
        purchase: Purchase?,
        purchaseSub: Purchase?,
        type: Billing.PurchaseUIState
    ) {
        // Only the SUBS state navigates away; every other state keeps the user on this screen.
        if (type == Billing.PurchaseUIState.SUBS) {
            viewModel.resetVoiceOver()
            AppFlyerEvents.tutorialCompletionEvent()
            ChatGptActivity.startActivity(this)
        }
    }
}
