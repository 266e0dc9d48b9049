/*
 * Holds app-wide fixed values: web and contact addresses, string keys for change types, clicks,
 * player states and voices, numeric groups, and a default ActAsData entry. All are compile-time
 * constants except SHARE_APP, a var that code can reassign, and the DefaultActAs entry, an object
 * built at runtime.
 */
package com.chat.gtp.util

import com.chat.gtp.ui.aiChatbot.model.ActAsData

object Constant {
    // URLS.
    const val TERMS_CONDITION_URL = "https://studio.example/privacy"
    const val PRIVACY_POLICY_URL = "https://studio.example/privacy"
    const val SOURCES_OF_RECOMMENDATION_URL = "https://studio.example/sources"
    const val WEB_VERSION_URL = "https://assistant.example/login"

    var SHARE_APP = "https://play.google.com/store/apps/details?id=com.chat.gtp"

    object RangType {
        const val CHAT_CHANGE = "CHAT_CHANGE"
        const val HISTORY_PAGINATION = "HISTORY_PAGINATION"
    }

    const val CONTACT_US_EMAIL = "help@assistant.example"

    object ChatHistoryID {
        const val SUFFIX_QUESTION = 0
        const val SUFFIX_ANSWER = 1
    }

    object RMSDB {
        const val QUIT_1: Float = 2f;
        const val QUIT_2: Float = 4f;
        const val QUIT_3: Float = 6f;
        const val QUIT_4: Float = 8f;
        const val QUIT_5: Float = 10f;
    }

    object Click {
        const val MESSAGE_LONG_CLICK = "MESSAGE_LONG_CLICK"
    }

    object PlayerState {
        const val IDLE = "IDLE"
        const val PLAY = "PLAY"
    }

    object Voice {
        const val POLLY = "Polly"
        const val ELEVENLABS = "ElevenLabs"
    }

    /**
     * Built when DefaultActAs is first accessed. Its id is fixed at 149, and its description and
     * prompt prefix carry the same text.
     */
    object DefaultActAs {
        val ChatGPT = ActAsData(
            id = 149,
            actAs = "ChatGPT",
            description = "This is a conversation in between human and ChatGPT. AI is friendly, smart and very helpful.",
            promptPrefix = "This is a conversation in between human and ChatGPT. AI is friendly, smart and very helpful."
        )
    }
}
