/*
 * Callback interface whose implementers receive an EditText together with a boolean typing flag.
 */
package com.chat.gtp.listener;

import android.widget.EditText;

public interface OnTypingModified {
    public void onIsTypingModified(EditText text, boolean typing);
}
