package zendavio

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
import androidx.leanback.widget.BaseGridView
import androidx.test.platform.app.InstrumentationRegistry
import ads.zendavio.ZendaVioCardView
import app.tv.buttonlist.ButtonListFragment
import com.bitmovin.player.PlayerView
import com.quanerex.android.advertising.adn.presentation.base.viewability.ViewableAdnCardView
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.player.PlayerActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.ContentDetailFragment
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.PlayButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.zendavio.ui.ZendaVioComponent
import java.time.Duration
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
import stubs.AdServerStub
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * The pause-screen ad on the player opened from a content's detail: the player's pause asks the ad
 * stand-in for the pause placement's ad and shows it, its print and viewable beacons arrive, and
 * playing again hides it; its start and close tracks reach the intake. The remote pauses and
 * resumes, and the player's controls overlay hosts the ad.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h1080dp-land-television")
class PauseAdOnThePlayerTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var tvApi: TvApiStub
    private lateinit var intake: IntakeStub
    private lateinit var ads: AdServerStub

    @Before
    fun setUp() {
        tvApi = TvApiStub.start()
        System.setProperty("mplay.api.url", tvApi.baseUrl())
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        System.setProperty("melidata.api.url", intake.baseUrl())
        ads = AdServerStub.start()
        System.setProperty("adn.api.url", ads.baseUrl() + "/")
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
        listOf("mplay.api.url", "metrics.api.url", "melidata.api.url", "adn.api.url").forEach { System.clearProperty(it) }
        tvApi.close()
        intake.close()
        ads.close()
    }

    /**
     * Melidata starts once per process: a sandbox of its own (the tracks' package and the pause ad's,
     * unlike OnDemandPlaybackTest's) gives this test a fresh one.
     */
    @Test
    @Config(instrumentedPackages = ["com.quanerex.android.melidata", "app.telemetry.events", "com.quanerex.android.mplay_tv.app.player.uicomponents.zendavio"])
    fun pausingShowsThePauseAdWithItsBeaconsAndTracksAndPlayingHidesIt() {
        val player = openPlayerFromTheDetail()
        val video = waitFor { find<PlayerView>(player.window.decorView)?.player?.takeIf { it.isPlaying } }
        val pauseAd = find<ZendaVioComponent>(player.window.decorView)!!

        assertEquals(emptyList<String>(), adUnitsAsked())
        pressPlay(player)
        assertFalse(video.isPlaying)
        val card = waitFor { find<ZendaVioCardView>(pauseAd)?.takeIf { pauseAd.isShown } }
        assertEquals("TONIGHT ONLY", card.skin.getVolantaText().text.toString())
        val beacons = waitFor {
            ads.received("/beacon/MPLAY_PAUSE-SCREEN_TV/").takeIf { it.contains("/print") && it.contains("/viewable") }
        }
        assertEquals(1, Regex("/print").findAll(beacons).count())
        assertEquals(listOf("MPLAY_PAUSE-SCREEN_TV"), adUnitsAsked())
        waitFor { intake.received("/tracks/mobile").takeIf { it.contains("/mplay/player/pausead/playback/start") } }

        pressPlay(player)
        assertTrue(video.isPlaying)
        waitFor { pauseAd.takeIf { it.visibility == View.GONE } }
        assertEquals(null, find<ViewableAdnCardView>(pauseAd))
        waitFor { intake.received("/tracks/mobile").takeIf { it.contains("/mplay/player/pausead/playback/close") } }
    }

    /** The remote's centre key on the play button; a first one shows the controls with the focus on it. */
    private fun pressPlay(player: PlayerActivity) {
        if (find<PlayButtonComponent>(player.window.decorView)?.isFocused != true) press(player, KeyEvent.KEYCODE_DPAD_CENTER)
        press(player, KeyEvent.KEYCODE_DPAD_CENTER)
    }

    private fun press(player: PlayerActivity, keyCode: Int) {
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The detail's play button starts the player; the player is opened with the intent it sent. */
    private fun openPlayerFromTheDetail(): PlayerActivity {
        val detail = Robolectric.buildActivity(VCPActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mplay-tv://vcp/mla-movies-1")))
            .setup().get()
        val buttons = waitFor {
            detail.supportFragmentManager.fragments.filterIsInstance<ContentDetailFragment>().singleOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<ButtonListFragment>()?.singleOrNull()
                ?.view?.let { find<BaseGridView>(it) }?.getChildAt(0)
        }
        buttons.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
    }

    private fun adUnitsAsked(): List<String> =
        Regex("ad_unit=([^&\"]+)").findAll(ads.received("/adn/api")).map { it.groupValues[1] }.toList()

    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < until) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        return value()!!
    }

    private inline fun <reified T : View> find(view: View): T? = views(view).filterIsInstance<T>().firstOrNull()

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
}
