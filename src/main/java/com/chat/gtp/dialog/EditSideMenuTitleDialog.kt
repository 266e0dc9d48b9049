/*
 * Shows a confirm-style dialog and reports its message text and the chosen button to
 * ChatGptActivity. newInstance packs the optional chat bot id and the texts into the arguments,
 * and onCreateDialog unpacks them into fields. initUI then fills the title, message and buttons.
 * The buttons only record isPositive and dismiss; the callback itself runs from onDismiss. Any
 * dismissal therefore reports the current flag, the message view's text and the id.
 */
package com.chat.gtp.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.chat.gtp.R
import com.chat.gtp.databinding.EditSideMenuTitleDialogBinding
import com.chat.gtp.ui.chat.ChatGptActivity

class EditSideMenuTitleDialog : BaseDialog(),
    View.OnClickListener {

    private var _binding: EditSideMenuTitleDialogBinding? = null
    private var callback: ((Boolean, String, Long?) -> Unit)? = null
    /**
     * Starts false, so any dismissal that does not come from the positive button reports a
     * negative result.
     */
    private var isPositive: Boolean = false
    private var title: String? = null
    private var message: String? = null
    private var positiveText: String = ""
    private var negativeText: String = ""
    private var chatBotId: Long? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(
            chatBotId: Long? = null,
            title: String = "",
            message: String,
            positiveText: String = "",
            negativeText: String = ""
        ) =
            EditSideMenuTitleDialog().apply {
                arguments = bundleOf().also { bundle ->
                    chatBotId?.let {
                        bundle.putLong("chatBotId", it)
                    }
                    bundle.putString("title", title)
                    bundle.putString("message", message)
                    bundle.putString("positiveText", positiveText)
                    bundle.putString("negativeText", negativeText)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            if (it.containsKey("chatBotId")) {
                chatBotId = it.getLong("chatBotId")
            }
            title = it.getString("title")
            message = it.getString("message")
            // The "" default covers both a missing key and a stored null, so these fields are
            // never null.
            positiveText = it.getString("positiveText", "")
            negativeText = it.getString("negativeText", "")
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChatGptActivity) {
            callback = { isPositive, message, chatBotId ->
                context.setEditSideMenuCallBack(isPositive, message, chatBotId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EditSideMenuTitleDialogBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        initUI()
    }

    private fun initUI() {
        // A null or empty title, such as newInstance's default "", falls back to the edit string
        // resource.
        if (title.isNullOrEmpty()) {
            title = getString(R.string.edit)
        }
        binding.txtTitle.text = title
        binding.txtMessage.setText(message)

        // Empty text hides the matching button. A caller that passes neither text leaves no button
        // at all.
        if (positiveText.isEmpty()) {
            binding.btnPositive.visibility = View.GONE
        } else {
            binding.btnPositive.text = positiveText
        }

        if (negativeText.isEmpty()) {
            binding.btnNegative.visibility = View.GONE
        } else {
            binding.btnNegative.text = negativeText
        }

        binding.btnPositive.setOnClickListener(this)
        binding.btnNegative.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when {
            v === binding.btnPositive -> {
                isPositive = true
                dismiss()
            }

            v === binding.btnNegative -> {
                isPositive = false
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reads the message view before super.onDismiss. The activity therefore receives whatever
        // text the view holds at dismissal, plus the id or null.
        callback?.let { it(isPositive, binding.txtMessage.text.toString(), chatBotId) }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
