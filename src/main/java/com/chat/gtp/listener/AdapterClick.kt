/*
 * Click callback that passes the item's position and an untyped item that may be null.
 */
package com.chat.gtp.listener

interface AdapterClick {
    fun onItemClick(position: Int, item: Any?)
}
