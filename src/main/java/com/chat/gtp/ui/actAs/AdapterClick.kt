/*
 * Callback for item taps with group and child positions plus the subscription flag.
 */
package com.chat.gtp.ui.actAs

interface AdapterClick {
    fun onItemClick(groupPosition: Int, childPosition: Int, item: Any, isSubscribe: Boolean)
}
