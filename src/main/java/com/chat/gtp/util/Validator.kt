package com.chat.gtp.util

import android.util.Patterns
import android.widget.EditText

object Validator {

    fun isEmptyFieldValidate(text: String?): Boolean = text.isNullOrEmpty()

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** Shows the message on the field and moves the focus there. */
    fun setError(editText: EditText, message: String) {
        editText.error = message
        editText.requestFocus()
    }
}
