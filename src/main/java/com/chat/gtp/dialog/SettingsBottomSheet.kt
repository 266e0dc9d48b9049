/*
 * A bottom-sheet version of the settings host that opens fully expanded. It passes the optional
 * chat entity as JSON through the arguments and parses it in onCreate. onCreateView then adds
 * ChatBotSettingFragment to fl_container once. It has no transition animations, no back stack and
 * no fragment result listeners.
 */
package com.chat.gtp.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chat.gtp.R
import com.chat.gtp.databinding.BottomSheetSettingsBinding
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

open class SettingsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; any earlier access throws because the property is uninitialized.
     */
    private lateinit var binding: BottomSheetSettingsBinding

    companion object {
        fun newInstance(chatBotData: RecentChatMessageEntity?): SettingsBottomSheet {
            val bottomSheetDialog = SettingsBottomSheet()
            val bundle = Bundle()
            if (chatBotData != null) {
                val json = Gson().toJson(chatBotData)
                bundle.putString("recentChatMessageEntity", json)
            }
            bottomSheetDialog.arguments = bundle
            return bottomSheetDialog
        }
    }

    private var chatBotData: RecentChatMessageEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, and onCreate comes before that, so the
        // style takes effect.
        setStyle(STYLE_NORMAL, R.style.MediaBaseBottomSheetDialog)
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
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetSettingsBinding.inflate(inflater, container, false)
        // The nullable cast and safe calls turn this into a no-op when there is no dialog instead
        // of throwing.
        setupFullHeight()
        binding.root.post {
            // The tag check skips the add when the fragment manager already holds a restored
            // settings fragment, so only one copy sits in the container.
            if (childFragmentManager.findFragmentByTag(ChatBotSettingFragment::class.java.name) != null) return@post
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                R.id.fl_container,
                ChatBotSettingFragment.newInstance(chatBotData),
                ChatBotSettingFragment::class.java.name
            ).commit()
        }
        return binding.root
    }

    private fun setupFullHeight() {
        val bottomSheet = dialog as BottomSheetDialog?
        val behavior = bottomSheet?.behavior
        // STATE_EXPANDED opens the sheet at full height rather than at its peek height.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
