package com.chat.gtp.base

import android.view.View

/**
 * Display operations a screen provides for progress, toast messages, soft errors and soft keyboard
 * control.
 */
interface IBaseView {

    /**
     * Shows the progress for the view.
     */
    fun showProgress()

    /**
     * Hides the progress for the view.
     */
    fun hideProgress()

    /**
     * Displays popup message to user.
     *
     * @param message the message.
     */
    fun showToastMessage(message: String)

    /**
     * Show soft error message to user.
     *
     * @param throwable the exception.
     */
    fun showSoftError(throwable: Throwable)

    /**
     * Show soft keyboard automatically on the view.
     *
     * @param view the view.
     */
    fun showSoftKeyboard(view: View)

    /**
     * Hide soft keyboard from the activity window.
     */
    fun hideSoftKeyboard()
}
