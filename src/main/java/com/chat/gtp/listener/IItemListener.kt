/*
 * Typed click callback, where T fixes the item's type instead of AdapterClick's Any?.
 */
package com.chat.gtp.listener

interface IItemListener<T>{
    fun onItemClick(position: Int, item: T)
}
