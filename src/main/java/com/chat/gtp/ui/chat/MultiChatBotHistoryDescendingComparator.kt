/*
 * Sorts history newest first by comparing o2's parsed createdAt time against o1's, which reverses
 * natural order, so the later date compares as smaller.
 */
package com.chat.gtp.ui.chat

import com.chat.gtp.ui.chat.model.MultiChatBotHistoryData
import com.chat.gtp.util.Helper
import kotlin.comparisons.compareValues

class MultiChatBotHistoryDescendingComparator : Comparator<MultiChatBotHistoryData> {
    override fun compare(o1: MultiChatBotHistoryData, o2: MultiChatBotHistoryData): Int = compareValues(
        Helper.serverDateToLocalDate(o2.createdAt).time,
        Helper.serverDateToLocalDate(o1.createdAt).time
    )
}
