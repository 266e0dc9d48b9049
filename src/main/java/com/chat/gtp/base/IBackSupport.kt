/*
 * Contract for components that handle a back press through onBackPress.
 */
package com.chat.gtp.base

interface IBackSupport {
    fun onBackPress()
}
