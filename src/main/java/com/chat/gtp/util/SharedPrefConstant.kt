/*
 * Names the preferences file that PreferenceBackUpManager writes and the backup agent saves.
 */
package com.chat.gtp.util

interface SharedPrefConstant {


    companion object {
        const val prefBackUpName = "chat_ai_pref_back_up"
    }

}
