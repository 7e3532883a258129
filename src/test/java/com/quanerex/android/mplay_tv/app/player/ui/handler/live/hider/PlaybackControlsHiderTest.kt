/*
 * Checks PlaybackControlsHider's timer by running Robolectric's main looper on its fake clock.
 * showAndScheduleHide makes the view visible at once and schedules the hide on a Dispatchers.Main
 * scope, so the hide runs only when idleFor moves the clock past its delay. The timeline is: show
 * at 0 s, show again at 4 s, still visible at 8 s, hidden by 10 s. The listener records only the
 * hide.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler.live.hider

import android.os.Looper
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackControlsHiderTest {

    @Test
    fun controlsShownAtOnceFadeOutFiveSecondsAfterTheLastShow() {
        val controls = View(RuntimeEnvironment.getApplication()).apply { visibility = View.GONE }
        val hider = PlaybackControlsHider(CoroutineScope(Dispatchers.Main))
        val events = mutableListOf<String>()
        hider.listener = object : LiveControlsHider {
            override fun show() { events += "show" }
            override fun hide() { events += "hide" }
        }
        // idleFor advances the main looper's clock and runs whatever falls due by then. That is
        // what fires the delayed hide.
        val looper = shadowOf(Looper.getMainLooper())

        hider.showAndScheduleHide(WeakReference(controls), animate = false)
        assertEquals(View.VISIBLE, controls.visibility)
        looper.idleFor(Duration.ofSeconds(4))

        // A second show restarts the timer.
        hider.showAndScheduleHide(WeakReference(controls), animate = false)
        looper.idleFor(Duration.ofSeconds(4))
        assertEquals(View.VISIBLE, controls.visibility)
        // At 8 s the view has stayed visible 4 s after the last show, so the hide has not fired
        // yet.
        assertEquals(emptyList<String>(), events)

        // This brings the clock to 10 s, 6 s after the last show, which is past the delay.
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, controls.visibility)
        assertEquals(listOf("hide"), events)
    }
}
