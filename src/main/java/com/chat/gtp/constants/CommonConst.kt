/*
 * Groups two enums: message roles (human, AI variants, follow-up, multi-chat sides) and chat
 * kinds.
 */
package com.chat.gtp.constants

object CommonConst {
    enum class MessageRole {
        Human, AI, AI_DEFAULT, FOLLOW_UP, NONE, GO_UNLIMITED, MULTI_CHAT_AI_LEFT, MULTI_CHAT_AI_RIGHT
    }

    enum class ChatRole {
        NORMAL, ACT_AS, MULTI_CHAT;
    }
}
