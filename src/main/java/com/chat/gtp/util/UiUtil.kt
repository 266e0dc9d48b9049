/*
 * Small view helpers: converting dp to pixels, walking a Context chain to its Activity, and
 * drawing the activity behind a transparent status bar.
 */
package com.chat.gtp.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.WindowManager

/**
 * Density comes from the system display metrics, so 16 at density 2.0 gives 32f.
 */
fun Number.dpToPx(context: Context? = null): Float {
    val metrics = Resources.getSystem().displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), metrics)
}

/**
 * Unwraps nested ContextWrapper base contexts until an Activity appears, or returns null at a
 * non-wrapper.
 */
fun Context.asActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.asActivity()
    else -> null
}

fun Activity.fullScreen(){
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // Keeps only the light status bar bit and lays out behind the status bar
    window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    // The flag added above is what lets this status bar colour take effect.
    window.statusBarColor = Color.TRANSPARENT
}
