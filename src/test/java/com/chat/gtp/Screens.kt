package com.chat.gtp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Drives screens the way a person would wait for them: the main looper runs while the stand-in answers. */
object Screens {

    /** Runs the main looper until [done] holds (network calls answer on other threads), or fails after [timeoutMs]. */
    fun waitFor(timeoutMs: Long = 10_000, what: String = "the screen", done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The texts a person sees on [view]: every shown TextView's text, in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup()

    /** Launches the screen [intent] starts, which must be a [type]. */
    fun <T : Activity> launchStarted(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component?.className)
        return launch(type, intent).get()
    }

    /** The activity that [from] opened next, waiting for it. */
    fun nextStarted(from: Activity, timeoutMs: Long = 10_000): Intent {
        var next: Intent? = null
        waitFor(timeoutMs, "the next screen after ${from.javaClass.simpleName}") {
            next = shadowOf(from).nextStartedActivity
            next != null
        }
        return next!!
    }
}
