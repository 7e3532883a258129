package com.quanerex.android.melidata

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.IntakeStub

/**
 * A web page's track through melidata's JavaScript bridge (`sendTrackFromWebView`, as the page
 * calls it): the track, with its event data, experiment, fragment and stream, reaches the tracking
 * intake (its stand-in); one without its path is dropped. Melidata starts once per process,
 * with the first application: its own sandbox (a set of instrumented packages that no other test
 * names) and a single test give it a fresh one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.quanerex.android.melidata", "com.quanerex.android.melidata.utils"])
class WebViewTrackBridgeTest {
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        intake = IntakeStub.start()
        System.setProperty("melidata.api.url", intake.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty("melidata.api.url")
        intake.close()
    }

    @Test
    fun aPagesViewTrackReachesTheIntake() {
        val bridge = WebViewTrackBridge(RuntimeEnvironment.getApplication())
        bridge.sendTrackFromWebView(
            """{"path":"/web/checkout","type":"VIEW","event_data":"{\"step\":\"payment\"}",""" +
                """"experiments":{"web/banner":"B"},"platform":{"fragment":"#pay"},"stream_name":"web"}"""
        )
        assertEquals("view", bridge.lastTrack!!.type)

        var received = ""
        val deadline = System.currentTimeMillis() + 60_000
        while (!received.contains("/web/checkout") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            received = intake.received("/tracks/mobile")
        }
        assertTrue(received, received.contains("\\\"path\\\":\\\"/web/checkout\\\""))
        assertTrue(received, received.contains("\\\"step\\\":\\\"payment\\\""))
        assertTrue(received, received.contains("\\\"web/banner\\\":\\\"B\\\""))
        assertTrue(received, received.contains("#pay"))

        // A track without its path is logged and dropped.
        bridge.sendTrackFromWebView("""{"type":"event"}""")
        assertNull(bridge.lastTrack)
    }
}
