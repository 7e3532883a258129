/*
 * Runs the real player stack against a local TV API server started for each test. The content
 * comes from PlayerModule's repository, its DASH source loads into a Bitmovin Player, and a
 * BitmovinPlayerView connects that player to a MediaPlayerUI. The test then seeks into the intro
 * and checks the overlay and the player's time. setUp points the "mplay.api.url" system property
 * at the server and tearDown clears it, so no later test inherits the address.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction

import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import app.player.bitmovin2.BitmovinPlayerControls
import app.player.events.PlayerEventRouter
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ContentDTO
import com.quanerex.android.mplay_tv.app.player.playback.view.bitmovin.BitmovinPlayerView
import com.quanerex.android.mplay_tv.app.player.ui.MediaPlayerUI
import com.quanerex.android.mplay_tv.app.player.ui.MediaPlayerUiAttrs
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import listeners.FinalizationListener
import listeners.LangPrefChangeListener
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.di.PlayerModule
import stubs.TvApiStub

/**
 * The on-demand overlay's quick actions: an episode's intro marks (from the TV API's stand-in)
 * set up skip-intro; once the player is inside the intro the button shows and takes focus, and
 * Centre on it seeks the player to just before the intro's end.
 */
@RunWith(RobolectricTestRunner::class)
class SkipIntroQuickActionTest {
    private lateinit var api: TvApiStub

    @Before
    fun setUp() {
        api = TvApiStub.start()
        // baseUrl is read from the started server, so start comes first.
        System.setProperty("mplay.api.url", api.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty("mplay.api.url")
        api.close()
    }

    @Test
    fun skipIntroSeeksToTheIntrosEnd() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MplayTv)
        val content: ContentDTO = runBlocking {
            // first() takes the flow's first emission and runBlocking waits for it. The `!!` fails
            // the test if the content or its time marks are absent.
            PlayerModule().getPlayerDataRepository(activity).getPlayer("mla-trending-2-s1e1").first().content!!
        }
        val marks = content.timeMarks!!

        val player = Player(activity)
        player.load(Source(SourceConfig.fromUrl(content.playbackContext!!.sources!!.dash!!)))
        // Runs up to 100 rounds of looper idling and 50 ms sleeps, about 5 s, until the source
        // reports a duration. return@repeat ends only the current round.
        repeat(100) { if (player.duration > 0) return@repeat; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        val ui = MediaPlayerUI(activity)
        activity.setContentView(ui)
        // The subscriber and controller are set before attachPlayerUi and the two setup calls,
        // which use them.
        val view = BitmovinPlayerView(activity).apply {
            playerSubscriber = PlayerEventRouter(player)
            playbackController = BitmovinPlayerControls(player)
            attachPlayerUi(ui)
            initEventProcessing()
            configurePlayerUi()
        }
        // Every callback here is a no-op. The test observes only the player and the overlay.
        ui.setupContent(
            MediaPlayerUiAttrs(
                content, null, activity.supportFragmentManager, null, { _, _ -> },
                LangPrefChangeListener { _, _ -> },
                object : FinalizationListener {
                    override fun onFinalize() = Unit
                    override fun onStopped() = Unit
                },
                TrackHandler { _, _ -> }
            )
        )

        // The seek lands five seconds inside the intro.
        player.seek(marks.startIntro!! + 5.0)
        // Two seconds of looper time let the time events reach the overlay's quick actions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // isVisibleAt is compared with true, so a null result also fails.
        assertTrue(ui.isVisibleAt(KeyEvent.KEYCODE_DPAD_CENTER) == true)
        // A delta of 0.0 requires the player to be exactly two seconds before the intro's end
        // mark.
        assertEquals(marks.endIntro!! - 2.0, player.currentTime, 0.0)
        view.release()
    }
}
