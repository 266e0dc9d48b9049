package com.chat.gtp.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Screens draw behind the system bars (BaseActivity turns off fitting the system windows), so a
 * root view takes the bars' sizes into its padding on the sides asked for:
 * with(Inset) { binding.root.addSystemWindowInsetToPadding(top = true, bottom = true) }
 * or Inset.addSystemWindowInsetToPadding(binding.root, top = true, bottom = true).
 */
object Inset {

    @JvmName("addSystemWindowInsetToPaddingOf")
    fun addSystemWindowInsetToPadding(
        view: View, left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false
    ) = view.addSystemWindowInsetToPadding(left, top, right, bottom)

    @JvmName("addSystemWindowInsetToPaddingWithKeyboardAdjustmentOf")
    fun addSystemWindowInsetToPaddingWithKeyboardAdjustment(
        view: View, left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false
    ) = view.addSystemWindowInsetToPaddingWithKeyboardAdjustment(left, top, right, bottom)

    fun View.addSystemWindowInsetToPadding(
        left: Boolean = false,
        top: Boolean = false,
        right: Boolean = false,
        bottom: Boolean = false
    ) = addInsetToPadding(WindowInsetsCompat.Type.systemBars(), left, top, right, bottom)

    /** As addSystemWindowInsetToPadding, but the bottom also makes room for a shown keyboard. */
    fun View.addSystemWindowInsetToPaddingWithKeyboardAdjustment(
        left: Boolean = false,
        top: Boolean = false,
        right: Boolean = false,
        bottom: Boolean = false
    ) = addInsetToPadding(
        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime(), left, top, right, bottom
    )

    private fun View.addInsetToPadding(types: Int, left: Boolean, top: Boolean, right: Boolean, bottom: Boolean) {
        val initialLeft = paddingLeft
        val initialTop = paddingTop
        val initialRight = paddingRight
        val initialBottom = paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val bars = insets.getInsets(types)
            view.setPadding(
                initialLeft + if (left) bars.left else 0,
                initialTop + if (top) bars.top else 0,
                initialRight + if (right) bars.right else 0,
                initialBottom + if (bottom) bars.bottom else 0
            )
            insets
        }
        ViewCompat.requestApplyInsets(this)
    }
}
