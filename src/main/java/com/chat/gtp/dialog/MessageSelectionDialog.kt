/*
 * Offers a menu of actions for one chat message and forwards the tapped option to ChatGptActivity.
 * newInstance stores the role, the list position and the message as JSON in the arguments, and
 * onCreateDialog restores them into fields. initUI wires all eight option views to one click
 * handler and shows the AI or the human option group depending on the role. onClick never tells
 * options apart: it passes the tapped view itself, so the activity has to identify the action from
 * that view.
 */
package com.chat.gtp.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.chat.gtp.databinding.DialogMessageSelectionBinding
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.extension.visible
import com.chat.gtp.ui.chat.ChatGptActivity
import com.google.gson.Gson

class MessageSelectionDialog : BaseDialog(), View.OnClickListener {

    private var role: String? = null
    private var position: Int? = null
    private var chatMessageEntity: ChatMessageEntity? = null
    /**
     * Assigned only when the host is a ChatGptActivity; under any other host, taps just close the
     * dialog.
     */
    private var callback: ((View, ChatMessageEntity, Int) -> Unit)? = null
    private var _binding: DialogMessageSelectionBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(
            role: String,
            chatMessageEntity: ChatMessageEntity,
            position: Int
        ) = MessageSelectionDialog().apply {
            arguments = bundleOf().also { bundle ->
                bundle.putString("role", role)
                bundle.putInt("position", position)
                val json = Gson().toJson(chatMessageEntity)
                bundle.putString("chatMessageEntity", json)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            role = it.getString("role")
            // newInstance always writes position, so getInt's default of 0 is not relied on here.
            position = it.getInt("position")
            val json = it.getString("chatMessageEntity")
            try {
                // Rebuilds a new message object from JSON rather than using the caller's instance.
                // If parsing fails, it stays null and clicks forward nothing.
                chatMessageEntity = Gson().fromJson(json, ChatMessageEntity::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChatGptActivity) {
            callback = { view, chatMessageEntity, position ->
                context.setMessageSelectionCallBack(view, chatMessageEntity, position)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMessageSelectionBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        binding.tvCopy.setOnClickListener(this)
        binding.tvForward.setOnClickListener(this)
        binding.tvRegenerate.setOnClickListener(this)
        binding.tvCreatePdf.setOnClickListener(this)
        binding.tvAiVoiceover.setOnClickListener(this)
        binding.tvSelectMessage.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        binding.tvEdit.setOnClickListener(this)

        // Any role outside these four leaves both groups at their layout-defined visibility.
        when (role) {
            "AI", "MULTI_CHAT_AI_LEFT", "MULTI_CHAT_AI_RIGHT" -> {
                binding.llAiMessage.visible(true)
                binding.llHumanMessage.visible(false)
            }

            "Human" -> {
                binding.llAiMessage.visible(false)
                binding.llHumanMessage.visible(true)
            }
        }
    }

    override fun onClick(v: View?) {
        // The view, message and position must all be present before the activity is called.
        if (v != null && chatMessageEntity != null && position != null) {
            callback?.let { it(v, chatMessageEntity!!, position!!) }
        }
        // Runs on every click, so the menu closes even when nothing was forwarded.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
