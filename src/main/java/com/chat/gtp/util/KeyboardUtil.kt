/*
 * Reports whether the soft keyboard shows, from the root window insets, and hides it through the
 * InputMethodManager.
 */
package com.chat.gtp.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * The soft keyboard: whether it shows over a view's window, and hiding it.
 */
object KeyboardUtil {

    /**
     * False when the view has no root insets, such as before it is attached.
     */
    fun isVisible(view: View): Boolean =
        ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true

    fun hide(activity: Activity) {
        // The decor view supplies a window token when nothing has focus.
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
