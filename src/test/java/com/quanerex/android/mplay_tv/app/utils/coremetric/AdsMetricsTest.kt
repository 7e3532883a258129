/*
 * Checks, under Robolectric, the ad metrics that reach a local metrics intake. setUp starts the
 * intake and points the metrics.api.url system property at its series endpoint before any tracker
 * or handler is built. Each test then triggers a metric and polls the intake through sent until
 * that metric's series shows up. tearDown clears the property and closes the intake, so each test
 * gets its own.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric

import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import player.events.PlayerCallback
import stubs.IntakeStub

/** The ads' metrics as they reach the metrics intake. */
@RunWith(RobolectricTestRunner::class)
class AdsMetricsTest {
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
    }

    @After
    fun tearDown() {
        System.clearProperty("metrics.api.url")
        intake.close()
    }

    /** The series sent for the metric, as the intake's record of them. */
    private fun sent(metric: String): String {
        // Polls for up to 20 s in 50 ms steps, because metrics are sent off the test thread. If
        // the metric never arrives, first throws NoSuchElementException, which fails the test.
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until && !intake.received(null).contains(metric)) Thread.sleep(50)
        // Splitting on the quoted path key cuts the record into one chunk per series, and the
        // first chunk naming the metric is returned.
        return intake.received(null).split("\"path\"").first { it.contains(metric) }
    }

    @Test
    fun anAdsPlaybackStartIsTimedFromItsBreaksStart() {
        val events = mutableMapOf<PlayerEventTopic, () -> Unit>()
        // The subscribe function records each topic's action so the test can fire the player
        // events itself, in a chosen order and with a chosen gap.
        val tracker = AdsPerformanceTracker(PerformanceTracker(RuntimeEnvironment.getApplication())) { topic, action ->
            events[topic] = action
            PlayerCallback {}
        }
        tracker.initialize("movie")
        events.getValue(PlayerEventTopic.AD_BREAK_STARTED)()
        // Waits 400 ms between break start and ad start, so the reported value must be at least
        // 400.
        Thread.sleep(400)
        events.getValue(PlayerEventTopic.AD_STARTED)()

        // Skips to the first number of the first point and captures the one after the comma, for
        // example 412.0 from [[t,412.0]].
        val points = Regex("points[^0-9]+[0-9.]+,([0-9.]+)").find(sent("mplay.performance.ads.playback.start"))!!
        assertTrue(points.value, points.groupValues[1].toDouble() >= 400)
        tracker.destroy()
    }

    /** A sandbox of its own: the app's version is read once per process. */
    @Test
    @Config(instrumentedPackages = ["app.version"])
    fun adMetricsCarryTheAppsVersion() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.26.1"

        MediaTailorMetricsHandler().trackAdImpression("vod", "MLA", false)

        val impression = sent("mplay.player.ads.impression")
        assertTrue(impression, impression.contains("app_version:1.26.1"))
    }
}
