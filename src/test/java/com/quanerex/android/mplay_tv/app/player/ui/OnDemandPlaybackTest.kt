package com.quanerex.android.mplay_tv.app.player.ui

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.media.session.ISessionCallback
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.test.platform.app.InstrumentationRegistry
import app.continuewatching2.ContinueWatchingModule
import app.repository.CacheRepository
import com.bitmovin.player.PlayerView
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.feature.player.ui.PlayerFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.PlayButtonComponent
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * The on-demand overlay hands the player's end and its playback tracks on: a movie watched to its
 * end leaves continue watching and returns to its detail, and a play, pause and resume send their
 * tracks to the tracking intake, the play button showing the play sign while paused; the media
 * session (the remote's play/pause key on a TV) pauses and plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class OnDemandPlaybackTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        System.setProperty("mplay.api.url", stub.baseUrl())
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        System.setProperty("melidata.api.url", intake.baseUrl())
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
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
    }

    @After
    fun tearDown() {
        System.clearProperty("mplay.api.url")
        System.clearProperty("metrics.api.url")
        System.clearProperty("melidata.api.url")
        stub.close()
        intake.close()
    }

    @Test
    fun aMovieWatchedToItsEndLeavesContinueWatchingAndReturnsToItsDetail() {
        // Signed in as an adult, who may watch this 18-rated movie.
        context.getSharedPreferences("authentication_preference", 0).edit().putBoolean("HeaderToken", true)
            .putString("AccessToken", "stub-access-token").putString("RefreshToken", "refresh-stub-access-token").commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://player?contentId=mla-restricted-1&contentType=MOVIE"))
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, link).setup()
        val root = controller.get().window.decorView
        val player = waitFor { find(root, PlayerView::class.java)?.player?.takeIf { it.currentTime >= 2.0 } }
        // Left before its end, the movie is kept in continue watching.
        controller.pause()
        val repository = ContinueWatchingModule().getRepository(context)
        waitFor { queued(repository).takeIf { "mla-restricted-1" in it } }
        controller.resume()
        // Watched to its end, it leaves continue watching when the screen is left.
        find(root, MediaPlayerUI::class.java)!!.playbackController!!.updatePosition(player.duration - 2)
        waitFor { player.takeIf { !it.isPlaying && it.currentTime >= it.duration } }
        idle(1000)
        // Its end returns to its detail.
        val detail = waitFor { shadowOf(controller.get()).nextStartedActivity }
        assertEquals(VCPActivity::class.java.name to "mla-restricted-1", detail.component?.className to detail.getStringExtra("content-id"))
        controller.pause()
        waitFor { queued(repository).takeIf { "mla-restricted-1" !in it } }
    }

    /** Melidata starts once per process: a sandbox of its own (the tracks' package too) gives this test a fresh one. */
    @Test
    @Config(instrumentedPackages = ["com.quanerex.android.melidata", "app.telemetry.events"])
    fun anOnDemandPlaySendsItsPlaybackTracksToTheIntake() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://player?contentId=mla-trending-2-s1e2&contentType=EPISODE"))
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, link).setup().get()
        val root = activity.window.decorView
        val player = waitFor { find(root, PlayerView::class.java)?.player?.takeIf { it.isPlaying } }
        // The remote's centre key on the play button, focused as the controls show, pauses: the
        // pause track goes, and the button shows the play sign; again, it resumes.
        val play = find(root, PlayButtonComponent::class.java)!!
        assertEquals(R.drawable.player_playing_icon, shadowOf(play.drawable).createdFromResId)
        assertTrue(play.isFocused)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(player.isPaused)
        assertEquals(R.drawable.player_paused_icon, shadowOf(play.drawable).createdFromResId)
        waitFor { intake.received("/tracks/mobile").takeIf { it.contains("/mplay/player/playback/pause") } }
        assertFalse(intake.received("/tracks/mobile").contains("/mplay/player/playback/resume"))
        // Once the controls have hidden, a first key shows them, with the focus on the button.
        if (!play.isFocused) press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor { player.takeIf { it.isPlaying } }
        assertEquals(R.drawable.player_playing_icon, shadowOf(play.drawable).createdFromResId)
        // The start of the episode's playback, its pause and resume, then its progress, as melidata sends them.
        val tracks = waitFor {
            intake.received("/tracks/mobile").takeIf { t -> listOf("start", "pause", "resume", "progress").all { t.contains("/mplay/player/playback/$it") } }
        }
        assertTrue(tracks, tracks.contains("mla-trending-2-s1e2"))
    }

    @Test
    fun theMediaSessionPausesAndPlaysThePlayer() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://player?contentId=mla-movies-1&contentType=MOVIE"))
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, link).setup().get()
        val player = waitFor { find(activity.window.decorView, PlayerView::class.java)?.player?.takeIf { it.isPlaying } }
        // The session the player set up, called as the system calls it for a controller's
        // transport controls (the remote's play/pause key).
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        val session = PlayerFragment::class.java.getDeclaredMethod("getMediaSession").apply { isAccessible = true }.invoke(fragment) as MediaSessionCompat
        val system = ReflectionHelpers.getField<ISessionCallback>(session.mediaSession, "mCbStub")
        system.onPause(context.packageName, Process.myPid(), Process.myUid())
        idle(0)
        assertTrue(player.isPaused)
        system.onPlay(context.packageName, Process.myPid(), Process.myUid())
        idle(0)
        assertTrue(player.isPlaying)
    }

    private fun queued(repository: CacheRepository): List<String> =
        runBlocking(Dispatchers.IO) { repository.getEntries() }.orEmpty().map { it.contentId }

    private fun press(activity: PlayerActivity, keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        idle(0)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper (with its clock, so the player plays) until value() has one. */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < until) {
            value()?.let { return it }
            idle(500)
            Thread.sleep(50)
        }
        return value()!!
    }

    private fun <V : View> find(view: View, type: Class<V>): V? =
        type.cast(view.takeIf { type.isInstance(it) }) ?: (view as? ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) }
        }
}
