package com.chat.gtp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.chat.gtp.ui.startup.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start in its host (README: mvn -B test -Dtest=StartProgram): the backend
 * stand-in, then SplashActivity and the screens the app opens from it, each printed with its
 * visible texts and saved as target/screens/N-Name.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    private val screens = File("target/screens").apply { mkdirs() }
    private var shown = 0

    @Test
    fun start() {
        println("Backend stand-in: " + TestBackend.start().baseUrl)
        var intent = Screens.nextStarted(show(Robolectric.buildActivity(SplashActivity::class.java).setup().get()))
        // Follows the screens the app opens itself; the first run's landing screens have a button each.
        while (true) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val screen = Robolectric.buildActivity(type, intent).setup().get()
            show(screen)
            val onward = listOf(R.id.appCompatButton, R.id.imgClose).map { screen.findViewById<View>(it) }
                .lastOrNull { it != null && it.isShown } ?: break
            onward.performClick()
            intent = shadowOf(screen).nextStartedActivity ?: break
        }
    }

    private fun show(activity: Activity): Activity {
        // Ten seconds of the screen's own time, while the stand-in answers in real time.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(25)
        }
        val name = activity.javaClass.simpleName
        println("== $name: " + Screens.visibleTexts(activity).joinToString(" | "))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "${++shown}-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return activity
    }
}
