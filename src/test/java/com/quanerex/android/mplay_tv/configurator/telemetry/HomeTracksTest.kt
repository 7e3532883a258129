package com.quanerex.android.mplay_tv.configurator.telemetry

import android.os.Looper
import app.config3.SiteConfig
import app.network3.RetrofitBuilder
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import device.DeviceInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.SettingsApi
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * Tracking as the app starts it (TelemetryConfigurator through the Configurable loader): Home's
 * feed shows its hero and melidata sends the home view track, with the hero's data, to the
 * tracking intake (its stand-in). Melidata starts once per process, with the first application:
 * its own sandbox (instrumentedPackages, the configurator's too) gives this test a fresh one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.quanerex.android.melidata", "com.quanerex.android.mplay_tv.configurator.telemetry"])
class HomeTracksTest {
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        System.setProperty("mplay.api.url", stub.baseUrl())
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        System.setProperty("melidata.api.url", intake.baseUrl())
        SiteConfig.defaultSiteId = "MLA"
    }

    @After
    fun tearDown() {
        stub.close()
        System.clearProperty("metrics.api.url")
        System.clearProperty("melidata.api.url")
        intake.close()
        SiteConfig.defaultSiteId = "MLA"
    }

    @Test
    fun homesFeedSendsItsViewTrackToTheIntake() {
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(SettingsApi::class.java)
        val config = runBlocking { ConfigRemoteImpl(api).getConfig() }
        Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(RuntimeEnvironment.getApplication(), config)).setup()

        var received = ""
        val deadline = System.currentTimeMillis() + 20_000
        while (!received.contains("/mplay/home") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            received = intake.received("/tracks/mobile")
        }
        // The view of Home's feed, from its fragment, with the feed's filter, for the site.
        assertTrue(received, received.contains("\\\"path\\\":\\\"/mplay/home\\\""))
        assertTrue(received, received.contains("FeedFragment"))
        assertTrue(received, received.contains("\\\"filter\\\":\\\"no_filter\\\""))
        assertTrue(received, received.contains("\"x-melidata-site\":\"MLA\""))
    }
}
