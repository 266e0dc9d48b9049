/*
 * Shows and edits the settings of one chat bot inside a parent settings dialog or bottom sheet:
 * its image, title, description, prompt prefixes, follow-up, sequence, voice-over and voice speed.
 * The bot arrives as JSON in the arguments, is decoded once in onCreate, and `mapping` fills the
 * views from it. Each later change mutates that one copy in place, then saves it through the
 * activity-scoped ChatGptViewModel with updateRecentData and passes it to the host's onUpdate
 * callback. Confirm dialogs and prompt edits call back into the two public handler methods. Paid
 * or login-gated switches are intercepted in onTouch before they can toggle.
 */
package com.chat.gtp.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chat.gtp.R
import com.chat.gtp.databinding.FragmentChatBotSettingBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.extension.isTablet
import com.chat.gtp.extension.visible
import com.chat.gtp.models.reqModel.CreateSequenceReq
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.chat.ChatGptViewModel
import com.chat.gtp.ui.chat.model.GetSequenceRes
import com.chat.gtp.ui.polly_voice_selection.VoiceListActivity
import com.chat.gtp.ui.setting.SettingsSequenceAdapter
import com.chat.gtp.util.Validator
import com.google.gson.Gson
import java.util.Locale

class ChatBotSettingFragment : Fragment(), View.OnClickListener, View.OnTouchListener {

    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: FragmentChatBotSettingBinding
    /**
     * Decoded copy of the bot from the arguments, or null when none was passed or parsing failed.
     * All edits in this fragment change this object and are then pushed out through
     * updateRecentData and onUpdate.
     */
    private var chatBotData: RecentChatMessageEntity? = null
    /**
     * Stays null unless the host is a ChatGptActivity, in which case each `onUpdate?.invoke` is
     * silently skipped.
     */
    private var onUpdate: ((RecentChatMessageEntity) -> Unit)? = null
    /**
     * Created in setSequenceAdapter, which runs before setObserver so the sequence observer never
     * touches an uninitialized adapter.
     */
    private lateinit var sequenceAdapter: SettingsSequenceAdapter
    private var sequenceDataList: ArrayList<String> = arrayListOf()
    /**
     * Scoped to the activity, so the same instance and its LiveData are shared with the host
     * activity and any other fragment using the same provider.
     */
    private lateinit var viewModel: ChatGptViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key leaves chatBotData null; a malformed string is caught, its stack trace is
        // printed, and chatBotData also stays null.
        arguments?.let {
            if (it.containsKey("recentChatMessageEntity")) {
                val argString = it.getString("recentChatMessageEntity")
                try {
                    chatBotData = Gson().fromJson(
                        argString,
                        RecentChatMessageEntity::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is only wired for ChatGptActivity hosts; other hosts get no update
        // notifications.
        if (context is ChatGptActivity)
            this.onUpdate = UpdateCallBackRef(context)
    }

    /**
     * Receives the answer from a CommonDialog shown in onClick, keyed by the same type string
     * passed to CommonDialog.newInstance; unknown types and negative answers do nothing.
     */
    fun handleCommonDialogCallBack(isPositive: Boolean, type: String) {
        when (type) {
            "BS_DELETE_ALL_MESSAGES" -> {
                if (isPositive) {
                    // Without a server id, or when logged out, messages are cleared locally at
                    // once. Otherwise the server call runs first, and the local clear happens
                    // later when clearChatBotHistoryObserver reports success in setObserver.
                    if (null == chatBotData?.chatBotId || !viewModel.appSettingDataSource.isLogin) {
                        clearMessagesFromLocal()
                    } else {
                        viewModel.clearChatBotHistoryCall(chatBotData?.chatBotId!!.toInt())
                    }
                }
            }
            "BS_RESET_AI_MEMORY" -> {
                if (isPositive) {
                    val resetMemoryListener =
                        Observer<List<ChatMessageEntity>> { resetMemoryItems ->
                            val unResetMemoryItems =
                                resetMemoryItems.filter { !it.isResetAi }
                            unResetMemoryItems.forEach {
                                it.isResetAi = true
                            }
                            viewModel.insetMessages(unResetMemoryItems)
                            Toast.makeText(
                                activity,
                                getString(R.string.reset_ai_messages_successfully),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    // Applied once to the current messages, then detached
                    viewModel.getChatMessage().observe(this, resetMemoryListener)
                    viewModel.getChatMessage().removeObserver(resetMemoryListener)
                }
            }
        }
    }

    /**
     * Applies a new prompt prefix taken from the given entity to this fragment's own chatBotData,
     * not to the passed object. When logged in, the server update runs first and the local copy,
     * prompt text and onUpdate only change inside its completion block. When logged out, they
     * change at once. For multi chat, actorPosition picks the actor, and position 0 maps to the
     * first prompt view while any other position maps to the second.
     */
    fun handleCommonDialogCallBackWithRecentChat(
        recentChatMessageEntity: RecentChatMessageEntity,
        actorPosition: Int?,
    ) {
        if (viewModel.appSettingDataSource.isLogin) {
            if (!recentChatMessageEntity.isMultiChat) { // Normal
                // Request body for a single-bot update: missing name and prefix become empty
                // strings, and shortcut_id is always sent empty.
                val data = HashMap<String, Any>()
                data["name"] = recentChatMessageEntity.message ?: ""
                data["shortcut_id"] = ""
                data["actor_id"] = recentChatMessageEntity.id
                data["prompt_prefix"] = recentChatMessageEntity.promptPrefix ?: ""
                // A null chatBotId skips the server call, so no local change happens in that case
                // either.
                recentChatMessageEntity.chatBotId?.toInt()?.let {
                    viewModel.updateChatBotCall(it, data) {
                        chatBotData?.promptPrefix = recentChatMessageEntity.promptPrefix
                        chatBotData?.let {
                            binding.txtPrompt.text = it.promptPrefix
                            viewModel.updateRecentData(it)
                            onUpdate?.invoke(it)
                        }
                    }
                }
            } else { // For Multi Chat
                if (recentChatMessageEntity.isMultiChat) {
                    val data = HashMap<String, Any>()
                    val multiActorItem =
                        recentChatMessageEntity.MultiChatbotActors?.getOrNull(actorPosition!!)
                    multiActorItem?.let { actorItem ->
                        data["prompt_prefix"] = actorItem.promptPrefix ?: ""
                        viewModel.updateMultiChatBotActor(
                            recentChatMessageEntity.chatBotId!!,
                            actorItem.multiChatBotActorId!!,
                            data
                        ) {

                            // Copies the prefix into the matching actor of the fragment's own list
                            // so the saved chatBotData holds the new value.
                            chatBotData?.MultiChatbotActors?.getOrNull(actorPosition!!)
                                ?.let { chatMultiActorItem ->
                                    chatMultiActorItem.promptPrefix = multiActorItem.promptPrefix
                                    chatBotData?.MultiChatbotActors?.set(
                                        actorPosition,
                                        chatMultiActorItem
                                    )
                                }
                            chatBotData?.let {
                                if (actorPosition != 0) {
                                    binding.txtPrompt2.text = actorItem.promptPrefix
                                } else {
                                    binding.txtPrompt.text = actorItem.promptPrefix
                                }
                                viewModel.updateRecentData(it)
                                onUpdate?.invoke(it)
                            }

                        }
                    }
                }
            }
        } else {
            if (!recentChatMessageEntity.isMultiChat) { // Normal
                chatBotData?.promptPrefix = recentChatMessageEntity.promptPrefix
                chatBotData?.let {
                    binding.txtPrompt.text = it.promptPrefix
                    viewModel.updateRecentData(it)
                    onUpdate?.invoke(it)
                }
            } else { // Multi Chat
                // Logged-out multi chat: the same actor copy as above, but applied locally with no
                // server round trip.
                recentChatMessageEntity.MultiChatbotActors?.getOrNull(actorPosition!!)
                    ?.let { multiActorItem ->
                        chatBotData?.MultiChatbotActors?.getOrNull(actorPosition!!)
                            ?.let { chatMultiActorItem ->
                                chatMultiActorItem.promptPrefix = multiActorItem.promptPrefix
                                chatBotData?.MultiChatbotActors?.set(
                                    actorPosition,
                                    chatMultiActorItem
                                )
                            }
                        chatBotData?.let {
                            if (actorPosition == 0) {
                                binding.txtPrompt.text = multiActorItem.promptPrefix
                            } else {
                                binding.txtPrompt2.text = multiActorItem.promptPrefix
                            }
                            viewModel.updateRecentData(it)
                            onUpdate?.invoke(it)
                        }
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ViewModel is taken from requireActivity(), which keeps its state across this
        // fragment's recreation as long as the activity lives.
        binding = FragmentChatBotSettingBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(requireActivity())[ChatGptViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapping()
    }

    /**
     * Fills every view from chatBotData and wires all listeners. Listeners are attached before
     * initial values are seeded where noted below, so the order of these blocks matters.
     */
    private fun mapping() {
        // A null or empty image URL loads the bundled placeholder directly; otherwise the
        // placeholder only shows while the URL loads.
        if (chatBotData?.actAsImage.isNullOrEmpty()) {
            Glide.with(this).load(R.drawable.ic_ai_placeholder).into(binding.imageView)
        } else {
            Glide.with(this).load(chatBotData?.actAsImage)
                .placeholder(R.drawable.ic_ai_placeholder)
                .into(binding.imageView)
        }

        // Sharing is offered only for single bots.
        if (chatBotData?.isMultiChat == true) {
            binding.btnShare.visibility = View.GONE
        } else {
            binding.btnShare.visibility = View.VISIBLE
        }

        binding.txtTitle.text = chatBotData?.actAsName ?: getString(R.string.chat_ai)

        // The voice speed row is shown only while the user has purchased characters, that is,
        // while the count is above zero.
        binding.llVoiceSpeed.visible(viewModel.appSettingDataSource.purchaseCharacter > 0)

        binding.txtDescription.text = chatBotData?.actAsDescription ?: getString(
            R.string.str_default_message_for_normal_user
        )

        binding.txtPrompt.text = chatBotData?.promptPrefix ?: getString(
            R.string.str_default_message_for_normal_user
        )

        // Multi chat hides the description, follow-up and voice rows. The first actor's prefix
        // replaces the single prompt text, and the second prompt row appears only when a second
        // actor exists.
        if (chatBotData?.isMultiChat == true) {
            binding.txtDescription.visible(false)
            binding.llFollowUpQuestion.visible(false)
            binding.llVoiceSelection.visible(false)

            chatBotData?.MultiChatbotActors?.let {
                it.getOrNull(0)?.let { item ->
                    binding.txtPrompt.text = item.promptPrefix
                }
                it.getOrNull(1)?.let { item ->
                    binding.txtPromptLbl2.visible(true)
                    binding.txtPrompt2.visible(true)
                    binding.llPrompt2.visible(true)
                    binding.txtPrompt2.text = item.promptPrefix
                }
            }

        } else {
            // Single bots never show the second prompt row. Voice selection needs both purchased
            // characters and voiceType equal to "Polly"; with no bot, `equals` on null returns
            // false, so the row stays hidden.
            binding.txtPromptLbl2.visible(false)
            binding.txtPrompt2.visible(false)
            binding.llPrompt2.visible(false)

            binding.txtDescription.visible(true)
            binding.llFollowUpQuestion.visible(true)
            binding.llVoiceSelection.visible(viewModel.appSettingDataSource.purchaseCharacter > 0 && chatBotData?.voiceType.equals("Polly"))
            chatBotData?.voiceId?.let {
                binding.tvVoiceSelected.text = it
            }
        }

        // Runs after the multi/single block, so for ElevenLabs voices it overrides any prompt row
        // visibility set above.
        if (chatBotData?.voiceType.equals("ElevenLabs")) {
            binding.txtPromptLbl.visible(false)
            binding.llPrompt.visible(false)
            binding.txtPromptLbl2.visible(false)
            binding.llPrompt2.visible(false)
        }

        binding.llVoiceSelection.setOnClickListener(this)
        binding.llClearMessage.setOnClickListener(this)
        binding.llResetAiMemory.setOnClickListener(this)
        binding.ivAddCharacter.setOnClickListener(this)
        binding.imgEditPrompt.setOnClickListener(this)
        binding.imgEditPrompt2.setOnClickListener(this)

        // Touch listeners run before the click listeners below. onTouch can consume ACTION_DOWN to
        // stop a locked switch from toggling at all.
        binding.swSequence.setOnTouchListener(this)
        binding.swFollowUpQuestion.setOnTouchListener(this)
        binding.swVoiceOver.setOnTouchListener(this)

        // The switch's new checked state is stored on the bot, saved, and sent to the host.
        binding.swSequence.setOnClickListener {
            chatBotData?.isSequence = binding.swSequence.isChecked
            chatBotData?.let {
                viewModel.updateRecentData(it)
                onUpdate?.invoke(it)
            }
        }
        // Seeding isChecked in code does not fire the click listener, so this does not save
        // anything.
        binding.swSequence.isChecked = chatBotData?.isSequence ?: false

        // The add-sequence end icon starts hidden and is shown only while the trimmed input is
        // non-empty, so whitespace alone keeps it hidden.
        binding.tilAddMore.setEndIconVisible(false)
        binding.edtAddMore.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.tilAddMore.setEndIconVisible(s.toString().trim().isNotEmpty())
            }
        })

        binding.tilAddMore.setEndIconOnClickListener {
            if (isValidSequence()) {
                // The new sequence's order is one past the last item currently in
                // sequenceObserver. For example, orders 1, 2, 5 give 6, and an empty or missing
                // list gives 1.
                val data = CreateSequenceReq(
                    chatBotData?.chatBotId!!,
                    binding.edtAddMore.text.toString(),
                    (viewModel.sequenceObserver.value?.lastOrNull()?.order ?: 0) + 1
                )
                // The progress bar and an AddMoreClearOnToggle holding this fragment are handed to
                // the ViewModel along with the request.
                viewModel.createSequence(data, binding.progressBar, AddMoreClearOnToggle(this))
            }
        }

        binding.swFollowUpQuestion.setOnClickListener {
            chatBotData?.isFollowUp = binding.swFollowUpQuestion.isChecked
            chatBotData?.let {
                viewModel.updateRecentData(it)
                onUpdate?.invoke(it)
            }
        }

        binding.swVoiceOver.setOnClickListener {
            // The tint reads the switch's checked state directly, so updating it before storing
            // isVoiceOver gives the same result.
            setVoiceSpeedColor()
            chatBotData?.isVoiceOver = binding.swVoiceOver.isChecked
            chatBotData?.let {
                viewModel.updateRecentData(it)
                onUpdate?.invoke(it)
            }
        }

        binding.swFollowUpQuestion.isChecked = chatBotData?.isFollowUp ?: false
        binding.swVoiceOver.isChecked = chatBotData?.isVoiceOver ?: false

        binding.btnCancel.setOnClickListener {
            dismissParentDialog()
        }

        // Builds the share text from the bot name with all whitespace removed and lowercased with
        // Locale.ROOT, so the result does not depend on the device locale.
        binding.btnShare.setOnClickListener {
            val activity = requireActivity()
            if (activity is ChatGptActivity) {
                activity.shareText(
                    "https://app.example/chatbots/" + chatBotData?.actAsName?.filter { !it.isWhitespace() }
                        ?.lowercase(Locale.ROOT)
                )
            }
        }

        // The adapter must exist before setObserver starts feeding it sequence lists.
        setSequenceAdapter()
        setObserver()

        // Seek bar positions map to stored speeds: 0 is 6, 1 is 10, 2 is 14. Each change saves the
        // bot and notifies the host.
        binding.sbVoiceSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                when (progress) {
                    0 -> {
                        binding.tvVoiceSpeed.text = getString(R.string.slow)
                        chatBotData?.voiceSpeed = 6
                        chatBotData?.let {
                            viewModel.updateRecentData(it)
                            onUpdate?.invoke(it)
                        }
                    }
                    1 -> {
                        binding.tvVoiceSpeed.text = getString(R.string.normal)
                        chatBotData?.voiceSpeed = 10
                        chatBotData?.let {
                            viewModel.updateRecentData(it)
                            onUpdate?.invoke(it)
                        }
                    }
                    2 -> {
                        binding.tvVoiceSpeed.text = getString(R.string.fast)
                        chatBotData?.voiceSpeed = 14
                        chatBotData?.let {
                            viewModel.updateRecentData(it)
                            onUpdate?.invoke(it)
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // Reverse mapping for the initial position; any other or missing speed shows position 0.
        // Because the listener is already attached, a seeded position that differs from the bar's
        // current one goes through onProgressChanged and saves the matching speed.
        when (chatBotData?.voiceSpeed) {
            6 -> {
                binding.sbVoiceSpeed.progress = 0
            }
            10 -> {
                binding.sbVoiceSpeed.progress = 1
            }
            14 -> {
                binding.sbVoiceSpeed.progress = 2
            }
            else -> {
                binding.sbVoiceSpeed.progress = 0
            }
        }
        setVoiceSpeedColor()

        // Requires chatBotData to be set, since its id is asserted non-null for the message count
        // lookup.
        binding.txtMessageCount.text =
            String.format(
                getString(R.string.message_count),
                viewModel.getChatMessageCount(chatBotData!!.id)
            )

        binding.tvCharacterCount.text = viewModel.appSettingDataSource.purchaseCharacter.toString()
        // The character count background is blue when the count is positive and red when it is
        // zero or negative.
        if (viewModel.appSettingDataSource.purchaseCharacter > 0) {
            binding.llVoiceCharacterBg.setBackgroundResource(R.drawable.voice_character_blue_bg)
        } else {
            binding.llVoiceCharacterBg.setBackgroundResource(R.drawable.voice_character_red_bg)
        }
    }

    /**
     * The seek bar is tinted green only when characters are purchased and voice-over is on; every
     * other combination is grey.
     */
    private fun setVoiceSpeedColor() {
        if (viewModel.appSettingDataSource.purchaseCharacter > 0) {
            if (binding.swVoiceOver.isChecked) {
                binding.sbVoiceSpeed.progressTintList = ContextCompat.getColorStateList(
                    requireActivity(),
                    R.color.txt_color_green
                )
            } else {
                binding.sbVoiceSpeed.progressTintList = ContextCompat.getColorStateList(
                    requireActivity(),
                    R.color.progress_grey
                )
            }
        } else {
            binding.sbVoiceSpeed.progressTintList = ContextCompat.getColorStateList(
                requireActivity(),
                R.color.progress_grey
            )
        }
    }

    /**
     * Closes whichever of the two known parent containers hosts this fragment. Any other parent,
     * or none, is left open.
     */
    private fun dismissParentDialog() {
        when (val parentDialog = this.parentFragment) {
            is SettingsBottomSheet -> {
                parentDialog.dismiss()
            }
            is SettingDialog -> {
                parentDialog.dismiss()
            }
        }
    }

    /**
     * Runs on every resume, so the sequence list and the add field are hidden again each time the
     * screen comes back. Lock icons are refreshed from the current subscription and character
     * state.
     */
    override fun onResume() {
        super.onResume()
        binding.rvSequence.visibility = View.GONE
        binding.tilAddMore.visibility = View.GONE
        binding.ivSequenceLock.visible(!viewModel.appSettingDataSource.isSubscribe)
        binding.ivFollowUpLock.visible(!viewModel.appSettingDataSource.isSubscribe)
        binding.ivVoiceoverLock.visible(!(viewModel.appSettingDataSource.purchaseCharacter > 0))
    }

    private fun setObserver() {
        // Both observers use viewLifecycleOwner, so they are removed when this fragment's view is
        // destroyed.
        viewModel.clearChatBotHistoryObserver.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                clearMessagesFromLocal()
            }
        }
        viewModel.sequenceObserver.observe(viewLifecycleOwner) { items ->
            sequenceAdapter.submitList(items)
        }
    }

    override fun onClick(view: View) {
        // The local copy of the mutable field lets the null checks below smart-cast chatBotData to
        // non-null.
        val chatBotData = chatBotData
        when (view) {
            binding.llVoiceSelection -> {
                // Voice selection needs a bot with voice-over enabled; otherwise only a toast is
                // shown.
                if (chatBotData == null || !chatBotData.isVoiceOver) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.msg_require_ai_voiceover),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // The parent dialog is dismissed before the voice list opens, passing the
                    // bot's id and current voice id.
                    dismissParentDialog()
                    VoiceListActivity.startActivity(
                        this@ChatBotSettingFragment.requireActivity(),
                        chatBotData.id,
                        chatBotData.voiceId
                    )
                }
            }
            binding.llClearMessage -> {
                CommonDialog.newInstance(
                    "BS_DELETE_ALL_MESSAGES",
                    getString(R.string.clear_history),
                    getString(R.string.the_ai_will_keep_its_memory_this_action_is_irreversible),
                    getString(R.string.delete),
                    getString(R.string.cancel)
                ).show(childFragmentManager, CommonDialog::class.java.name)
            }
            binding.llResetAiMemory -> {
                CommonDialog.newInstance(
                    "BS_RESET_AI_MEMORY",
                    getString(R.string.reset_ai_message),
                    getString(R.string.are_you_sure_you_want_to_reset_ai_message),
                    getString(R.string.reset),
                    getString(R.string.cancel)
                ).show(childFragmentManager, CommonDialog::class.java.name)
            }
            binding.imgEditPrompt -> {
                if (chatBotData == null) return
                // A single bot is edited without a position; for multi chat this icon always edits
                // actor 0 and the second icon always edits actor 1.
                if (!chatBotData.isMultiChat) {
                    EditPromptDialog.newInstance(chatBotData)
                        .show(childFragmentManager, EditPromptDialog::class.java.name)
                } else {
                    EditPromptDialog.newInstance(chatBotData, 0)
                        .show(childFragmentManager, EditPromptDialog::class.java.name)
                }
            }
            binding.imgEditPrompt2 -> {
                if (chatBotData == null) return
                EditPromptDialog.newInstance(chatBotData, 1)
                    .show(childFragmentManager, EditPromptDialog::class.java.name)
            }
            binding.ivAddCharacter -> {
                val context = requireActivity()
                if (context is ChatGptActivity) {
                    // On tablets the parent is asked to open the voice plan through the
                    // "voice_plan_activity" fragment result instead of closing this dialog. On
                    // phones the dialog closes and the activity is opened directly.
                    if (context.isTablet()) {
                        parentFragmentManager.setFragmentResult("voice_plan_activity", bundleOf("open" to true))
                    } else {
                        dismissParentDialog()
                        context.moveToVoicePlanActivity()
                    }
                }
            }
        }
    }

    /**
     * Removes the bot's stored chat when a bot is present. The success toast is shown in either
     * case.
     */
    private fun clearMessagesFromLocal() {
        chatBotData?.let {
            viewModel.removeChatByRecentMsdId(it)
        }
        Toast.makeText(
            activity,
            getString(R.string.messages_deleted_successfully),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun setSequenceAdapter() {
        val layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        sequenceAdapter = SettingsSequenceAdapter()
        sequenceAdapter.adapterMediaListener = object : SettingsSequenceAdapter.AdapterMediaListener {
            override fun onItemClick(
                adapterItemPosition: Int,
                listItemPosition: Int,
                item: GetSequenceRes?,
                view: View?,
            ) {
                // Only taps on the delete icon act. The sequence id and the bot's server id go to
                // deleteSequence, and the refreshed list arrives through sequenceObserver.
                when (view?.id) {
                    R.id.iv_delete -> {
                        item?.id?.let {
                            viewModel.deleteSequence(
                                chatBotData?.chatBotId!!,
                                it,
                                binding.progressBar
                            )
                        }
                    }
                }
            }
        }
        binding.rvSequence.layoutManager = layoutManager
        binding.rvSequence.adapter = sequenceAdapter
    }

    private fun isValidSequence(): Boolean {
        // Text that is empty after trimming sets a validation error on the field and blocks the
        // request.
        if (binding.edtAddMore.text.toString().trim().isEmpty()) {
            Validator.setError(
                binding.edtAddMore,
                getString(R.string.please_enter_sequence)
            )
            return false
        }
        return true
    }

    /**
     * Gates the three switches on ACTION_DOWN. Returning true consumes the gesture, so the switch
     * does not toggle and its click listener never runs; returning false lets the normal toggle
     * happen.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            if (v == binding.swSequence) {
                // Sequence first requires a subscription, then a login, and each failure routes to
                // its own screen. This path does not dismiss the parent dialog.
                if (!viewModel.appSettingDataSource.isSubscribe) {
                    Toast.makeText(
                        activity,
                        getString(R.string.msg_service_lock),
                        Toast.LENGTH_LONG
                    ).show()
                    val context = requireActivity()
                    if (context is ChatGptActivity) {
                        context.moveToPlanActivity()
                    }
                    return true
                } else if (!viewModel.appSettingDataSource.isLogin) {
                    Toast.makeText(
                        activity,
                        getString(R.string.msg_login_require),
                        Toast.LENGTH_LONG
                    ).show()
                    val context = requireActivity()
                    if (context is ChatGptActivity) {
                        context.moveToLoginActivity()
                    }
                    return true
                }
            } else if (v == binding.swFollowUpQuestion) {
                // Follow-up needs only a subscription; unlike the sequence path, the parent dialog
                // is closed before the plan screen opens.
                if (!viewModel.appSettingDataSource.isSubscribe) {
                    Toast.makeText(
                        activity,
                        getString(R.string.msg_service_lock),
                        Toast.LENGTH_LONG
                    ).show()
                    val context = requireActivity()
                    if (context is ChatGptActivity) {
                        dismissParentDialog()
                        context.moveToPlanActivity()
                    }
                    return true
                }
            } else if (v == binding.swVoiceOver) {
                // Voice-over is locked while the purchased character count is zero or below, using
                // the same tablet and phone routing as the add-character icon.
                if (viewModel.appSettingDataSource.purchaseCharacter <= 0) {
                    Toast.makeText(
                        activity,
                        getString(R.string.msg_service_lock),
                        Toast.LENGTH_LONG
                    ).show()
                    val context = requireActivity()
                    if (context is ChatGptActivity) {
                        if (context.isTablet()) {
                            parentFragmentManager.setFragmentResult("voice_plan_activity", bundleOf("open" to true))
                        } else {
                            dismissParentDialog()
                            context.moveToVoicePlanActivity()
                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    companion object {

        /**
         * Passing null leaves the arguments empty, so onCreate keeps chatBotData null. Otherwise
         * the bot is serialized with Gson, so the fragment works on its own decoded copy and never
         * changes the caller's object.
         */
        fun newInstance(
            chatBotData: RecentChatMessageEntity?,
        ) = ChatBotSettingFragment().apply {
            arguments = Bundle().apply {
                if (chatBotData != null)
                    this.putString(
                        "recentChatMessageEntity",
                        Gson().toJson(chatBotData)
                    )
            }
        }
    }

}
