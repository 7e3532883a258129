/*
 * Brackets ElapsedClock.captureNow between two wall-clock readings in seconds with a millisecond
 * fraction. The captured value must therefore be epoch seconds that fall inside that window.
 */
package com.quanerex.android.mplay_tv.app.feature.player

import com.quanerex.android.mplay_tv.app.feature.player.utils.ElapsedClock
import org.junit.Assert.assertTrue
import org.junit.Test

class ElapsedClockTest {

    @Test
    fun theAdClockCapturesThePresentToTheMillisecond() {
        val before = System.currentTimeMillis() / 1000.0
        val captured = ElapsedClock().captureNow().toDouble()
        val after = System.currentTimeMillis() / 1000.0
        assertTrue("$before <= $captured <= $after", captured in before..after)
    }
}
