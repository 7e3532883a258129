/*
 * Sets a known ANDROID_ID, starts SplashActivity and polls the stub's /__requests log for the
 * settings path. Polling stops when a request appears or after 20 seconds, and the test then
 * checks the recorded headers for the prefixed id.
 */
package com.quanerex.android.mplay_tv.app.feature.splash

import android.os.Looper
import android.provider.Settings
import app.config3.SiteConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.IntakeStub
import stubs.TvApiStub
import java.net.URL

/**
 * The device id in the request headers: the splash's settings call to the TV API (its stand-in)
 * carries the device's id, as the app's authorization interceptor names it ("a_" + ANDROID_ID).
 */
@RunWith(RobolectricTestRunner::class)
class SplashDeviceIdTest {
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        // The splash's API and metrics calls go to these two local stubs through the properties
        // set here.
        System.setProperty("mplay.api.url", stub.baseUrl())
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        SiteConfig.defaultSiteId = "MLA"
    }

    @After
    fun tearDown() {
        stub.close()
        System.clearProperty("metrics.api.url")
        intake.close()
    }

    @Test
    fun theSettingsCallCarriesTheDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f1e0c9a7b2d4e63")
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        // The log answers "[]" while nothing on that path has been recorded, so this literal is
        // the loop's still-waiting value.
        var received = "[]"
        val deadline = System.currentTimeMillis() + 20_000
        while (received == "[]" && System.currentTimeMillis() < deadline) {
            // Idling the main looper runs the splash's posted work between polls, and the sleep
            // gives the background request time to reach the stub.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            received = URL(stub.baseUrl() + "/__requests?path=/mplay/v2/settings").readText()
        }
        // The JSON check expects the lowercase header name and the id set above with "a_" in
        // front; the whole log serves as the failure message.
        assertTrue(received, received.contains("\"x-device-id\":\"a_5f1e0c9a7b2d4e63\""))
    }
}
