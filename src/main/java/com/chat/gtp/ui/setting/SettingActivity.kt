/*
 * Runs the settings screen, sending each tapped view through one onClick dispatcher to other
 * screens, browser links, a mail chooser, or CommonDialog confirmations whose tag strings return
 * through handleCommonDialogCallBack. The switches read and write fields of the view model's
 * appSettingDataSource, which also gates paid features: isSubscribe for follow-up questions and
 * the new-chat card, and purchaseCharacter for AI voice. An OnTouchListener catches presses on the
 * two locked switches before they toggle, and Billing restore callbacks rewrite isSubscribe. The
 * binding must be inflated in getBaseLayoutView before setUpChildUI runs, and onResume refreshes
 * the plan banner and picks a new random act-as category.
 */
package com.chat.gtp.ui.setting

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.window.embedding.RuleController
import com.amazonaws.services.polly.model.VoiceId
import com.android.billingclient.api.Purchase
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.AcitivtySettingBinding
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.extension.animateArrowRightToLeft
import com.chat.gtp.extension.isTablet
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.extension.openInBrowser
import com.chat.gtp.extension.visible
import com.chat.gtp.ui.actAs.ActAsActivity
import com.chat.gtp.ui.aiChatbot.AllCategoryActivity
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.guides.GuideActivity
import com.chat.gtp.ui.login.CreateAccountActivity
import com.chat.gtp.ui.login.MyAccountActivity
import com.chat.gtp.ui.login.SignupActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.ui.plan.VoicePlanActivity
import com.chat.gtp.ui.polly_voice_selection.VoiceListActivity
import com.chat.gtp.ui.shortcut.ShortcutListActivity
import com.chat.gtp.util.Constant
import com.chat.gtp.util.Inset
import com.chat.gtp.util.SpanUtils
import com.chat.gtp.util.inappbilling.Billing
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.google.gson.Gson
import java.util.HashMap
import java.util.Random

/**
 * Acts as the Billing purchase listener and as the touch listener for the gated switches, so
 * Billing calls and touch events both arrive on this instance.
 */
class SettingActivity : BaseActivity<SettingViewModel>(), Billing.UpdatePurchaseListener,
    View.OnTouchListener {
    private lateinit var binding: AcitivtySettingBinding

    companion object {
        /**
         * Request code that both starters pass to startActivityForResult, so the calling activity
         * can recognise the return from this screen.
         */
        const val REQ_CODE = 1001
        /**
         * Intent key for a JSON-encoded RecentChatMessageEntity; readIntent parses it, and
         * DELETE_ALL_MESSAGES later uses it.
         */
        private const val EXTRA_SETTING_ITEM = "EXTRA_SETTING_ITEM"
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, SettingActivity::class.java)
            activity.startActivityForResult(intent, REQ_CODE)
        }

        /**
         * Use this overload when clearing history should target one conversation; item must be
         * JSON that Gson can map to RecentChatMessageEntity.
         */
        fun startActivity(activity: Activity, item: String) {
            val intent = Intent(activity, SettingActivity::class.java)
            intent.putExtra(EXTRA_SETTING_ITEM, item)
            activity.startActivityForResult(intent, REQ_CODE)
        }
    }

    /**
     * The plan screen returns here; only RESULT_OK refreshes the banner, because a cancelled
     * purchase leaves the subscription state unchanged.
     */
    private val resultLauncherSubscription = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            setGoUnlimitedView()
        }
    }

    /**
     * Its result callback is empty, so the voice list is started through a launcher but its result
     * is not read.
     */
    private val resultLauncherVoiceSelection = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * After a voice-character purchase succeeds, the AI voice-over switch is set to checked in
     * code.
     */
    private val resultLauncherVoicePurchase = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            binding.swichAIVoiceOver?.isChecked = true
        }
    }


    var resultLauncherCreateAccount: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }

    override fun initializeViewModel(): SettingViewModel {
        return obtainViewModel(SettingViewModel::class.java)
    }

    /**
     * Runs before super.readIntent. With no extra, recentMessageData keeps its current value, and
     * DELETE_ALL_MESSAGES then deletes nothing but still shows its toast.
     */
    override fun readIntent() {
        if (intent.hasExtra(EXTRA_SETTING_ITEM)) {
            val data = intent.getStringExtra(EXTRA_SETTING_ITEM)
            val recentChatMessageEntity = Gson().fromJson(data, RecentChatMessageEntity::class.java)
            viewModel.recentMessageData = recentChatMessageEntity
        }
        super.readIntent()
    }

    /**
     * One dispatcher for every clickable view. Each branch compares against a binding reference,
     * and several branches accept two views (a card and its tab text), so different layouts can
     * share one handler.
     */
    fun onClick(view: View) {
        if (view == binding.rlGoUnlimited) {
            // Subscribed users can tap the banner, but it opens nothing.
            if (!viewModel.appSettingDataSource.isSubscribe) {
                PlanActivity.startActivity(this, resultLauncherSubscription)
            }
        } else if (view == binding.cardManageShortcuts) {
            ShortcutListActivity.startActivity(this)
        } else if (view == binding.cardMyChatbot) {
            AllCategoryActivity.startActivity(this, "my_chatbot")
        } else if (view == binding.cardHowTo) {
            GuideActivity.startActivity(this)
        } else if (view == binding.cardShare || view == binding.txtShare) {
            this.shareText(Constant.SHARE_APP)
        } else if (view == binding.cardAIVoiceSelection) {
            // Three outcomes: with no purchased characters the user is sent to the voice plan;
            // with characters but voice-over off only a toast is shown; otherwise the voice list
            // opens.
            if (viewModel.appSettingDataSource.purchaseCharacter <= 0) {
                Toast.makeText(this, getString(R.string.msg_service_lock), Toast.LENGTH_LONG).show()
                VoicePlanActivity.startActivity(this,resultLauncherVoicePurchase)
            } else {
                if (!viewModel.appSettingDataSource.aiVoiceOver) {
                    Toast.makeText(this, getString(R.string.msg_require_ai_voiceover), Toast.LENGTH_LONG).show()
                } else {
                    VoiceListActivity.startActivity(this, resultLauncherVoiceSelection)
                }
            }

        } else if (view == binding.cardActingOs) {
            // The card only responds once setupNewChatSpannable has picked a category; if
            // selectedActAsCategory is still null, the tap does nothing.
            if (viewModel.appSettingDataSource.isSubscribe) {
                viewModel.selectedActAsCategory?.let {
                    addRecentMessage(it) { isPositiveCallBack ->
                        if (isPositiveCallBack) ChatGptActivity.startActivity(
                            this,
                            viewModel.selectedActAsCategory!!,
                            true
                        )
                    }
                }
            } else {
                val message = getString(R.string.please_purchase_unlimited_plan)
                showToast(message)
                PlanActivity.startActivity(this, resultLauncherSubscription)
            }
        } else if (view == binding.cardLanguage || view == binding.txtLanguageTab) {
            setMenuSelection(binding.txtLanguageTab)
            LanguageActivity.startActivity(this)
        } else if (view == binding.cardMyAccount || view == binding.txtPersonalInformation) {
            binding.txtPersonalInformation?.let { setMenuSelection(it) }
            if (viewModel.appSettingDataSource.isLogin) MyAccountActivity.startActivity(this)
            else {
                // Tablets get the signup screen and phones the create-account screen, both through
                // the same launcher.
                if (this.isTablet()) SignupActivity.startActivity(
                    this, resultLauncherCreateAccount
                )
                else {
                    CreateAccountActivity.startActivity(
                        this, resultLauncherCreateAccount
                    )
                }
            }
        } else if (view == binding.cardContactUs || view == binding.txtContactUsTab) {
            setMenuSelection(binding.txtContactUsTab)
            // Building the mail chooser is wrapped because starting it can throw
            // ActivityNotFoundException; when it does, the stack trace is printed and the user
            // sees nothing.
            try {
                val sendMail = Intent(Intent.ACTION_SEND)
                sendMail.putExtra(Intent.EXTRA_EMAIL, arrayOf("help@app.example"))
                sendMail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.chat_ai_feedback))
                sendMail.putExtra(Intent.EXTRA_TEXT, "")
                sendMail.type = "text/html"
                // Limits the send intent to a single mail app package.
                sendMail.setPackage("com.google.android.gm")
                startActivity(Intent.createChooser(sendMail, getString(R.string.send_mail)))
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
        } else if (view == binding.cardTerms) {
            WebviewActivity.startActivity(this, "terms_condition")
        } else if (view == binding.cardPrivacy) {
            val privacyUrl = Uri.parse("https://site.example/privacy")
            privacyUrl.openInBrowser(this)
        } else if (view == binding.cardSourceOfrecommandation) {
            val sourcesUrl = Uri.parse("https://site.example/sources")
            sourcesUrl.openInBrowser(this)
        } else if (view == binding.cardAIChatLibrary) {
            ActAsActivity.startActivity(this, "act_as")
        } else if (view == binding.cardRestore || view == binding.txtRestore) {
            // No active subscription purchase leads to information dialogs whose empty tag matches
            // no case in handleCommonDialogCallBack. An active one asks for confirmation under the
            // RESTORE_PURCHASE tag.
            if (Billing.getPurchaseSub() == null) {
                CommonDialog.newInstance(
                    "",
                    getString(R.string.app_name),
                    getString(R.string.no_active_subscription_was_found),
                    getString(R.string.dialog_ok)
                ).show(
                    ChatGPTApp.currentActivity().supportFragmentManager,
                    CommonDialog::class.java.name
                )


                CommonDialog.newInstance(
                    "",
                    getString(R.string.app_name),
                    getString(R.string.subscription_restored),
                    getString(R.string.dialog_ok)
                ).show(
                    ChatGPTApp.currentActivity().supportFragmentManager,
                    CommonDialog::class.java.name
                )

            } else {
                CommonDialog.newInstance(
                    "RESTORE_PURCHASE",
                    getString(R.string.restore_purchase),
                    getString(R.string.are_you_sure_you_want_to_restore_your_purchase),
                    getString(R.string.yes),
                    getString(R.string.no)
                ).show(
                    ChatGPTApp.currentActivity().supportFragmentManager,
                    CommonDialog::class.java.name
                )
            }
        } else if (view == binding.cardCancel) {
            // Each confirmation dialog's first argument is the tag that handleCommonDialogCallBack
            // switches on, so the tag strings in both places must stay identical.
            CommonDialog.newInstance(
                "CANCEL_SUBSCRIPTION",
                getString(R.string.cancel_subscription),
                getString(R.string.are_you_sure_you_want_to_cancel_subscription),
                getString(R.string.yes),
                getString(R.string.no)
            ).show(supportFragmentManager, CommonDialog::class.java.name)
        } else if (view == binding.cardClear) {
            CommonDialog.newInstance(
                "DELETE_ALL_MESSAGES",
                getString(R.string.clear_history),
                getString(R.string.the_ai_will_keep_its_memory_this_action_is_irreversible),
                getString(R.string.delete),
                getString(R.string.cancel)
            ).show(supportFragmentManager, CommonDialog::class.java.name)
        } else if (view == binding.cardResetAiMemory) {
            CommonDialog.newInstance(
                "RESET_AI_MEMORY",
                getString(R.string.reset_ai_message),
                getString(R.string.ais_memory_will_be_erased_this_action_is_irreversible),
                getString(R.string.reset),
                getString(R.string.cancel)
            ).show(supportFragmentManager, CommonDialog::class.java.name)
        } else if (view == binding.swOnOff) {
            binding.swOnOff?.let {
                // Theme is stored as a string: "2" when the switch is checked and "1" otherwise.
                // setUpChildUI maps it back the same way.
                if (it.isChecked) viewModel.appSettingDataSource.theme = "2"
                else viewModel.appSettingDataSource.theme = "1"

            }
            // Applies the theme at once instead of waiting for the themeChanged observer.
            applyTheme()
        } else if (view == binding.swichAIVoiceOver) {
            binding.swichAIVoiceOver?.let {
                viewModel.appSettingDataSource.aiVoiceOver = it.isChecked
            }

            // When voice-over is toggled and no voice has been stored yet, a default Polly voice
            // ID is saved, so the voice list and playback start with a value.
            if (viewModel.appSettingDataSource.aiVoiceId.isNullOrEmpty()) {
                viewModel.appSettingDataSource.aiVoiceId = (VoiceId.Ruth.toString())
            }

        } else if (view == binding.swichFollowUpQuestion) {
            binding.swichFollowUpQuestion?.let {
                viewModel.appSettingDataSource.isFollowUpQuestion = it.isChecked
                // Records when follow-up questions were switched on; 0 marks them as off.
                viewModel.appSettingDataSource.followUpQuestionTime = if (it.isChecked) System.currentTimeMillis() else 0L
            }
        } else if (view == binding.txtPrivacyTab) {
            setMenuSelection(binding.txtPrivacyTab)
            WebviewActivity.startActivity(this, "privacy_policy")
        } else if (view == binding.txtTermsTab) {
            setMenuSelection(binding.txtTermsTab)
            WebviewActivity.startActivity(this, "terms_condition")
        } else if (view == binding.txtChatAIWebVersion) {
            setMenuSelection(binding.txtChatAIWebVersion)
            WebviewActivity.startActivity(this, "web_version")
        } else if (view == binding.txtLogout) {
            //logout
            CommonDialog.newInstance(
                "LOGOUT",
                getString(R.string.logout),
                getString(R.string.are_you_sure_you_want_to_logout),
                getString(R.string.yes),
                getString(R.string.no)
            ).show(ChatGPTApp.currentActivity().supportFragmentManager, CommonDialog::class.java.name)
        }else if (view == binding.txtDeleteAccount) {
            CommonDialog.newInstance(
                "DELETE_ACCOUNT",
                getString(R.string.delete_account),
                getString(R.string.are_you_sure_you_want_to_delete_account),
                getString(R.string.yes),
                getString(R.string.no)
            ).show(ChatGPTApp.currentActivity().supportFragmentManager, CommonDialog::class.java.name)
        }

    }

    /**
     * Resets all six tab labels to grey, then colours the given one as selected. Passing null
     * leaves every tab grey, and tabs missing from the current layout are skipped by the safe
     * calls.
     */
    private fun setMenuSelection(textview: TextView?) {
        val txtColor = ContextCompat.getColor(this, R.color.textColorGreyDark)
        binding.txtPersonalInformation?.setTextColor(txtColor)
        binding.txtLanguageTab?.setTextColor(txtColor)
        binding.txtChatAIWebVersion?.setTextColor(txtColor)
        binding.txtPrivacyTab?.setTextColor(txtColor)
        binding.txtTermsTab?.setTextColor(txtColor)
        binding.txtContactUsTab?.setTextColor(txtColor)

        textview?.let {
            val slectedColor = ContextCompat.getColor(this, R.color.textColorSettingSelectedTab)
            textview.setTextColor(slectedColor)

        }
    }

    override fun getBaseLayoutView(): View {
        // Must run before setUpChildUI and every handler, because binding is lateinit and
        // accessing it earlier throws.
        binding = AcitivtySettingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        // Pads the root view with the system window insets so content is not drawn under the
        // system bars.
        with(Inset) { binding.root.addSystemWindowInsetToPadding(false, true, false, true) }
        val title = getString(R.string.str_setting)
        setUpToolBar(title, true)
        // Switch states are loaded from stored settings before the touch listeners are attached,
        // so the initial state does not go through the purchase gate.
        binding.swOnOff?.let {
            it.isChecked = viewModel.appSettingDataSource.theme == "2"
        }
        binding.swichAIVoiceOver?.let {
            it.isChecked = viewModel.appSettingDataSource.aiVoiceOver
        }
        binding.swichFollowUpQuestion.let {
            it.isChecked = viewModel.appSettingDataSource.isFollowUpQuestion
        }
        binding.lyToolbar.relStart.visibility = View.VISIBLE
        binding.lyToolbar.linTitle.visibility = View.VISIBLE
        binding.lyToolbar.rlEnd.visibility = View.GONE
        // Only these two switches get the touch gate; the theme switch is always free to toggle.
        binding.swichFollowUpQuestion?.setOnTouchListener(this)
        binding.swichAIVoiceOver?.setOnTouchListener(this)
        setMenuSelection(binding.txtPersonalInformation)
        // Registers this activity for Billing purchase callbacks, which is how restorePurchaseData
        // reaches manageUIStates.
        Billing.setUpdatePurchaseListener(this)
        setObserver()
    }

    private fun setObserver() {
        // Completes the fetch started in setupNewChatSpannable: on success the card is rebuilt
        // from the list, and a failure leaves the card hidden.
        viewModel.actAsListSuccess.observe(this) { isSuccess ->
            if (isSuccess) setupNewChatSpannable()
        }

        // Every emission is treated as a successful deletion: account data and chats are wiped,
        // the chat screen is opened, and a toast is shown.
        viewModel.deleteAccountResponse.observe(this) {
            removeAccountData()
            viewModel.eraseChatAndMessages()
            ChatGptActivity.startActivity(this)
            this.toast(getString(R.string.your_account_has_been_deleted))
        }

        ChatGPTApp.instance.themeChanged.observe(this) {
            if (it) {
                // The flag is set back to false before the theme is applied, so a single change is
                // handled once and not again on later observation.
                ChatGPTApp.instance.setThemeChanged(false)
                applyTheme()
            }
        }
    }

    private fun removeAccountData() {
        viewModel.appSettingDataSource.clearAccountData()
    }

    /**
     * With a cached act-as list, the card is shown and one entry is picked at random. For a list
     * of 4, nextInt(4) returns 0 to 3, giving the index. Without a list, the card is hidden and a
     * fetch starts.
     */
    private fun setupNewChatSpannable() {
        val actAsDataList = viewModel.appSettingDataSource.actAsDataList
        if (actAsDataList != null) {
            binding.cardActingOs?.visibility = View.VISIBLE
            viewModel.selectedActAsCategory = actAsDataList[Random().nextInt(actAsDataList.size)]
            // Builds a two-part label: the "new chat with" prefix in the assistant colour and
            // regular font, then the chosen act-as name in the text colour and bold font.
            SpanUtils.with(binding.txtActingOs)
                .append(getString(R.string.new_chat_with) + " ")
                .setForegroundColor(
                    ContextCompat.getColor(
                        this, R.color.assistant_selected_txt_color
                    )
                )
                .setTypeface(ResourcesCompat.getFont(this, R.font.poppins_regular)!!)
                .append(viewModel.selectedActAsCategory?.actAs ?: "")
                .setForegroundColor(ContextCompat.getColor(this, R.color.txt_color))
                .setTypeface(ResourcesCompat.getFont(this, R.font.poppins_bold)!!)
                .create()
        } else {
            binding.cardActingOs?.visibility = View.GONE
            // Requests the act-as list with an empty parameter map; the actAsListSuccess observer
            // then calls this method again.
            viewModel.getActAsCall(HashMap<String, Any>())
        }
    }

    /**
     * Runs on every return to the screen, so the banner reflects purchases made elsewhere and the
     * new-chat card gets a new random category each time.
     */
    override fun onResume() {
        super.onResume()
        setGoUnlimitedView()
        setupNewChatSpannable()
    }

    private fun setGoUnlimitedView() {
        binding.cardAIVoiceSelection?.let {
            // The voice selection card is visible only when purchaseCharacter is above zero, which
            // matches the gate in onTouch and onClick.
            it.visible(viewModel.appSettingDataSource.purchaseCharacter > 0)
        }
        binding.txtGo?.let {
            it.visible(!viewModel.appSettingDataSource.isSubscribe)
        }
        if (viewModel.appSettingDataSource.isSubscribe) {
            binding.imgGoUnlimited?.setImageResource(R.drawable.ic_go_unlimited)
            binding.txtGo?.text = getString(R.string.unlimited)
            binding.txtGoDescription?.text = getString(R.string.status_active_max_performance)
        } else {
            // Non-subscribers get the animated arrow and the go-unlimited label; subscribers get a
            // static icon and the active-status description.
            binding.imgGoUnlimited?.animateArrowRightToLeft(this)
            binding.txtGo?.text = getString(R.string.go_unlimited)
        }
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {
    }

    override fun updatePurchaseView(purchase: Purchase) {
    }

    /**
     * Converts the restored purchase state to a single subscription flag. Only SUBS marks the user
     * as subscribed; EMPTY, PRODUCT and BOTH all clear it.
     */
    override fun restorePurchaseData(
        purchase: Purchase?, purchaseSub: Purchase?, type: Billing.PurchaseUIState
    ) {
        when (type) {
            Billing.PurchaseUIState.EMPTY -> {
                manageUIStates(false)
            }

            Billing.PurchaseUIState.SUBS -> {
                manageUIStates(true)
            }

            Billing.PurchaseUIState.PRODUCT -> {
                manageUIStates(false)
            }

            Billing.PurchaseUIState.BOTH -> {
                manageUIStates(false)
            }
        }
    }

    override fun updateErrorView(error: String) {
    }

    /**
     * Losing the subscription also turns follow-up questions off and resets their sequence status.
     * Gaining it changes only isSubscribe.
     */
    private fun manageUIStates(isSubscriptionAvailable: Boolean) {
        viewModel.appSettingDataSource.isSubscribe = isSubscriptionAvailable
        if (!isSubscriptionAvailable) {
            viewModel.appSettingDataSource.isFollowUpQuestion = false
            viewModel.resetFollowQueSequenceStatus()
        }
    }

    // Consumes the touch on locked switches so they can't be toggled without a purchase.
    override fun onTouch(view: View, motionEvent: MotionEvent?): Boolean {
        // Only ACTION_DOWN is inspected. Returning true consumes the press, so the switch never
        // toggles and its onClick branch never runs; returning false lets the normal toggle
        // happen.
        when (motionEvent?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (view == binding.swichFollowUpQuestion) {
                    // A non-subscriber pressing the follow-up switch sees a lock toast and the
                    // plan screen, and the switch keeps its state.
                    if (!viewModel.appSettingDataSource.isSubscribe) {
                        Toast.makeText(this, getString(R.string.msg_service_lock), Toast.LENGTH_LONG).show()
                        PlanActivity.startActivity(this@SettingActivity, resultLauncherSubscription)
                        return true
                    }
                    return false
                } else if (view == binding.swichAIVoiceOver) {
                    // With zero or fewer purchased characters, the voice-over press opens the
                    // voice plan; a successful purchase then checks the switch through
                    // resultLauncherVoicePurchase.
                    if (viewModel.appSettingDataSource.purchaseCharacter <= 0) {
                        Toast.makeText(this, getString(R.string.msg_service_lock), Toast.LENGTH_LONG).show()
                        VoicePlanActivity.startActivity(this,resultLauncherVoicePurchase)
                        return true
                    }
                    return false
                }
            }

            else -> return false
        }

        return false
    }

    /**
     * Receives the outcome of the tagged CommonDialogs opened in onClick. A negative answer does
     * nothing in every case, and an unknown tag falls through the when without effect.
     */
    fun handleCommonDialogCallBack(isPositive: Boolean, type: String) {
        when (type) {
            "LOGOUT" -> {
                if (isPositive) {
                    // Reloads the window-embedding split rules from the XML config before clearing
                    // account data, chats and sequence status, then returns to the chat screen.
                    RuleController.getInstance(this).setRules(
                            RuleController.parseRules(
                                this, R.xml.main_split_config
                            )
                        )
                    removeAccountData()
                    viewModel.eraseChatAndMessages()
                    viewModel.updateSequenceStatus(false)
                    ChatGptActivity.startActivity(this)
                }
            }

            "CANCEL_SUBSCRIPTION" -> {
                if (isPositive) {
                    // Cancels using the first product ID of the current subscription purchase.
                    // With no purchase or an empty product list, nothing happens.
                    Billing.getPurchaseSub()?.let { purchase ->
                        purchase.products.takeIf { it.isNotEmpty() }?.let {
                            Billing.unsubscribe(this, it.first())
                        }
                    }
                }
            }

            "RESET_AI_MEMORY" -> {
                if (isPositive) {
                    // Marks only messages not already reset and writes them back. Of 5 messages
                    // where 2 are already reset, the other 3 are flagged and reinserted. The toast
                    // is shown even when none needed marking.
                    fun onMessages(messageList: List<ChatMessageEntity>) {
                        val tempList = messageList.filter { !it.isResetAi }

                        tempList.forEach {
                            it.isResetAi = true
                        }

                        viewModel.insetMessages(tempList)
                        toast(getString(R.string.reset_ai_messages_successfully))
                    }

                    val chatMessages = viewModel.getChatMessage()
                    // The observer removes itself on its first emission, so the reset runs once on
                    // the current snapshot and later database changes do not repeat it.
                    chatMessages.observe(this, object : Observer<List<ChatMessageEntity>> {
                        override fun onChanged(value: List<ChatMessageEntity>) {
                            chatMessages.removeObserver(this)
                            onMessages(value)
                        }
                    })
                }
            }

            "DELETE_ALL_MESSAGES" -> {
                if (isPositive) {
                    // Deletes only the conversation passed in through the intent extra. Without it
                    // no chat is removed, but the success toast still appears.
                    viewModel.recentMessageData?.let {
                        viewModel.removeChatByRecentMsdId(it)
                    }

                    toast(getString(R.string.messages_deleted_successfully))
                }
            }

            "DELETE_ACCOUNT" -> {
                if (isPositive) {
                    callDeleteAccountApi()
                }
            }

            "RESTORE_PURCHASE" -> {
                if (isPositive) {
                    // Asks Billing to reload the subscription purchase; the answer arrives through
                    // restorePurchaseData.
                    Billing.reloadSubsPurchase()
                }
            }

        }
    }

    /**
     * The result comes through deleteAccountResponse, whose observer in setObserver does the local
     * cleanup and navigation.
     */
    private fun callDeleteAccountApi() {
        viewModel.deleteAccount()
    }
}
