package com.chat.gtp.dialog

import com.chat.gtp.extension.setClear

/** When the flag turns on, clears the "Add more" field. */
class AddMoreClearOnToggle(private val fragment: ChatBotSettingFragment) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        // Turning the flag off leaves the field untouched; only turning it on clears it.
        if (show) {
            fragment.binding.edtAddMore.setClear()
        }
    }
}
