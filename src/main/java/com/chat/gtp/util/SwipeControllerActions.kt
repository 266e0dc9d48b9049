package com.chat.gtp.util

/**
 * What a [SwipeController] does when the button it reveals behind a row is tapped.
 */
abstract class SwipeControllerActions {
    /** The button on the right, shown by swiping the row to the left, was tapped. */
    open fun onRightClicked(position: Int) {}
}
