package com.chat.gtp.extension

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialog

/**
 * Shows the soft keyboard on the view [DialogInterface]
 */
fun AppCompatDialog.requestKeyBoardFocus(view: View) {
    // Null-safe cast: without the service, no keyboard is shown.
    val imm = (context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?)
    imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Hides the soft keyboard from the current focused view [DialogInterface]
 */
fun AppCompatDialog.hideKeyBoardFocus() {
    // With no focused view there is no window token to hide from, so nothing happens.
    val view = currentFocus
    view?.run {
        val imm = this@hideKeyBoardFocus.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
