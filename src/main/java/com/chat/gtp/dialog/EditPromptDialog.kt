/*
 * Lets the user edit the prompt prefix of a recent chat, or of one actor in a multi-chat, and
 * returns the edited entity to a parent ChatBotSettingFragment. newInstance stores the entity as
 * JSON in the arguments, and onCreateDialog parses it back into a new object. initUI fills the
 * text field from that object, and Save writes the trimmed text into it before invoking the
 * callback. The caller's original instance is never changed, so the edit reaches the caller only
 * through the callback.
 */
package com.chat.gtp.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.chat.gtp.databinding.DialogEditPromptBinding
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.google.gson.Gson

class EditPromptDialog : BaseDialog(), View.OnClickListener {

    private var recentChatMessageEntity: RecentChatMessageEntity? = null
    /**
     * Set only in onAttach when the parent fragment is a ChatBotSettingFragment. Under any other
     * parent it stays null, and Save just dismisses.
     */
    private var callback: ((RecentChatMessageEntity, Int?) -> Unit)? = null
    /**
     * Index into MultiChatbotActors. For a multi-chat entity, null means both loading and saving
     * leave the prompt untouched.
     */
    private var actorPosition: Int? = null
    private var _binding: DialogEditPromptBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(
            recentChatMessageEntity: RecentChatMessageEntity,
            actorPosition: Int? = null
        ) =
            EditPromptDialog().apply {
                arguments = bundleOf().also { bundle ->
                    val json = Gson().toJson(recentChatMessageEntity)
                    bundle.putString("recentChatMessageEntity", json)
                    // The key is written only when a position exists, so onCreateDialog's
                    // containsKey check keeps a missing position null instead of getInt's default
                    // 0.
                    actorPosition?.let {
                        bundle.putInt("actorPosition", it)
                    }
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bundle = arguments
        if (bundle != null) {
            val json = bundle.getString("recentChatMessageEntity")
            try {
                // A parse failure is only logged. The entity then stays null, so the field starts
                // empty and Save only dismisses.
                recentChatMessageEntity = Gson().fromJson(json, RecentChatMessageEntity::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (bundle.containsKey("actorPosition")) {
                actorPosition = bundle.getInt("actorPosition")
            }
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = parentFragment
        if (parentFragment is ChatBotSettingFragment) {
            callback = { recentChatMessageEntity: RecentChatMessageEntity, actorPosition: Int? ->
                parentFragment.handleCommonDialogCallBackWithRecentChat(
                    recentChatMessageEntity,
                    actorPosition
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogEditPromptBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        initUI()
    }

    private fun initUI() {
        recentChatMessageEntity?.let {
            if (!it.isMultiChat) {
                binding.etPrompt.setText(it.promptPrefix)
            } else if (actorPosition != null) {
                // getOrNull keeps an out-of-range index from throwing. For example, position 3
                // with two actors leaves the field empty.
                it.MultiChatbotActors?.getOrNull(actorPosition!!)?.let { actor ->
                    binding.etPrompt.setText(actor.promptPrefix)
                }
            }
        }

        binding.btnCancel.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when {
            v === binding.btnCancel -> {
                dismiss()
            }

            v === binding.btnSave -> {
                val prompt = binding.etPrompt.text.toString().trim()
                recentChatMessageEntity?.let {
                    if (!it.isMultiChat) {
                        it.promptPrefix = prompt
                    } else if (actorPosition != null) {
                        it.MultiChatbotActors?.getOrNull(actorPosition!!)
                            ?.apply {
                                promptPrefix = prompt
                            }
                    }
                    // Hands back the same mutated copy together with the position, which is still
                    // null for a single chat.
                    callback?.let { it1 -> it1(it, actorPosition) }
                }
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding getter throws until the next onCreateView assigns a new binding.
        _binding = null
    }

}
