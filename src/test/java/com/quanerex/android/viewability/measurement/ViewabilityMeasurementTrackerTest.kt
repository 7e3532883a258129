/*
 * Drives ViewabilityMeasurementTracker against a local ad-server stub and checks which
 * viewable-beacon paths it requests. Each test lays out real views in a Robolectric activity. It
 * then hands the tracker a view and an AdSession builder whose content URL points at the stub.
 * After that it alternately idles the main looper and sleeps until the stub has logged the request
 * or a deadline passes. The stub is started before each test and closed after it, so logged paths
 * do not carry over between tests.
 */
package com.quanerex.android.viewability.measurement

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.iab.omid.library.mercadolibre.adsession.Partner
import com.quanerex.android.viewability.sdk.model.AdSession
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AdServerStub
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewabilityMeasurementTrackerTest {
    private lateinit var adServer: AdServerStub

    @Before
    fun setUp() {
        adServer = AdServerStub.start()
    }

    @After
    fun tearDown() {
        adServer.close()
    }

    /**
     * Polls until waiting() turns false or millis elapse. Each turn advances the main looper by
     * 100 ms and also sleeps 50 ms of real time, so work off the main thread, such as the HTTP
     * request, can finish. On timeout it returns silently, leaving the next assertion to report
     * the failure.
     */
    private fun idleWhile(millis: Long, waiting: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (waiting() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun aViewSeenLongEnoughReportsItsViewableUrlOnceAndAHiddenOneDoesNot() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The 40 px padding keeps the children away from the root's top-left corner.
        val root = LinearLayout(activity).apply { setPadding(40, 40, 40, 40) }
        val shown = View(activity)
        val hidden = View(activity).apply { visibility = View.GONE }
        root.addView(shown, LinearLayout.LayoutParams(300, 200))
        root.addView(hidden, LinearLayout.LayoutParams(300, 200))
        activity.setContentView(root, FrameLayout.LayoutParams(800, 600))
        // One 100 ms idle lets the pending layout pass run, so the views have their sizes before
        // measuring starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val base = adServer.baseUrl()
        // Each call builds a new tracker and blocks only until checkViewability returns; the
        // session work goes on through the main looper, which is why the polling below is needed.
        fun measure(view: View, ad: String) = runBlocking {
            ViewabilityMeasurementTracker().checkViewability(
                view,
                AdSession.Builder()
                    .setPartner(Partner.createPartner("Exampleshop", "1.0"))
                    .setContentUrl("$base/beacon/$ad/viewable"),
                true,
            )
        }

        // The session starts once the view is handled on the main thread, then sends the beacon
        // after the view stayed visible for its measuring time. The two views are measured one
        // after the other.
        measure(shown, "spring-sale")
        idleWhile(60_000) { adServer.received("/beacon/spring-sale/viewable") == "[]" }
        // received() gives a JSON array of the requests logged for that path; exactly one entry
        // with a null query means the beacon was sent once, with no query string.
        assertEquals("[{\"path\":\"/beacon/spring-sale/viewable\",\"query\":null}]", adServer.received("/beacon/spring-sale/viewable"))
        // The gone view (no size) is never measured as visible, past its measuring time.
        measure(hidden, "partner-wrapper")
        // A condition that is always true makes idleWhile wait out the full 2.5 s, so the hidden
        // view has had its measuring time and must still have sent nothing.
        idleWhile(2_500) { true }
        assertEquals("[]", adServer.received("/beacon/partner-wrapper/viewable"))
    }

    @Test
    fun aSecondAdOnTheSameTrackerIsMeasuredToo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity).apply { setPadding(40, 40, 40, 40) }
        val shown = View(activity)
        root.addView(shown, FrameLayout.LayoutParams(300, 200))
        activity.setContentView(root, FrameLayout.LayoutParams(800, 600))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // One tracker is shared by both ads, to check that a finished session does not keep the
        // next one from starting.
        val tracker = ViewabilityMeasurementTracker()

        // Once the first ad sent its beacon, the next ad with another url gets a session of its own.
        for (ad in listOf("first-ad", "second-ad")) {
            val builder = AdSession.Builder()
                .setPartner(Partner.createPartner("Exampleshop", "1.0"))
                .setContentUrl("${adServer.baseUrl()}/beacon/$ad/viewable")
            runBlocking { tracker.checkViewability(shown, builder, true) }
            // Each ad waits for its own beacon before the loop moves on, so the second session
            // starts only after the first has reported.
            idleWhile(30_000) { adServer.received("/beacon/$ad/viewable") == "[]" }
        }
        // Only the second ad is asserted here; the first is awaited inside the loop, but its count
        // is not checked.
        assertEquals("[{\"path\":\"/beacon/second-ad/viewable\",\"query\":null}]", adServer.received("/beacon/second-ad/viewable"))
    }
}
