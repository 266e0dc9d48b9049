/*
 * Calls the static inflate(LayoutInflater) of each generated binding class by reflection under the
 * app theme, and checks that the theme resolves colorPrimary to the app's color. The binding
 * classes are found by listing the compiled databinding package directory on the test classpath.
 */
package com.chat.gtp

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    /**
     * The wrapper applies Theme_ChatGTP, so theme attributes that the layouts refer to resolve
     * while they inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_ChatGTP)

    @Test
    fun everyBindingInflatesItsLayout() {
        val dir = File(javaClass.classLoader!!.getResource("com/chat/gtp/databinding")!!.toURI())
        val bindings = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        // The lower bound makes the test fail if the directory listing finds few classes, instead
        // of passing with little checked.
        assertTrue(bindings.size >= 90)
        val inflater = LayoutInflater.from(context)
        val failures = bindings.sorted().mapNotNull { name ->
            try {
                // Only errors thrown inside inflate are collected, since they arrive wrapped in
                // InvocationTargetException with the real cause. A class that has no such method
                // fails the test at once.
                Class.forName("com.chat.gtp.databinding.$name").getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, inflater)
                null
            } catch (e: InvocationTargetException) {
                "$name: ${e.cause}"
            }
        }
        // Comparing against an empty string makes a failure print every failing binding, one per
        // line.
        assertEquals("", failures.joinToString("\n"))
    }

    @Test
    fun themeResolvesMaterialColorPrimary() {
        val value = TypedValue()
        assertTrue(context.theme.resolveAttribute(R.attr.colorPrimary, value, true))
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary), value.data)
    }
}
