/*
 * Orders GetSequenceRes values ascending by their order field through compareValues.
 */
package com.chat.gtp.ui.chat

import com.chat.gtp.ui.chat.model.GetSequenceRes
import kotlin.comparisons.compareValues

class GetSequenceOrderComparator : Comparator<GetSequenceRes> {
    override fun compare(o1: GetSequenceRes, o2: GetSequenceRes): Int = compareValues(o1.order, o2.order)
}
