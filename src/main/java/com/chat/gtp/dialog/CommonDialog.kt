/*
 * Shows a confirmation dialog with a title, a message and up to two buttons, then reports which
 * button closed it back to the screen that opened it. newInstance packs every setting into the
 * argument Bundle, with the chat entity stored as Gson JSON. onCreateDialog unpacks them and picks
 * a host method by matching the current context's class and the type code. onClick records the
 * choice and dismisses, and onDismiss sends that choice through one of three callback shapes
 * chosen by type. Callbacks are never stored in arguments; they are rebuilt from the host each
 * time the dialog is created.
 */
package com.chat.gtp.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.chat.gtp.R
import com.chat.gtp.databinding.DialogConfirmationBinding
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.ui.aiChatbot.AllCategoryActivity
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.login.MyAccountActivity
import com.chat.gtp.ui.plan.AllPlanActivity
import com.chat.gtp.ui.setting.SettingActivity
import com.chat.gtp.ui.shortcut.ShortcutListActivity
import com.chat.gtp.ui.specialoffer.SpecialOfferActivity
import com.google.gson.Gson

class CommonDialog : BaseDialog(), View.OnClickListener {

    private var _binding: DialogConfirmationBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: DialogConfirmationBinding
        get() = _binding!!
    /**
     * The type code drives two choices: which host method manageCallBack wires, and which callback
     * onDismiss fires.
     */
    private var type: String = ""
    private var title: String? = null
    private var message: String? = null
    private var positiveText: String = ""
    private var negativeText: String = ""
    private var position: Int? = null
    private var recentChatMessageEntity: RecentChatMessageEntity? = null
    /**
     * Defaults to false, so any dismissal that does not go through onClick reports a negative
     * answer.
     */
    private var isPositive: Boolean = false
    /**
     * At most one of these three callbacks is assigned, depending on host and type.
     */
    private var callback: ((isPositive: Boolean, type: String) -> Unit)? = null
    private var callbackWithPosition: ((isPositive: Boolean, position: Int?, type: String) -> Unit)? = null
    private var callbackWithRecentChatBot: ((isPositive: Boolean, recentChatMessageEntity: RecentChatMessageEntity?, type: String) -> Unit)? = null

    /**
     * Zero keeps the layout's own tint; any other value is used as a color resource id in initUI.
     */
    private var positiveButtonColorCode: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            type = it.getString("type", "")
            title = it.getString("title")
            message = it.getString("message")
            positiveText = it.getString("positiveText", "")
            positiveButtonColorCode = it.getInt("positiveButtonColorCode", 0)
            negativeText = it.getString("negativeText", "")

            // Bundle.getInt returns 0 for a missing key, so this check keeps an absent position as
            // null rather than turning it into 0.
            if (it.containsKey("position")) {
                position = it.getInt("position")
            }
            if (it.containsKey("recentChatMessageEntity")) {
                // If the JSON fails to parse, the error is only printed, the entity stays null and
                // the dialog still shows.
                try {
                    val objStr = it.getString("recentChatMessageEntity")
                    recentChatMessageEntity = Gson().fromJson(
                        objStr,
                        RecentChatMessageEntity::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // Must run after the arguments are read, because it branches on type.
        manageCallBack()
        return super.onCreateDialog(savedInstanceState)
    }

    private fun manageCallBack() {
        // If neither the host nor the type matches a branch, every callback stays null and
        // dismissing the dialog notifies no one.
        when (val context = context) {
            is ChatGptActivity -> {
                when (type) {
                    DELETE_RECENT_CHAT -> {
                        callbackWithRecentChatBot = context::handleCommonDialogCallBackWithRecentChat
                    }

                    BS_RESET_AI_MEMORY, BS_DELETE_ALL_MESSAGES -> {
                        // The BS_ types report to the parent fragment, not the activity; if the
                        // parent is not a ChatBotSettingFragment, nothing is wired.
                        val parentFragment = parentFragment
                        if (parentFragment is ChatBotSettingFragment) {
                            callback = parentFragment::handleCommonDialogCallBack
                        }
                    }

                    NON_SUB_INPUT_LIMIT, DELETE_CONVERSATION -> {
                        callback = context::handleCommonDialogCallBack
                    }
                }
            }

            is AllCategoryActivity -> {
                when (type) {
                    DELETE_SHORTCUT -> {
                        callbackWithPosition = context::handleCommonDialogCallBackWithPosition
                    }
                }
            }

            is MyAccountActivity -> {
                when (type) {
                    DELETE_ACCOUNT, LOGOUT -> {
                        callback = context::handleCommonDialogCallBack
                    }

                }
            }

            is AllPlanActivity -> {
                when (type) {
                    RESTORE_PURCHASE -> {
                        callback = context::handleCommonDialogCallBack
                    }

                }
            }

            is SettingActivity -> {
                when (type) {
                    // LOGOUT and RESTORE_PURCHASE are also handled by other hosts above; the host
                    // class decides which one receives the result.
                    LOGOUT, CANCEL_SUBSCRIPTION, RESET_AI_MEMORY, DELETE_ALL_MESSAGES, RESTORE_PURCHASE -> {
                        callback = context::handleCommonDialogCallBack
                    }

                }
            }

            is ShortcutListActivity -> {
                when (type) {
                    DELETE_SHORTCUT -> {
                        callbackWithPosition = context::handleCommonDialogCallBackWithPosition
                    }
                }
            }

            is SpecialOfferActivity -> {
                when (type) {
                    SKIP_OFFER -> {
                        callback = context::handleCommonDialogCallBack
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogConfirmationBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps outside the dialog do not dismiss it, so the user must choose a button or dismiss
        // it another way.
        dialog?.setCanceledOnTouchOutside(false)

        initUI()
    }

    private fun initUI() {
        // newInstance defaults title to "", so callers that give no title get the app name here.
        if (title.isNullOrEmpty())
            title = getString(R.string.app_name)

        binding.txtTitle.text = title
        binding.txtMessage.text = message

        // An empty label hides that button; for example, positiveText "" with negativeText
        // "Cancel" leaves one Cancel button.
        if (positiveText.isEmpty())
            binding.btnPositive.visibility = View.GONE
        else
            binding.btnPositive.text = positiveText

        if (positiveButtonColorCode != 0)
            binding.btnPositive.backgroundTintList =
                AppCompatResources.getColorStateList(requireActivity(), positiveButtonColorCode)

        if (negativeText.isEmpty())
            binding.btnNegative.visibility = View.GONE
        else
            binding.btnNegative.text = negativeText

        binding.btnPositive.setOnClickListener(this)
        binding.btnNegative.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // The clicked view is compared with the bound buttons by equality; a click from any other
        // view is ignored.
        if (v == binding.btnPositive) {
            isPositive = true
            // The result is not delivered here; dismiss leads to onDismiss, which reads
            // isPositive.
            dismiss()

        } else if (v == binding.btnNegative) {
            isPositive = false
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // These branches must match manageCallBack: DELETE_RECENT_CHAT uses the entity callback,
        // DELETE_SHORTCUT uses the position callback, and every other type uses the plain
        // callback.
        when (type) {
            DELETE_RECENT_CHAT -> {
                callbackWithRecentChatBot?.invoke(isPositive, recentChatMessageEntity, type)
            }

            DELETE_SHORTCUT -> {
                callbackWithPosition?.invoke(isPositive, position, type)
            }

            else -> {
                callback?.invoke(isPositive, type)
            }
        }

        // The host is notified before the base class finishes its dismissal handling.
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding views after they are destroyed.
        _binding = null
    }

    companion object {
        const val NON_SUB_INPUT_LIMIT = "NON_SUB_INPUT_LIMIT"
        const val SKIP_OFFER = "SKIP_OFFER"
        const val RESET_AI_MEMORY = "RESET_AI_MEMORY"
        const val DELETE_ALL_MESSAGES = "DELETE_ALL_MESSAGES"
        const val CANCEL_SUBSCRIPTION = "CANCEL_SUBSCRIPTION"
        const val BS_RESET_AI_MEMORY = "BS_RESET_AI_MEMORY"
        const val BS_DELETE_ALL_MESSAGES = "BS_DELETE_ALL_MESSAGES"
        const val DELETE_RECENT_CHAT = "DELETE_RECENT_CHAT"
        const val DELETE_CONVERSATION = "DELETE_CONVERSATION"
        const val DELETE_SHORTCUT = "DELETE_SHORTCUT"
        const val DELETE_ACCOUNT = "DELETE_ACCOUNT"
        const val LOGOUT = "LOGOUT"
        const val RESTORE_PURCHASE = "RESTORE_PURCHASE"

        /**
         * Only message is required. Values are stored in the argument Bundle, so they are restored
         * when the fragment is recreated.
         */
        fun newInstance(
            type: String = "",
            title: String = "",
            message: String,
            positiveText: String = "",
            negativeText: String = "",
            position: Int? = null,
            recentChatMessageEntity: RecentChatMessageEntity? = null,
            positiveButtonColorCode: Int = 0
        ): CommonDialog {
            val count = CommonDialog()
            val args = Bundle()
            args.putString("type", type)
            args.putString("title", title)
            args.putString("message", message)
            args.putString("positiveText", positiveText)
            args.putString("negativeText", negativeText)
            args.putInt("positiveButtonColorCode", positiveButtonColorCode)
            // A null position is left out of the Bundle, so the containsKey check in
            // onCreateDialog keeps it null.
            if (position != null) {
                args.putInt("position", position)

            }
            if (recentChatMessageEntity != null) {
                // The entity is stored as a JSON string and rebuilt with Gson in onCreateDialog.
                args.putString("recentChatMessageEntity", Gson().toJson(recentChatMessageEntity))
            }
            count.arguments = args
            return count
        }
    }
}
