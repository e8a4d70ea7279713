/*
 * Robolectric entry point and helpers that reach the home screen as the app does: build the
 * splash, advance the main looper until it starts another activity, then build HomeActivity from
 * that intent. Other screens' tests reuse these helpers.
 */
package flc.ast

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import server.ResApiServer

/** The host's start: with the API server up, runs the splash until home shows; prints home's texts. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        ResApiServer.start()
        val buttons = buttons(home())
        for (i in 0 until buttons.childCount) println((buttons.getChildAt(i) as TextView).text)
        ResApiServer.stop()
    }

    companion object {
        fun home(): HomeActivity {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var next = shadowOf(splash).nextStartedActivity
            // Up to 100 steps of 100 ms of looper time for the splash to start home; if it never
            // does, next stays null.
            for (i in 0 until 100) {
                if (next != null) break
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                next = shadowOf(splash).nextStartedActivity
            }
            return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        }

        /**
         * Child 0 of the content view is the button column HomeActivity builds.
         */
        fun buttons(home: HomeActivity) = home.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup

        /** Taps home's button and builds the screen it starts. */
        fun <T : android.app.Activity> open(home: HomeActivity, button: Int, type: Class<T>): T {
            buttons(home).getChildAt(button).performClick()
            return Robolectric.buildActivity(type, shadowOf(home).nextStartedActivity).setup().get()
        }
    }
}
