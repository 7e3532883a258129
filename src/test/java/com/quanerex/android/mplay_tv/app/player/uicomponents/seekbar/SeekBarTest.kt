package com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar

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
import com.bitmovin.player.PlayerView
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The on-demand player's seek bar: with the focus on it, D-pad right and left move the playback
 * 10 s forward and back, and each seek saves the position as the content's playback history on
 * the TV API.
 */
@RunWith(RobolectricTestRunner::class)
class SeekBarTest {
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
    fun dPadOnTheSeekBarMovesThePlaybackAndSavesItAsHistory() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://player?contentId=mla-trending-2-s1e2&contentType=EPISODE"))
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, link).setup().get()
        val root = activity.window.decorView
        val player = waitFor { find(root, PlayerView::class.java)?.player?.takeIf { it.currentTime >= 5.0 } }
        val seekBar = find(root, SeekComponent::class.java)!!
        // The controls hide 5 s after the last key: a key shows them again.
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(true, seekBar.requestFocus())

        // Each seek is saved as the show's progress on the TV API: this episode at that second.
        val start = player.currentTime
        for ((key, expected) in listOf(KeyEvent.KEYCODE_DPAD_RIGHT to start + 10, KeyEvent.KEYCODE_DPAD_RIGHT to start + 20, KeyEvent.KEYCODE_DPAD_LEFT to start + 10)) {
            // The overlay's other controls (the quick actions) may take the focus as the time changes.
            seekBar.requestFocus()
            press(activity, key)
            assertEquals(expected, player.currentTime, 0.0)
            assertEquals((expected * 1000).toInt(), seekBar.progress)
            val progress = waitFor(advance = false) { savedProgress()?.takeIf { it.optLong("elapsed_seconds") == expected.toLong() } }
            assertEquals("mla-trending-2-s1e2", progress.getJSONObject("episode").getString("id"))
        }
    }

    private fun savedProgress(): JSONObject? =
        JSONObject(URL(stub.baseUrl() + "/mplay/contents/mla-trending-2?attributes=progress").readText()).optJSONObject("progress")

    private fun press(activity: PlayerActivity, keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }

    /** Runs the main looper (with its clock, so the player plays, unless advance is false) until value() has one. */
    private fun <T : Any> waitFor(advance: Boolean = true, value: () -> T?): T {
        val until = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < until) {
            value()?.let { return it }
            if (advance) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) else shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return value()!!
    }

    private fun <V : View> find(view: View, type: Class<V>): V? =
        type.cast(view.takeIf { type.isInstance(it) }) ?: (view as? ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) }
        }
}
