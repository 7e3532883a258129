/*
 * Checks how ClientSideTracker maps content time to stream time over two ad breaks, using a fake
 * playback that records seeks and ad-end calls. Building the tracker is expected to attach it to
 * the playback and set a start offset; then updateProgress and handleAvail cause seeks that the
 * fake captures.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai

import com.quanerex.android.mplay_tv.app.player.ads.ssai.clientsidetracking.ClientSideTracker
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.Avail
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackingInfoResponse
import galvezo.AbstractGalveZo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Client-side tracking maps content time to stream time: a resume point is pushed past the ad
 * breaks before it, and a break already watched is jumped over.
 */
@RunWith(RobolectricTestRunner::class)
class ClientSideTrackerTest {

    /** Records where the tracker moves the playhead. */
    private class Playback : AbstractGalveZo() {
        /**
         * Every position passed to setPosition, in call order, so a test can assert the exact seek
         * sequence.
         */
        val seeks = mutableListOf<Double>()
        var adEnded = 0
        override fun setPosition(position: Double) { seeks += position }
        override fun notifyAdEnded() { adEnded++ }
        /**
         * The remaining overrides return fixed values; only seeks and ad-end calls are observed.
         */
        override fun getContentPosition(): Double = 0.0
        override fun setAdIndex(adIndex: Int) = Unit
        override fun setSkipCount(skipCount: Int) = Unit
        override fun getAdId(): String = ""
        override fun isPlaying(): Boolean = true
        override fun getPlayerPosition(): Double = 0.0
        override fun getAdTitle(): String = ""
        override fun onAdFinished() = Unit
    }

    /**
     * The breaks span 10 to 25 and 60 to 80 in stream seconds, and their durations total 35.
     */
    private val first = Avail(availID = "av-1", startTimeInSeconds = 10.0, durationInSeconds = 15.0)
    private val second = Avail(availID = "av-2", startTimeInSeconds = 60.0, durationInSeconds = 20.0)
    private val info = ClientSideTrackingInfoResponse(avails = listOf(first, second))

    @Test
    fun aResumePointIsPushedPastTheBreaksBeforeIt() {
        val playback = Playback()
        val tracker = ClientSideTracker(playback, info)

        assertSame(tracker, playback.clientTracking)
        // 35 is 15 + 20, the sum of both break durations.
        assertEquals(35, playback.startOffset)

        tracker.updateProgress(50.0)

        // Content position 50 plus the 35 seconds of breaks gives the single seek to 85.
        assertEquals(listOf(85.0), playback.seeks)
        assertEquals(35, playback.offsetSeconds)
        assertEquals(1, playback.adEnded)
    }

    @Test
    fun onlyABreakAlreadyTrackedIsJumpedOver() {
        val playback = Playback()
        val tracker = ClientSideTracker(playback, info)

        // An untracked break is not skipped; once av-1 is marked tracked, handleAvail returns true
        // and seeks to the break's end, 10 + 15 = 25.
        assertFalse(tracker.handleAvail(first))
        tracker.markAvailTracked("av-1")
        assertTrue(tracker.handleAvail(first))

        assertEquals(listOf(25.0), playback.seeks)
    }
}
