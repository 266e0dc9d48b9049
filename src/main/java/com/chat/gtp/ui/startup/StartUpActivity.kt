/*
 * Runs the first onboarding screen: it shows a tagline taken from the app settings, a terms and
 * privacy line with tappable links, and a chat preview that the view model's message LiveData
 * fills in. Each time that LiveData emits, up to four messages and then a typing placeholder are
 * revealed one at a time by a runnable that posts itself again on the main looper. setUpUI must
 * call attachAdapter before attachObserver, because the observer and the runnable both submit
 * lists to messageAdapter. The button resets the voice-over, clears the startup flag and opens
 * StartUpThirdActivity.
 */
package com.chat.gtp.ui.startup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityStartupBinding
import com.chat.gtp.db.entity.LandingMessageEntity
import com.chat.gtp.extension.animateArrowRightToLeft
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.extension.openInBrowser
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.ui.startup.adapter.LandingMessageAdapter
import com.chat.gtp.util.Inset
import com.chat.gtp.util.SpanUtils

class StartUpActivity : BaseActivity<StartUpViewModel>() {
    /**
     * Assigned only in getBaseLayoutView, so every other use of binding relies on that method
     * having run first.
     */
    private lateinit var binding: ActivityStartupBinding
    /**
     * Assigned in attachAdapter; using it before then throws UninitializedPropertyAccessException.
     */
    lateinit var messageAdapter: LandingMessageAdapter
    override fun initializeViewModel(): StartUpViewModel {
        return obtainViewModel(StartUpViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityStartupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        setLightStatusBar(false)

        // addSystemWindowInsetToPadding is called with Inset as its receiver, so it resolves only
        // inside this with block.
        with(Inset) {
            binding.root.addSystemWindowInsetToPadding(
                top = true, bottom = true
            )
        }
        setUpUI()
        binding.ivContinue.animateArrowRightToLeft(this@StartUpActivity)
    }

    private fun setUpUI() {
        // attachAdapter comes first because attachObserver submits lists to messageAdapter.
        attachAdapter()
        attachObserver()
        attachListeners()
        spanText()
        setPrivacyPolicyText()
    }

    private fun spanText() {
        var tittle = ""
        // Linear search where the first matching key wins; if no setting matches, the tagline
        // stays an empty string.
        for (setting in getViewModel().appSettingDataSource.settingsData) {
            if (setting.key == "text_first_landing_tagline") {
                tittle = setting.value
                break
            }
        }
        loadHTMLText(binding.txtLabel, tittle)
    }

    private fun setPrivacyPolicyText() {
        // Each setForegroundColor and setTypeface call styles the segment appended just before it,
        // and create applies the result to the view; tapping either clickable segment opens the
        // URL in a browser.
        SpanUtils.with(binding.txtPrivacyPolicy)
            .appendLine(getString(R.string.by_continuing_you_accept_our))
            .setForegroundColor(
                ContextCompat.getColor(
                    this@StartUpActivity, R.color.assistant_bottom_txt_color
                )
            )
            .setTypeface(ResourcesCompat.getFont(this@StartUpActivity, R.font.poppins_regular)!!)
            .append(getString(R.string.terms_of_service))
            .setClickSpan(
                ContextCompat.getColor(this@StartUpActivity, R.color.assistant_bottom_txt_color),
                true
            ) {
                "https://app.example/privacy".toUri().openInBrowser(this@StartUpActivity)
            }
            .setForegroundColor(
                ContextCompat.getColor(
                    this@StartUpActivity, R.color.assistant_bottom_txt_color
                )
            )
            .setTypeface(ResourcesCompat.getFont(this@StartUpActivity, R.font.poppins_regular)!!)
            .append(" ${getString(R.string.and)} ")
            .setForegroundColor(
                ContextCompat.getColor(
                    this@StartUpActivity, R.color.assistant_bottom_txt_color
                )
            )
            .setTypeface(ResourcesCompat.getFont(this@StartUpActivity, R.font.poppins_regular)!!)
            .append(getString(R.string.privacy_policy))
            .setClickSpan(
                ContextCompat.getColor(this@StartUpActivity, R.color.assistant_bottom_txt_color),
                true
            ) {
                "https://app.example/privacy".toUri().openInBrowser(this@StartUpActivity)
            }.setForegroundColor(
                ContextCompat.getColor(
                    this@StartUpActivity, R.color.assistant_bottom_txt_color
                )
            )
            .setTypeface(ResourcesCompat.getFont(this@StartUpActivity, R.font.poppins_regular)!!)
            .create()
    }

    private fun attachObserver() {
        // Every emission starts its own reveal sequence; an empty list leaves the adapter as it
        // is.
        getViewModel().getChatMessage().observe(this@StartUpActivity) {
            // Placeholder entry shown as a typing indicator
            val typingStatus = LandingMessageEntity(
                message = "",
                typingStatus = true
            )

            if (it.isNotEmpty()) {
                val startUpMessages = it.take(4)
                val startUpMessageList = startUpMessages.toMutableList()
                // Appending puts the typing placeholder last, after the taken messages.
                startUpMessageList.add(typingStatus)

                // Because count starts at 0, submitting take(0) clears the list before the reveal
                // begins.
                var count = 0
                messageAdapter.submitList(startUpMessageList.take(count))

                // Reveals the messages one by one, waiting longer after the third one
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post(object : Runnable {
                    override fun run() {
                        // Post-increment: the runs show 0, 1, 2 ... items, so with four messages
                        // plus the placeholder (size 5), runs 0 to 5 end with every message
                        // followed by the typing indicator.
                        val current = count++
                        messageAdapter.submitList(startUpMessageList.take(current))

                        // After the third item is shown, the wait grows with its word count: "Hi
                        // there friend" splits into 3 words, giving (10 + 3) * 100 = 1300 ms; a
                        // null message counts as 0 words, giving 1000 ms.
                        if (current == 3) {
                            val delayMillis = (10 + (startUpMessageList[current - 1].message?.split(
                                "\\s".toRegex()
                            )?.size ?: 0)) * 100L
                            mainHandler.postDelayed(this, delayMillis)
                        } else if (current < startUpMessageList.size) {
                            mainHandler.postDelayed(this, 1000)
                        }
                    }
                })
            }

        }

    }

    /**
     * Shows the first currentMessageIndex entries of startUpMessages and stops when the index
     * passes the list size or when the last shown entry is a typing placeholder.
     */
    private fun startConversation(currentMessageIndex: Int = 1) {
        if (currentMessageIndex <= getViewModel().startUpMessages.size) {
            val currentMessages =
                getViewModel().startUpMessages.take(currentMessageIndex)
            messageAdapter.submitList(currentMessages)

            val lastMessage = currentMessages.lastOrNull()

            // For a shown, non-typing message it moves to the next index at once, and it also
            // passes a callback that moves to that same index again when the role-specific voice
            // call finishes.
            if (lastMessage != null && !lastMessage.typingStatus) {
                startConversation(currentMessageIndex + 1)
                if (lastMessage.role == "Human") {
                    getViewModel().setMultiChatAIVoice1(
                        message = lastMessage.message ?: ""
                    ) {
                        startConversation(currentMessageIndex + 1)
                    }
                } else if (lastMessage.role == "AI") {
                    getViewModel().setMultiChatAIVoice2(
                        message = lastMessage.message ?: ""
                    ) {
                        startConversation(currentMessageIndex + 1)
                    }
                }
            }
        }
    }

    private fun attachAdapter() {
        // Plain clicks and long clicks both have no-op handlers on this screen.
        messageAdapter = LandingMessageAdapter(getViewModel()) {
        }
        messageAdapter.adapterLongClick = (object : AdapterClick {
            override fun onItemClick(position: Int, item: Any?) {
            }
        })

        binding.rvMessage.apply {
            layoutManager = LinearLayoutManager(
                this@StartUpActivity, LinearLayoutManager.VERTICAL, false
            )
            adapter = messageAdapter
        }
        // Only insertions starting at position 0 scroll the list back to the top; inserts further
        // down leave the scroll position alone.
        messageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    binding.rvMessage.scrollToPosition(0)
                }
            }
        })
    }

    private fun attachListeners() {
        // Voice-over is reset and the startup flag cleared before the next screen is opened.
        binding.appCompatButton.setOnClickListener {
            getViewModel().resetVoiceOver()
            getViewModel().appSettingDataSource.setStartup(false)
            StartUpThirdActivity.startActivity(this@StartUpActivity)
        }
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {}

    companion object {
        private const val REQUEST_CODE = 1337
        /**
         * Starts this screen with request code 1337 and then finishes the calling activity, so
         * that activity is not left on the back stack.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, StartUpActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_CODE)
            activity.finish()
        }
    }
}
