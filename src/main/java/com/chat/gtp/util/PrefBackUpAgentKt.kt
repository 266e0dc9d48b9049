/*
 * Holds the key under which PrefBackUpAgent registers its preferences backup helper.
 */
@file:JvmName("PrefBackUpAgentKt")

package com.chat.gtp.util

const val PREFS_BACKUP_KEY = "prefs_chat_ai"
