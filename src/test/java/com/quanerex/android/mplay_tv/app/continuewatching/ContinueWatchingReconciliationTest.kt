/*
 * Runs the reconciliation in two ways: through ContinueWatchingWorkerScheduler and WorkManager,
 * and by calling the reconciliation service directly. The first test seeds two things: TvApiStub's
 * playback history over HTTP, and the Room queue with an entry the server lacks. It then schedules
 * the work and, under one 60 s deadline, waits in turn for the repository, the published cluster
 * and the metrics intake. The second test points the API url at an unreachable address and checks
 * that the queue is untouched and the result is a Failure. The stubs and their urls last for the
 * whole class, while the network and WorkManager are reset before every test.
 */
package com.quanerex.android.mplay_tv.app.continuewatching

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.config3.SiteConfig
import app.continuewatching.ContinueWatchingEntity
import app.continuewatching2.ContinueWatchingModule
import com.google.android.engage.service.AppEngagePublishClient
import com.google.android.engage.video.datamodel.MovieEntity
import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import provider.ReconciliationProvider
import reconciliation.ReconciliationResult
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * The periodic continue-watching reconciliation, scheduled as ContinueWatchingSetupHandler does:
 * the device's queue takes the server's keep-watching list (progress saved elsewhere comes in, a
 * show's episode as itself; contents the server no longer keeps go), and the queue is published
 * to the launcher.
 */
@RunWith(RobolectricTestRunner::class)
class ContinueWatchingReconciliationTest {
    /**
     * This is a getter, so each use reads the current application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The site is set before every test, ahead of any scheduling.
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
        // WorkManager.getInstance now returns this instance, built fresh for each test, so the
        // scheduler below enqueues into it and not into work left by the other test.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @Test
    fun theScheduledWorkerTakesTheServersKeepWatchingIntoTheQueueAndTheLauncher() {
        // Progress saved on the server (another device's player): 2 minutes of a 90-minute movie.
        post("/content/tv/playback/history", """{"content_id":"mla-restricted-1","current_playback_time":120}""")
        // And 5 minutes of a show's episode: the server sends the episode as the content.
        post("/content/tv/playback/history", """{"content_id":"mla-trending-2-s1e2","current_playback_time":300}""")
        // The queue is seeded with mla-gone-1, which the server's history lacks, so the sync has
        // to remove it.
        val repository = ContinueWatchingModule().getRepository(context)
        runBlocking(Dispatchers.IO) {
            repository.insertEntry(ContinueWatchingEntity(contentId = "mla-gone-1", cwData = ContinueWatchingModel(
                contentId = "mla-gone-1", contentType = "MOVIE", name = "Gone", posterImageUrl = "https://img.example/g.jpg",
                actionLink = "", playbackUrl = "", duration = 60_000, playbackPositionTime = 30_000, rating = "0")))
        }

        // This only enqueues the work and never runs it directly, so the loops below wait for
        // WorkManager's executor to pick it up.
        ContinueWatchingWorkerScheduler(WeakReference(context)).schedule()

        // A single deadline, 60 s from now, bounds all three waits below together, not each one
        // separately.
        val until = System.currentTimeMillis() + 60_000
        val kept = setOf("mla-restricted-1", "mla-trending-2-s1e2")
        // The loop ends only when the stored ids are exactly the two server contents. If
        // mla-gone-1 is still there or either content is missing, polling goes on. Each round
        // reads the repository, blocking on Dispatchers.IO.
        while (runBlocking(Dispatchers.IO) { repository.getEntries() }?.map { it.contentId }?.toSet() != kept &&
            System.currentTimeMillis() < until) {
            // Advances the main looper's clock by 100 ms, then sleeps 50 ms of real time for the
            // worker threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        val entries = runBlocking(Dispatchers.IO) { repository.getEntries() }!!
        assertEquals(kept, entries.map { it.contentId }.toSet())
        // The server's id names an episode, and the entry keeps that id with type EPISODE rather
        // than becoming the show.
        val episode = entries.single { it.contentId == "mla-trending-2-s1e2" }.cwData
        assertEquals("EPISODE", episode.contentType)
        // Seconds from the history become milliseconds: 300 s becomes 300_000 here, and 120 s
        // becomes 120_000 below.
        assertEquals(300_000L, episode.playbackPositionTime)
        assertEquals(2_640_000L, episode.duration)
        val entry = entries.single { it.contentId == "mla-restricted-1" }
        assertEquals(120_000L, entry.cwData.playbackPositionTime)
        // 5_400_000 ms is the movie's 90 minutes. The posted history carries neither duration nor
        // rating, so both come with the content from the API.
        assertEquals(5_400_000L, entry.cwData.duration)
        assertEquals("18", entry.cwData.rating)
        // The player link is built on the device from the content id, as it is for progress queued
        // locally.
        assertTrue(entry.cwData.actionLink.startsWith("mplay-tv://player?contentId=mla-restricted-1&"))

        // Then the worker publishes the queue as the launcher's continuation cluster.
        while (AppEngagePublishClient.getPublishedContinuationCluster()?.entities?.size != 2 &&
            System.currentTimeMillis() < until) {
            // The cluster is polled until it holds 2 entities, because publishing can come after
            // the repository already matched.
            Thread.sleep(50)
        }
        // filterIsInstance finds the movie wherever it sits in the cluster.
        val movie = AppEngagePublishClient.getPublishedContinuationCluster()!!.entities.filterIsInstance<MovieEntity>().single()
        assertEquals(120_000L, movie.lastPlayBackPositionTimeMillis)
        while (!intake.received(null).contains("mplay.androidtv.cw.reconciliation.success") &&
            System.currentTimeMillis() < until) {
            // The success metric is awaited on its own, after the cluster, under the same
            // deadline.
            Thread.sleep(50)
        }
        assertTrue(intake.received(null).contains("mplay.androidtv.cw.reconciliation.success"))
    }

    @Test
    fun aKeepWatchingRequestThatFailsLeavesTheQueueAsItIs() {
        // One entry is seeded here; after a failed sync the queue must hold exactly this entry.
        val repository = ContinueWatchingModule().getRepository(context)
        runBlocking(Dispatchers.IO) {
            repository.insertEntry(ContinueWatchingEntity(contentId = "mla-kept-1", cwData = ContinueWatchingModel(
                contentId = "mla-kept-1", contentType = "MOVIE", name = "Kept", posterImageUrl = "https://img.example/k.jpg",
                actionLink = "", playbackUrl = "", duration = 60_000, playbackPositionTime = 30_000, rating = "0")))
        }
        // The TV API can't be reached (nothing listens on that port).
        System.setProperty("mplay.api.url", "http://127.0.0.1:9/")
        // finally restores TvApiStub's url even if the call throws, so the class-level property
        // still points at the running server afterwards.
        val result = try {
            // The service is called directly, not through WorkManager, so its result can be
            // checked; the assertion below expects a Failure value, not an exception.
            runBlocking(Dispatchers.IO) { ReconciliationProvider().reconciliationService(context).performBidirectionalSync() }
        } finally {
            System.setProperty("mplay.api.url", stub.baseUrl())
        }

        // A failed fetch is not treated as an empty keep-watching list, so the seeded entry stays.
        assertEquals(listOf("mla-kept-1"), runBlocking(Dispatchers.IO) { repository.getEntries() }?.map { it.contentId })
        assertTrue(result is ReconciliationResult.Failure)
    }

    /**
     * Posts JSON to TvApiStub the way another device would. Asserting 200 makes a rejected seed
     * fail here instead of as a timeout in the later waits.
     */
    private fun post(path: String, body: String) {
        val connection = URL(stub.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        // use closes the stream once the body is written, before responseCode is read.
        connection.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    companion object {
        private lateinit var stub: TvApiStub
        private lateinit var intake: IntakeStub

        @BeforeClass
        @JvmStatic
        fun startStubs() {
            // The stubs are started once for the class and their urls set before either test runs.
            stub = TvApiStub.start()
            System.setProperty("mplay.api.url", stub.baseUrl())
            intake = IntakeStub.start()
            System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        }

        @AfterClass
        @JvmStatic
        fun stopStubs() {
            // The properties are cleared before the servers close, so no later class reads urls of
            // stopped servers.
            System.clearProperty("mplay.api.url")
            System.clearProperty("metrics.api.url")
            stub.close()
            intake.close()
        }
    }
}
