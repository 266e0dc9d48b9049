package com.chat.gtp.ui.chat

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.GravityCompat
import com.bumptech.glide.Glide
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.extension.isTablet
import com.chat.gtp.extension.visible
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.login.MyAccountActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.ui.setting.SettingActivity
import com.chat.gtp.ui.specialoffer.SpecialOfferActivity
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.Inset
import com.chat.gtp.util.inappbilling.Billing
import com.chat.gtp.viewHolder.setDebounceOnClickListener
import com.google.gson.Gson

class ChatGptActivity : BaseActivity<ChatGptViewModel>(),
    ExpandableLayout.OnExpansionUpdateListener,
    Billing.UpdatePurchaseListener {
    private lateinit var binding: ActivityChatGptBinding

    private var chatBotData: ActAsData? = null
    private var isActAsChat = false
    private var resultLauncherSubscription: ActivityResultLauncher<Intent>? = null

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        // Default messages are loaded only when this is not the first open.
        if (!viewModel.appSettingDataSource.isOpenFirstTime) {
            viewModel.chatDefaultMessages()
        }
        binding.main.let {
            with(Inset) {
                it.addSystemWindowInsetToPaddingWithKeyboardAdjustment(
                    top = true,
                    bottom = true
                )
            }
        }
        binding.included.navView.let {
            with(Inset) {
                it.addSystemWindowInsetToPaddingWithKeyboardAdjustment(
                    top = true,
                    bottom = true
                )
            }
        }
        binding.incTabToolbar?.ivUser?.let {
            Glide.with(this).load(
                AppSettingsRepository.getInstance(this).profilePictureURL
            ).placeholder(
                R.drawable.ic_ai_placeholder
            ).into(it)
        }

        val toggle = if (binding.drawerLayout != null) {
            SetUpToggle(this, binding.drawerLayout, binding.toolbar)
        } else {
            null
        }
        // The !! cannot throw here: the argument is evaluated only when drawerLayout is non-null,
        // which is exactly when toggle was built.
        binding.drawerLayout?.addDrawerListener(toggle!!)
        toggle?.isDrawerIndicatorEnabled = false
        binding.imgChatMenu?.setOnClickListener {
            // A response still arriving, or a multi-chat run, is paused before the drawer opens. A
            // null loading value counts as idle.
            if (this.viewModel.isLoading().value != null && (this.viewModel.isLoading().value!! || viewModel.isMultiChatRunning())) {
                binding.imgPause.performClick()
            }
            binding.drawerLayout?.openDrawer(GravityCompat.START)
        }
        binding.included.icMenuClose?.setOnClickListener {
            binding.drawerLayout?.closeDrawer(GravityCompat.START)
        }
        toggle?.setToolbarNavigationClickListener {
            // Opens only when the loading value is known and false; a null value blocks the drawer
            // too.
            if (viewModel.isLoading().value != null && !viewModel.isLoading().value!!) {
                binding.drawerLayout?.openDrawer(GravityCompat.START)
            }
        }

        binding.included.llSetting.setOnClickListener(View.OnClickListener {
            if (viewModel.isLoading().value != null && !viewModel.isLoading().value!!) {
                binding.drawerLayout?.closeDrawer(GravityCompat.START)
                val gson = Gson()
                // The selected recent message is passed to settings as a JSON string, so it must
                // stay serializable by Gson.
                val json = gson.toJson(viewModel.selectedRecentMsg)
                SettingActivity.startActivity(this, json)
            }
        })

        binding.included.llMyAccount.setOnClickListener {
            if (viewModel.appSettingDataSource.isLogin) {
                MyAccountActivity.startActivity(this)
            } else {
                moveToLoginActivity()
            }

        }

        binding.included.llClearAll.setOnClickListener {
            CommonDialog.newInstance(
                "DELETE_CONVERSATION",
                getString(R.string.clear_chat),
                getString(R.string.this_action_is_irreversible),
                getString(R.string.delete),
                getString(R.string.cancel)
            ).show(supportFragmentManager, CommonDialog::class.java.name)
        }
        toggle?.syncState()
        Billing.setUpdatePurchaseListener(this)
        setChatAdapter()
        setRecentChatAdapter()
        // Starts with an empty title; act-as mode overwrites it further down once its data is
        // known.
        setTitleSpannable("")
        setObserver()
        setSpeechRecognizer()
        setSpeechAnimation()

        binding.imgPause.visible(false)
        binding.included.cardNewChat.setOnClickListener {
            // Starting a new chat requires login; otherwise the user is sent to sign in and the
            // drawer stays open.
            if (AppSettingsRepository.getInstance(this).isLogin) {
                addRecentMessage(false)

                binding.drawerLayout?.closeDrawer(GravityCompat.START)
            } else {
                moveToLoginActivity()
            }
        }

        // Switches the send button between the record and send icons as the message text changes
        binding.edtMessage.setOnTypingModified { text, isEmpty ->
            if (binding.edtMessage.text.toString().trim().isEmpty()) {
                binding.imgSend.setImageResource(R.drawable.ic_audio_record)
                // Padding is reapplied on every change because the icons use different insets:
                // 9sdp for record and 6sdp for send on phones, 2sdp and 1sdp on tablets.
                if (isTablet()) {
                    val padding =
                        resources.getDimension(com.intuit.sdp.R.dimen._2sdp).toInt()
                    binding.imgSend.setPadding(padding, padding, padding, padding)
                } else {
                    val padding =
                        resources.getDimension(com.intuit.sdp.R.dimen._9sdp).toInt()
                    binding.imgSend.setPadding(padding, padding, padding, padding)
                }
            } else {
                binding.imgSend.setImageResource(R.drawable.ic_message_send)
                if (isTablet()) {
                    val padding =
                        resources.getDimension(com.intuit.sdp.R.dimen._1sdp).toInt()
                    binding.imgSend.setPadding(padding, padding, padding, padding)
                } else {
                    val padding =
                        resources.getDimension(com.intuit.sdp.R.dimen._6sdp).toInt()
                    binding.imgSend.setPadding(padding, padding, padding, padding)
                }
            }
        }
        setBottomMenuApiObserver()
        callShortcutListApi(1)
        if (isActAsChat) {
            chatBotData?.let {
                it.actAs?.let { data -> setTitleSpannable(data) }
            }
        }

        viewModel.setResumeMultiChat {
            // Resumes only while the chat stream has not been disposed, so a stopped conversation
            // does not restart.
            if (!viewModel.isChatStreamDispose()) {
                startMultiChat(0, "")
            }
        }
        // Only phones get the underline; tablets keep plain header text.
        if (!isTablet()) binding.txtHeader.paintFlags =
            binding.txtHeader.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.txtHeader.setDebounceOnClickListener {
            // Same pause rule as the menu button, so the settings sheet never opens over a running
            // response.
            if (viewModel.isLoading().value != null && (viewModel.isLoading().value!! || viewModel.isMultiChatRunning())) {
                binding.imgPause.performClick()
            }
            showSettingBottomSheet(viewModel.selectedRecentMsg)
        }
        binding.incTabToolbar?.tvHome?.setTextColor(context.getColor(R.color.textColorBlack))
        displaySpecialOfferScreen()
    }

    // From the second launch on, while an offer is active, cycles through plan, special offer and plan screens
    private fun displaySpecialOfferScreen() {
        if (AppSettingsRepository.getInstance(this).isOfferActive) {
            AppSettingsRepository.getInstance(this).appLaunchCount += 1
            // Cleared before any screen is started, so returning to this activity cannot show the
            // offer twice for the same activation.
            AppSettingsRepository.getInstance(this).isOfferActive = false
            val appLaunchCount = AppSettingsRepository.getInstance(this).appLaunchCount
            if (appLaunchCount >= 2) {
                when ((appLaunchCount - 1) % 3) {
                    0 -> PlanActivity.startActivity(this, resultLauncherSubscription)
                    1 -> SpecialOfferActivity.startActivity(this, resultLauncherSubscription)
                    2 -> PlanActivity.startActivity(this, resultLauncherSubscription)
                }
            }
        }
    }

}
