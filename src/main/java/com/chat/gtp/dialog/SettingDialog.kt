/*
 * A dialog that hosts a settings screen as a child fragment inside fl_container, with navigation
 * driven by results from its child fragments. newInstance stores an optional chat entity as JSON
 * in the arguments. onCreateDialog parses it back before onCreateView adds ChatBotSettingFragment
 * with that entity. A "voice_plan_activity" result with open=true pushes VoicePlanFragment onto
 * the back stack. A "voice_plan_purchased" result with purchased=true rebuilds the settings
 * fragment's view.
 */
package com.chat.gtp.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chat.gtp.R
import com.chat.gtp.databinding.SettingDialogBinding
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.ui.plan.VoicePlanFragment
import com.google.gson.Gson

class SettingDialog : BaseDialog() {

    private var _binding: SettingDialogBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * With a null entity the bundle stays empty, so the key is absent and chatBotData remains
         * null in the dialog.
         */
        fun newInstance(chatBotData: RecentChatMessageEntity?): SettingDialog {
            val settingDialog = SettingDialog()
            val bundle = Bundle()
            if (chatBotData != null) {
                val json = Gson().toJson(chatBotData)
                bundle.putString("recentChatMessageEntity", json)
            }
            settingDialog.arguments = bundle
            return settingDialog
        }
    }

    private var chatBotData: RecentChatMessageEntity? = null

    /**
     * This runs before onCreateView, so chatBotData is filled in before the settings fragment is
     * created. A JSON parse failure is only printed and leaves chatBotData null.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            if (it.containsKey("recentChatMessageEntity")) {
                val json = it.getString("recentChatMessageEntity")
                try {
                    chatBotData = Gson().fromJson(json, RecentChatMessageEntity::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SettingDialogBinding.inflate(LayoutInflater.from(context))

        // Posting defers the transaction until after onCreateView returns the root. The tag check
        // stops a second settings fragment from being added when the child fragment manager has
        // restored the existing one, for example after recreation.
        binding.root.post {
            if (childFragmentManager.findFragmentByTag(ChatBotSettingFragment::class.java.name) != null) return@post
            val transaction = childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.enter_fragment,
                R.anim.exit_fragment,
                R.anim.pop_enter_fragment,
                R.anim.pop_exit_fragment
            ).add(
                R.id.fl_container,
                ChatBotSettingFragment.newInstance(chatBotData),
                ChatBotSettingFragment::class.java.name
            ).commit()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCanceledOnTouchOutside(false)

        // The listener is registered on childFragmentManager, so only child fragments posting this
        // key reach it. It is bound to viewLifecycleOwner, so results stop arriving once the view
        // is destroyed.
        childFragmentManager.setFragmentResultListener(
            "voice_plan_activity",
            viewLifecycleOwner
        ) { _, result ->
            if (result.getBoolean("open")) {
                // Unlike the initial settings fragment, this add goes on the back stack, so Back
                // pops the voice plan screen and shows settings again.
                val transaction = childFragmentManager.beginTransaction()
                transaction.setCustomAnimations(
                    R.anim.enter_fragment,
                    R.anim.exit_fragment,
                    R.anim.pop_enter_fragment,
                    R.anim.pop_exit_fragment
                ).add(
                    R.id.fl_container,
                    VoicePlanFragment.newInstance(),
                    VoicePlanFragment::class.java.name
                ).addToBackStack(VoicePlanFragment::class.java.name).commit()
            }
        }

        childFragmentManager.setFragmentResultListener(
            "voice_plan_purchased",
            viewLifecycleOwner
        ) { _, result ->
            if (result.getBoolean("purchased")) {
                // If no settings fragment is found under its tag, the purchase result is ignored.
                val fragment =
                    childFragmentManager.findFragmentByTag(ChatBotSettingFragment::class.java.name)
                if (fragment != null) {
                    // Detach and re-attach so the settings screen rebuilds its view after the purchase
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.detach(fragment)
                    transaction.attach(fragment)
                    transaction.commit()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed views are not held.
        _binding = null
    }
}
