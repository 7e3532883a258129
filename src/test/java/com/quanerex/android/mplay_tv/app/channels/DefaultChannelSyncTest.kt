/*
 * Each test gets a connected device and a new WorkManager. Once per class, TvApiStub and
 * IntakeStub are started and the app is pointed at them through system properties. The test sends
 * the launcher broadcast, then polls until the metrics intake has recorded a sync success. Only
 * after that does it read the TV provider inserts recorded by the content resolver's shadow: one
 * channel row, then the program rows in the order they were inserted. The stubs start in
 * @BeforeClass so their urls are set before any test runs.
 */
package com.quanerex.android.mplay_tv.app.channels

import android.content.Intent
import android.media.tv.TvContract
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.config3.SiteConfig
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * The launcher's INITIALIZE_PROGRAMS broadcast reaches ChannelInitializerReceiver, whose sync
 * (DefaultChannelWorker through ChannelSyncScheduler) creates the app's preview channel in the TV
 * provider, named for the site, with the featured carousel's contents as its programs.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultChannelSyncTest {
    /**
     * This is a getter, so each use fetches the current application instead of one captured when
     * the test object was built.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The site id set here appears in the channel's expected display name as (MLA).
        SiteConfig.defaultSiteId = "MLA"
        // The device is online (a validated network), as the work's constraint asks.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // This test's own WorkManager (as WorkManagerTestInitHelper makes one), which runs work only
        // in the app's default process: Robolectric leaves it unnamed.
        val configuration = Configuration.Builder().setDefaultProcessName(context.packageName).build()
        // setDelegate makes WorkManager.getInstance return this instance. A new one is built
        // before every test, so work enqueued earlier does not carry over.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @Test
    fun initializeProgramsFillsThePreviewChannelWithTheFeaturedCarousel() {
        // setPackage makes the broadcast explicit to this app, so only the app's own receiver gets
        // it.
        context.sendBroadcast(Intent("android.media.tv.action.INITIALIZE_PROGRAMS").setPackage(context.packageName))
        // Idling delivers the broadcast to the receiver on the main looper; the sync it schedules
        // then runs on WorkManager's executor threads.
        shadowOf(Looper.getMainLooper()).idle()

        val resolver = shadowOf(context.contentResolver)
        // The wait lasts up to 60 s. Each round advances the main looper's clock by 100 ms and
        // sleeps 50 ms of real time for the worker threads. A timeout leaves the assertion after
        // the loop to fail.
        val until = System.currentTimeMillis() + 60_000
        while (!intake.received(null).contains("mplay.androidtv.channels.sync.success") &&
            System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue(intake.received(null).contains("mplay.androidtv.channels.sync.success"))

        // single fails unless exactly one row was inserted into the channels table.
        val channel = resolver.insertStatements.single { it.uri == TvContract.Channels.CONTENT_URI }.contentValues
        assertEquals(TvContract.Channels.TYPE_PREVIEW, channel.getAsString(TvContract.Channels.COLUMN_TYPE))
        assertEquals("Mercado Play GRATIS: Destacados (MLA)", channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME))
        // Program rows keep their insertion order, so the title list also checks the carousel's
        // order, featured 1 to 4.
        val programs = resolver.insertStatements.filter { it.uri == TvContract.PreviewPrograms.CONTENT_URI }.map { it.contentValues }
        assertEquals(listOf("Destacados 1", "Destacados 2", "Destacados 3", "Destacados 4"),
            programs.map { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) })
        // The first program's intent opens its own content, by id, through the app's mplay-tv
        // scheme.
        assertEquals("mplay-tv://vcp/mla-featured-1", programs[0].getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI))
    }

    companion object {
        private lateinit var stub: TvApiStub
        private lateinit var intake: IntakeStub

        @BeforeClass
        @JvmStatic
        fun startStubs() {
            stub = TvApiStub.start()
            // The stub servers' urls travel as system properties; the metrics url appends the
            // intake's api/v1/series path.
            System.setProperty("mplay.api.url", stub.baseUrl())
            intake = IntakeStub.start()
            System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        }

        @AfterClass
        @JvmStatic
        fun stopStubs() {
            // The properties are cleared before the servers close, so later test classes don't
            // inherit urls of stopped servers.
            System.clearProperty("mplay.api.url")
            System.clearProperty("metrics.api.url")
            stub.close()
            intake.close()
        }
    }
}
