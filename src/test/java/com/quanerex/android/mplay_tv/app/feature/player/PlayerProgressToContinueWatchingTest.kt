package com.quanerex.android.mplay_tv.app.feature.player

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.continuewatching2.ContinueWatchingModule
import com.bitmovin.player.PlayerView
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * The player opened by its link plays its content, and the progress it saves when the screen is
 * left goes into the device's continue-watching queue (which the launcher's continuation cluster
 * and the reconciliation worker read).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerProgressToContinueWatchingTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        System.setProperty("mplay.api.url", stub.baseUrl())
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Home is the task's base activity, so the link opens the player without going through Splash.
        val home = ShadowAppTask.newInstance()
        shadowOf(home).setTaskInfo(ActivityManager.RecentTaskInfo().apply {
            baseActivity = ComponentName(context, HomeActivity::class.java)
        })
        shadowOf(context.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(home))
    }

    @After
    fun tearDown() {
        System.clearProperty("mplay.api.url")
        System.clearProperty("metrics.api.url")
        stub.close()
        intake.close()
    }

    @Test
    fun progressSavedWhenThePlayerIsLeftReachesTheContinueWatchingQueue() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://player?contentId=mla-trending-2-s2e2&contentType=EPISODE&posterUrl=https%3A%2F%2Fimg.example%2Fp.jpg"))
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, link).setup()
        // The episode loads, its client-side tracking session starts it, and it plays 15 s.
        val player = waitFor { playerView(controller.get().window.decorView)?.player?.takeIf { it.currentTime >= 15.0 } }
        val played = player.currentTime
        // Leaving the screen saves the progress into the device's continue-watching queue.
        controller.pause()
        val repository = ContinueWatchingModule().getRepository(context)
        val entry = waitFor { runBlocking(Dispatchers.IO) { repository.getEntries() }?.singleOrNull() }
        assertEquals("mla-trending-2-s2e2", entry.contentId)
        assertEquals((played * 1000).toLong(), entry.cwData.playbackPositionTime)
        assertEquals(2_760_000L, entry.cwData.duration)
        assertEquals("Tendencias 2", entry.cwData.showTitle)
        assertTrue(entry.cwData.actionLink.contains("contentId=mla-trending-2-s2e2&") &&
            entry.cwData.actionLink.contains("&playbackProgress=${(played * 1000).toLong()}"))
    }

    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < until) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(50)
        }
        return value()!!
    }

    private fun playerView(view: View): PlayerView? =
        view as? PlayerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }
}
