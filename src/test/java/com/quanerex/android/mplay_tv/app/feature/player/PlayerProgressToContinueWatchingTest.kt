/*
 * Runs real activities under Robolectric against TvApiStub and IntakeStub: PlayerActivity opened
 * by deep links, HomeActivity with its feed and hub rows, and VCPActivity reached through key
 * presses. setUp fakes an internet-capable network and a task whose base activity is HomeActivity
 * before any activity starts. Playback, saved progress and the device's continue-watching
 * repository all depend on real timing. Every check therefore goes through waitFor, which runs the
 * main looper and retries for up to a minute. Activities are moved through pause, stop, restart
 * and resume by hand to mimic leaving a screen and returning to it.
 */
package com.quanerex.android.mplay_tv.app.feature.player

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ListRow
import androidx.test.platform.app.InstrumentationRegistry
import app.config3.SiteConfig
import app.continuewatching2.ContinueWatchingModule
import app.grid.HubFragment
import app.navigation5.PlayerDeepLink
import app.network3.RetrofitBuilder
import carousel.CarouselContent
import com.bitmovin.player.PlayerView
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.FeedFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent
import device.DeviceInfo
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowNetworkCapabilities
import settings.SettingsApi
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * The player opened by its link plays its content, and the progress it saves when the screen is
 * left goes into the device's continue-watching queue (which the launcher's continuation cluster
 * and the reconciliation worker read).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerProgressToContinueWatchingTest {
    /**
     * A getter, so each use fetches the current application, which Robolectric creates anew for
     * each test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        System.setProperty("mplay.api.url", stub.baseUrl())
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        SiteConfig.defaultSiteId = "MLA"
        // Gives the shadow connectivity manager's active network the INTERNET capability before
        // any activity starts.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Home is the task's base activity, so the link opens the player without going through Splash.
        val home = ShadowAppTask.newInstance()
        shadowOf(home).setTaskInfo(ActivityManager.RecentTaskInfo().apply {
            baseActivity = ComponentName(context, HomeActivity::class.java)
        })
        // Registered as the only app task, so any lookup of the app's tasks sees Home as the base.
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
        // The poster URL is percent-encoded so it stays a single query value.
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
        // Positions are stored in milliseconds: played is seconds as a Double, so 15.2 s becomes
        // 15200.
        assertEquals((played * 1000).toLong(), entry.cwData.playbackPositionTime)
        // The episode's 2760 s expressed in milliseconds.
        assertEquals(2_760_000L, entry.cwData.duration)
        assertEquals("Tendencias 2", entry.cwData.showTitle)
        // The action link carries the content id and the saved position, in the same milliseconds,
        // as query parameters.
        assertTrue(entry.cwData.actionLink.contains("contentId=mla-trending-2-s2e2&") &&
            entry.cwData.actionLink.contains("&playbackProgress=${(played * 1000).toLong()}"))
    }

    @Test
    fun aLinkBuiltWithoutAProgressStillPlaysItsContent() {
        // The app's own link with no progress carries it as the text "null".
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(PlayerDeepLink.buildPlayerUrl("mla-movies-1", null, "MOVIE", null)))
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, link).setup()
        // Passes once playback moves past 0 s; otherwise the final !! in waitFor fails the test
        // after a minute.
        waitFor { playerView(controller.get().window.decorView)?.player?.takeIf { it.currentTime > 0.0 } }
    }

    @Test
    fun aMovieLeftPartWayIsInHomesKeepWatchingRowAndTheQueueUntilWatchedToTheEnd() {
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(SettingsApi::class.java)
        // The config is fetched up front because the intent for HomeActivity is built from it.
        val config = runBlocking { ConfigRemoteImpl(api).getConfig() }
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(context, config)).setup()
        val feed = home.get().supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
        val repository = ContinueWatchingModule().getRepository(context)
        // Returns null while the hub fragment or the titled row is missing, which keeps waitFor
        // polling.
        fun row(title: String): ListRow? {
            val rows = feed.childFragmentManager.fragments.filterIsInstance<HubFragment>().singleOrNull()?.adapter ?: return null
            return (0 until rows.size()).map { rows.get(it) }.filterIsInstance<ListRow>().firstOrNull { it.headerItem.name == title }
        }
        fun keepWatching() = row("Seguir viendo")
        // Home is left only after its feed has loaded the Tendencias row.
        waitFor { row("Tendencias") }
        // The movie is played a minute (its progress saved every 20 s) and left: back on Home, it is in
        // "Seguir viendo" and in the device's queue.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://player?contentId=mla-movies-2&contentType=MOVIE&posterUrl=https%3A%2F%2Fimg.example%2Fp.jpg"))
        // Home is paused and stopped before the player starts, as when a new activity covers it.
        home.pause().stop()
        var player = Robolectric.buildActivity(PlayerActivity::class.java, link).setup()
        // At 61 s the 20 s save interval has already fired at 20, 40 and 60 s.
        waitFor { playerView(player.get().window.decorView)?.player?.takeIf { it.currentTime >= 61.0 } }
        player.pause().stop().destroy()
        // Home resumes only after the player is destroyed, and the row is polled until it has at
        // least one item.
        home.restart().start().resume()
        val row = waitFor { keepWatching()?.takeIf { it.adapter.size() > 0 } }
        assertEquals("mla-movies-2", (row.adapter.get(0) as CarouselContent).contentId)
        // Reads the queue on the IO dispatcher and reduces it to a set of content ids, with a null
        // result counted as empty.
        fun queued() = runBlocking(Dispatchers.IO) { repository.getEntries() }.orEmpty().map { it.contentId }.toSet()
        waitFor { queued().takeIf { it == setOf("mla-movies-2") } }

        // Played again to its end, it leaves both.
        home.pause().stop()
        player = Robolectric.buildActivity(PlayerActivity::class.java, link).setup()
        val playing = waitFor { playerView(player.get().window.decorView)?.player?.takeIf { it.currentTime > 0.0 } }
        // Seeks to 5 s before the end, then waits until the position reaches the duration, so the
        // movie is watched to its end.
        playing.seek(playing.duration - 5)
        waitFor { playing.takeIf { it.currentTime >= it.duration } }
        player.pause().stop().destroy()
        // Counts the requests the server logged for the keep-watching group by splitting its JSON
        // log on the method key. n requests give n+1 pieces, so only growth in this count is
        // meaningful.
        fun asked() = URL(stub.baseUrl() + "/__requests?path=/mplay/v2/groups/keep-watching").readText().split("\"method\"").size
        // The snapshot is taken before Home resumes, so a larger count later shows that Home asked
        // for the row again.
        val before = asked()
        home.restart().start().resume()
        waitFor { queued().takeIf { it.isEmpty() } }
        // Home asks for the row again on coming back; the answer leaves the movie out.
        waitFor { true.takeIf { asked() > before } }
        waitFor { row("Tendencias") }
        // Gives Home 2 s of looper time and 1 s of real time to apply the new answer before
        // checking that the row is gone.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        assertNull(keepWatching())
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun homeComesBackAfterPlaysFromTwoOfItsRowsWithTheKeepWatchingRowTheTvApiGives() {
        // Outside touch mode, views take focus from key presses, which the D-pad navigation below
        // relies on.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(SettingsApi::class.java)
        val config = runBlocking { ConfigRemoteImpl(api).getConfig() }
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createIntent(context, config)).setup()
        val feed = home.get().supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
        fun ids(title: String): List<String?>? {
            val rows = feed.childFragmentManager.fragments.filterIsInstance<HubFragment>().singleOrNull()?.adapter ?: return null
            val row = (0 until rows.size()).map { rows.get(it) }.filterIsInstance<ListRow>().firstOrNull { it.headerItem.name == title } ?: return null
            // Each item is cast to CarouselContent, so any other item type fails the cast.
            return (0 until row.adapter.size()).map { (row.adapter.get(it) as CarouselContent).contentId }
        }
        // A lambda, so each call looks up the hub fragment currently attached after Home restarts.
        val hub = { feed.childFragmentManager.fragments.filterIsInstance<HubFragment>().single() }
        // A key as the system gives it: to the window, then, if nothing took it, a focus search.
        fun press(code: Int, activity: android.app.Activity = home.get()) {
            val focused = activity.window.decorView.findFocus()
            // Only right, down and up map to a focus direction; center and any other key get no
            // focus search.
            val direction = mapOf(KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN, KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP)[code]
            // No search runs if the window consumed the down event. The up event is always
            // dispatched, then the looper is idled.
            if (!activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)) && direction != null) focused.focusSearch(direction)?.requestFocus()
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The focused poster opens its detail, whose play opens the player: a minute of play, back
        // to the detail and back to Home.
        fun playFocusedAMinute() {
            press(KeyEvent.KEYCODE_DPAD_CENTER)
            home.pause().stop()
            // The detail is built from the intent Home started, so it opens whatever the focused
            // poster points to.
            val detail = Robolectric.buildActivity(VCPActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup()
            // Waits until focus rests on an MPlayButtonComponent before pressing center on the
            // detail.
            waitFor { detail.get().window.decorView.findFocus() as? MPlayButtonComponent }
            press(KeyEvent.KEYCODE_DPAD_CENTER, detail.get())
            detail.pause().stop()
            // The player is likewise built from the intent the detail's press started.
            val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(detail.get()).nextStartedActivity).setup()
            waitFor { playerView(player.get().window.decorView)?.player?.takeIf { it.currentTime >= 61.0 } }
            player.pause().stop().destroy()
            // The detail is brought back and then destroyed, so only Home remains when the
            // function returns.
            detail.restart().start().resume().pause().stop().destroy()
            home.restart().start().resume()
        }
        waitFor { ids("Tendencias") }
        playFocusedAMinute()
        // The first press opens the first poster of Tendencias, mla-trending-1.
        assertEquals(listOf("mla-trending-1"), waitFor { ids("Seguir viendo") })
        // Down to Tendencias (where the focus stays, or from "Seguir viendo" above it) and two to
        // the right: its third poster.
        repeat(2) { if (hub().verticalGridView.selectedPosition != 1) press(KeyEvent.KEYCODE_DPAD_DOWN) }
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        // Row 1, item 2 is the third poster of Tendencias.
        assertEquals(1 to 2, hub().verticalGridView.selectedPosition to hub().getLastSelectedPosition())
        playFocusedAMinute()
        // Most recent first: mla-trending-3 ahead of mla-trending-1, polled until both are
        // present.
        assertEquals(listOf("mla-trending-3", "mla-trending-1"), waitFor { ids("Seguir viendo")?.takeIf { it.size == 2 } })
    }

    /**
     * Each round runs 500 ms of looper time and sleeps 50 ms, for up to 60 s of real time. The
     * value is then read once more, and the !! fails the test if it is still null.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < until) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(50)
        }
        return value()!!
    }

    /**
     * Depth-first search that returns the first PlayerView in child order, or null when there is
     * none.
     */
    private fun playerView(view: View): PlayerView? =
        view as? PlayerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }
}
