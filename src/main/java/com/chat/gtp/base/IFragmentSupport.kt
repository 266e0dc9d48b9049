package com.chat.gtp.base

/**
 * An activity that hosts fragments names the container they are added to or replaced in.
 */
interface IFragmentSupport {
    val containerLayoutId: Int
}
