/*
 * Drives the app from its splash activity to the main screen and one bottom-navigation tab under
 * Robolectric, saving a PNG at each stop. start runs the steps in order: it starts the server,
 * sets up the splash, waits for a visible button, clicks it, and then builds whichever activity
 * the splash launched. idle keeps the main looper running in real time between steps, and shot
 * draws the decor view into a file.
 */
package com.pelroza.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelroza.view.ui.activity.SplashAdsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: runs the program under Robolectric from its launcher, against the backend
 * stand-in, and writes a PNG of each screen it reaches into target/screens/. Not part of `mvn test`
 * (its name matches no test pattern); run it with `-Dtest=StartProgram`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartProgram {

    /**
     * The screens.dir system property overrides the default folder, which is created when the
     * instance is built so shot can write straight away.
     */
    private val out = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }

    @Test
    fun start() {
        TestServer.start()
        val splash = Robolectric.buildActivity(SplashAdsActivity::class.java).setup().get()
        // Clicking only makes sense once frame_layout holds a shown Button, so the run waits on
        // exactly that condition.
        TestServer.waitUntil { buttonOf(splash) != null }
        idle(1500)
        shot(splash, "1-splash")
        var next: Intent? = null
        // Clicks at most three times and stops after the first started activity is recorded, so
        // later passes do nothing.
        repeat(3) {
            if (next == null) {
                buttonOf(splash)?.performClick()
                idle(1500)
                next = shadowOf(splash).nextStartedActivity
            }
        }
        val intent = next ?: error("the splash did not open the next screen")
        println("StartProgram: splash opened ${intent.component?.className}")
        // The class comes from the recorded intent, so whichever activity the splash chose is the
        // one that gets driven.
        val main = Robolectric.buildActivity(
            Class.forName(intent.component!!.className) as Class<out Activity>, intent
        ).setup().get()
        idle(3000)
        shot(main, "2-main-ranking")
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // If the layout has no bottomNavigation, the tab switch is skipped and shot 3 shows the
        // ranking screen again.
        nav?.selectedItemId = R.id.navigation_mine
        idle(1500)
        shot(main, "3-main-mine")
    }

    private fun buttonOf(activity: AppCompatActivity): Button? =
        activity.findViewById<View>(R.id.frame_layout)?.let { firstButton(it) }

    /**
     * Searches depth-first in child-index order and returns the first Button that is shown.
     */
    private fun firstButton(v: View): Button? = when {
        v is Button && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { firstButton(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Runs the main looper for [ms] of wall time, so answers from the server's threads arrive. */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // Each pass moves looper time forward by 100 ms but sleeps only 20 ms, so looper time
            // runs ahead of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun shot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val w = root.width
        val h = root.height
        // Measures and lays out again at the current size with EXACTLY specs, so views changed
        // since the last frame are placed before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality value has no effect, and a rerun overwrites the file of
        // the same name.
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartProgram: wrote ${File(out, "$name.png")}")
    }
}
