package com.quanerex.android.mplay_tv.app.player.ui

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import androidx.test.platform.app.InstrumentationRegistry
import app.tv.buttonlist.ButtonListFragment
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.feature.player.ui.PlayerFragment
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.ContentDetailFragment
import com.quanerex.android.mplay_tv.app.player.uicomponents.ContentDescriptorComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.ProgressLabelComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.AdjacentEpisodeButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.PlayButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.ResetPlaybackButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.SettingsButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.live.LivePlaybackControlsComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.settings.PlayersSettingsDialogComponent
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.json.JSONObject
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
import playersettings.PlayerSettingsFragment
import stubs.IntakeStub
import stubs.TvApiStub
import timeformat.TimeFormatter

/**
 * The player on a TV, started by an explicit intent (as the detail, the episodes, cast and the
 * feed start it) and driven by the remote: the on-demand overlay's controls show on a key and hide
 * after their delay, and the live channel's controls hide after theirs while the channel plays; its
 * settings open on the saved subtitles and show a choice made in them; a title opened by its link
 * plays with the saved subtitles on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-television")
class PlayerRemoteTest {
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
        stub.close()
        intake.close()
    }

    @Test
    fun aLiveChannelStartedByItsIntentPlaysPastItsControlsHideDelay() {
        val activity = start(PlayerActivity.createIntent(context, "mla-live-1", null, "LIVECHANNEL"))
        val root = activity.window.decorView
        val player = waitFor { player(root)?.takeIf { it.isPlaying } }
        val controls = find(root, LivePlaybackControlsComponent::class.java)!!
        // The overlay names the programme on air (the stand-in's schedule, in milliseconds).
        val onAir = listOf("Noticias de la mañana", "Deportes", "Cine de la tarde", "Noticias de la noche")
        assertTrue(texts(controls).toString(), texts(controls).any { t -> onAir.any { t.contains(it) } })
        // Its start and end as clock times.
        assertEquals(texts(controls).toString(), 2, texts(controls).count { Regex("\\d{2}:\\d{2}").matches(it) })
        waitFor { controls.takeIf { it.visibility == View.GONE } }
        assertTrue(player.isPlaying)
    }

    @Test
    fun theRemoteDrivesThePlayerOpenedFromTheDetail() {
        // Signed in (as the QR login leaves it): the language choice is saved on the account.
        context.getSharedPreferences("authentication_preference", 0).edit().putBoolean("HeaderToken", true)
            .putString("AccessToken", "stub-access-token").putString("RefreshToken", "refresh-stub-access-token").commit()
        val detail = Robolectric.buildActivity(VCPActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://vcp/mla-trending-2-s1e2"))).setup().get()
        val buttons = waitFor {
            detail.supportFragmentManager.fragments.filterIsInstance<ContentDetailFragment>().singleOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<ButtonListFragment>()?.singleOrNull()
                ?.view?.let { grid(it) }?.takeIf { it.childCount > 0 }
        }
        // The first button of the detail is play.
        buttons.getChildAt(0).performClick()
        val activity = start(waitFor { shadowOf(detail).nextStartedActivity })
        val root = activity.window.decorView
        val player = waitFor { player(root)?.takeIf { it.isPlaying && it.currentTime >= 1.0 } }
        val playButton = find(root, PlayButtonComponent::class.java)!!

        // The controls show as the player starts and hide after their delay; the content
        // descriptor then shows in their stead for its own delay.
        assertTrue(playButton.isShown)
        val descriptor = find(root, ContentDescriptorComponent::class.java)!!
        waitFor { descriptor.takeIf { !playButton.isShown && it.isShown } }
        assertTrue(texts(descriptor).contains("13"))
        waitFor { descriptor.takeIf { !it.isShown } }

        // A key shows the controls with the focus on play, which pauses and resumes.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(playButton.isShown && playButton.isFocused)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(player.isPlaying)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(player.isPlaying)

        // The progress label shows the elapsed time, beside the duration.
        idle(1000)
        assertEquals(TimeFormatter.format(player.currentTime), find(root, ProgressLabelComponent::class.java)!!.text.toString())
        assertTrue(texts(root).contains(TimeFormatter.format(player.duration)))

        // Restart goes back to the start.
        focusAndPress(activity, find(root, ResetPlaybackButtonComponent::class.java)!!)
        assertEquals(0.0, player.currentTime, 0.0)

        // Settings: the audio and subtitle choice takes the controls' place; choosing the
        // subtitles switches the player's track and saves them on the account; Back brings the
        // controls back.
        focusAndPress(activity, find(root, SettingsButtonComponent::class.java)!!)
        val dialog = find(root, PlayersSettingsDialogComponent::class.java)!!
        assertTrue(dialog.isShown && !playButton.isShown)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        val subtitles = waitFor { fragment.childFragmentManager.fragments.filterIsInstance<PlayerSettingsFragment>().getOrNull(1)?.takeIf { it.view != null } }
        subtitles.setSelectedPosition(1)
        waitFor { savedPreferences().takeIf { it.optString("subtitle_language") == "es" } }
        assertEquals(player.source!!.availableSubtitleTracks[0], player.source!!.selectedSubtitleTrack)
        press(activity, KeyEvent.KEYCODE_BACK)
        assertTrue(!dialog.isShown && playButton.isShown)

        // The previous and next episodes open their episode.
        val adjacent = find(root, AdjacentEpisodeButtonComponent::class.java, all = true)
        val opened = adjacent.map { button ->
            focusAndPress(activity, button)
            shadowOf(activity).nextStartedActivity.getStringExtra("movieId")
        }
        assertEquals(listOf("mla-trending-2-s1e1", "mla-trending-2-s1e3"), opened)
    }

    @Test
    fun settingsOpenOnTheSavedSubtitlesAndTheDpadChoosesAnother() {
        context.getSharedPreferences("authentication_preference", 0).edit().putBoolean("HeaderToken", true)
            .putString("AccessToken", "stub-access-token").putString("RefreshToken", "refresh-stub-access-token").commit()
        // Español saved on the account (its second row, after "none"), as the dialog saves it.
        savePreferences("""{"subtitle_language":"es"}""")
        val activity = Robolectric.buildActivity(PlayerActivity::class.java,
            PlayerActivity.createIntent(context, "mla-trending-2-s1e2", null, "EPISODE")).setup().windowFocusChanged(true).get()
        val root = activity.window.decorView
        waitFor { player(root)?.takeIf { it.isPlaying } }
        focusAndPress(activity, find(root, SettingsButtonComponent::class.java)!!)
        val lists = {
            activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single().childFragmentManager.fragments
                .filterIsInstance<PlayerSettingsFragment>()
        }
        val subtitles = waitFor { lists().getOrNull(1)?.takeIf { (it.view?.let { v -> grid(v) }?.childCount ?: 0) > 0 } }
        // It opens on Español, marked and highlighted, and the opening chooses nothing.
        assertEquals(1, subtitles.findSelectedPosition())
        assertEquals(1, grid(subtitles.view!!)!!.selectedPosition)
        // The D-pad into the subtitles (on Español) and up to "none" chooses it.
        dpad(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        dpad(activity, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(0, subtitles.findSelectedPosition())
        waitFor { savedPreferences().takeIf { it.optString("subtitle_language") == "disabled" } }
        // Closed and opened again in the same player, the subtitles still show that choice.
        dpad(activity, KeyEvent.KEYCODE_BACK)
        focusAndPress(activity, find(root, SettingsButtonComponent::class.java)!!)
        assertEquals(0, lists().last().findSelectedPosition())
    }

    @Test
    fun aTitleOpenedByItsLinkStartsWithTheSavedSubtitlesOn() {
        context.getSharedPreferences("authentication_preference", 0).edit().putBoolean("HeaderToken", true)
            .putString("AccessToken", "stub-access-token").putString("RefreshToken", "refresh-stub-access-token").commit()
        savePreferences("""{"subtitle_language":"es"}""")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://player?contentId=mla-movies-5&contentType=MOVIE"))
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, link).setup().windowFocusChanged(true).get()
        val source = waitFor { player(activity.window.decorView)?.takeIf { it.isPlaying }?.source }
        assertEquals("es", source.selectedSubtitleTrack?.language)
    }

    private fun savedPreferences(): JSONObject {
        val connection = URL(stub.baseUrl() + "/mplay/preferences?site_id=MLA").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer stub-access-token")
        return JSONObject(connection.inputStream.reader().readText())
    }

    private fun savePreferences(body: String) {
        val connection = URL(stub.baseUrl() + "/mplay/preferences?site_id=MLA").openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer stub-access-token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(204, connection.responseCode)
    }

    /** A D-pad key as the system delivers it: through the window's ViewRootImpl (focus search). */
    private fun dpad(activity: PlayerActivity, keyCode: Int) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchInputEvent",
                ReflectionHelpers.ClassParameter.from(InputEvent::class.java, KeyEvent(action, keyCode)))
        }
        idle(0)
    }

    private fun start(intent: Intent): PlayerActivity =
        Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()

    private fun player(root: View): Player? = find(root, PlayerView::class.java)?.player

    private fun focusAndPress(activity: PlayerActivity, view: View) {
        assertTrue(view.requestFocus())
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
    }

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

    private fun texts(view: View): List<String> =
        find(view, TextView::class.java, all = true).filter { it.isShown }.map { it.text.toString() }

    private fun grid(view: View): BaseGridView? = find(view, BaseGridView::class.java)

    private fun <V : View> find(view: View, type: Class<V>): V? = find(view, type, all = false).firstOrNull()

    private fun <V : View> find(view: View, type: Class<V>, all: Boolean): List<V> {
        if (type.isInstance(view)) return listOf(type.cast(view))
        val group = view as? ViewGroup ?: return emptyList()
        val found = mutableListOf<V>()
        for (i in 0 until group.childCount) {
            found += find(group.getChildAt(i), type, all)
            if (!all && found.isNotEmpty()) break
        }
        return found
    }
}
