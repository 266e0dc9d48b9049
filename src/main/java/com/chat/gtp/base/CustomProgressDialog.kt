/*
 * Shows a full-window spinner with no title and no frame until the caller dismisses it.
 */
package com.chat.gtp.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.chat.gtp.databinding.CustomProgresDialogBinding

/**
 * A borderless, transparent dialog showing the custom_progres_dialog spinner over the screen.
 */
class CustomProgressDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title must be removed before content is set, because requesting a window feature
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(CustomProgresDialogBinding.inflate(layoutInflater).root)
        // Removes the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
