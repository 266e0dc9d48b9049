package com.chat.gtp.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.chat.gtp.listener.OnTypingModified

/**
 * The chat's message field. Its OnTypingModified listener hears of every edit, with whether the
 * field now holds text (the user is typing) or is blank again.
 */
class MessageEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var listener: OnTypingModified? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                listener?.onIsTypingModified(this@MessageEditText, !s.isNullOrBlank())
            }
        })
    }

    fun setOnTypingModified(listener: OnTypingModified?) {
        this.listener = listener
    }
}
