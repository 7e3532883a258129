/*
 * Uses real Retrofit clients against TvApiStub for the player, settings and content APIs. The
 * first test fetches a playback context, builds a Bitmovin player through PlayerFactory and loads
 * its DASH source. It then records the topics PlayerEventRouter publishes while
 * BitmovinPlayerControls drive playback on Robolectric's main looper. The second test writes a
 * playback history entry through the player repository and reads it back through the detail
 * repository, then checks adjacent episodes and removal from keep watching, so its steps must run
 * in that order.
 */
package com.quanerex.android.mplay_tv.app.feature.player

import android.os.Looper
import app.ads2.PlayerFactory
import app.listeners.ListenerRegistry
import app.listeners.LogEvent
import app.monitoring6.LogReporter
import app.network3.RetrofitBuilder
import app.player.api2.PlayerService
import app.player.bitmovin2.BitmovinPlayerControls
import app.player.events.PlayerEventRouter
import app.vcp.remote.ContentApi
import com.bitmovin.player.api.source.Source
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.player.data.PlayerDataRepository
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.PlayerRemoteImpl
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.playbackhistory.PlaybackHistoryRequestDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.data.monitoring.DataMonitoring
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.VCPRemoteImpl
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.utils.userPreference.UserPreference
import device.DeviceInfo
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SettingsApi
import stubs.TvApiStub

/**
 * The player's side: the playback of a content (its source from the TV API) runs through the
 * app's player factory, controls and event router, and the progress the player saves comes back
 * in the content's detail, with the adjacent episodes.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackProgressTest {
    private lateinit var stub: TvApiStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
    }

    @After
    fun tearDown() = stub.close()

    /**
     * No auth interceptor is added, so every request in this class runs as a guest.
     */
    private fun <T> api(type: Class<T>): T =
        RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(type)

    @Test
    fun contentPlaysThroughTheAppsPlayerEvents() {
        // The network calls run inside runBlocking, and the block returns the loaded player for
        // use on the test thread.
        val player = runBlocking {
            val remote = PlayerDataRepository(PlayerRemoteImpl(api(PlayerService::class.java)), ConfigRemoteImpl(api(SettingsApi::class.java)))
            val playback = remote.getPlayer("mla-trending-2-s2e2").first().content?.playbackContext
            val factory = PlayerFactory()
            val view = factory.createPlayerView(RuntimeEnvironment.getApplication(), playback?.bitmovin?.license, null, null)
            // The !! fails the test if the factory produced a view without a player. The source
            // config gets only the DASH URL, with the other three arguments null.
            view.player!!.also { it.load(Source(factory.createSourceConfig(playback?.sources?.dash, null, null, null))) }
        }
        val topics = mutableListOf<PlayerEventTopic>()
        val router = PlayerEventRouter(player)
        // Each listed topic is appended to topics in arrival order, and the later assertions
        // depend on that order.
        listOf(PlayerEventTopic.PLAYER_READY, PlayerEventTopic.PLAY, PlayerEventTopic.TIME_CHANGED, PlayerEventTopic.PAUSED,
            PlayerEventTopic.SEEKED, PlayerEventTopic.PLAYBACK_FINISHED).forEach { router.subscribe(it) { topic -> topics.add(topic) } }
        val controls = BitmovinPlayerControls(player)

        // Polls every 20 ms for up to 5 s, draining the main looper each round, until PLAYER_READY
        // arrives. On timeout the duration assertion below fails.
        val deadline = System.currentTimeMillis() + 5000
        while (PlayerEventTopic.PLAYER_READY !in topics && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The source is 2760 s long, which is 46 minutes.
        assertEquals(2760.0, player.duration, 0.0)
        // notifyAdEnded starts content playback. Three seconds of looper time then give three
        // TIME_CHANGED events and a position of 3.0, as the assertions below expect.
        controls.notifyAdEnded()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The expected sequence further down puts PAUSED after the first PLAY, so onAdFinished is
        // what pauses the content here.
        controls.onAdFinished()
        assertEquals(3.0, controls.getContentPosition(), 0.0)
        assertEquals(3, topics.count { it == PlayerEventTopic.TIME_CHANGED })

        // Seeks to 5 s before the 2760 s end. Resuming and idling 10 s runs past the end, so
        // PLAYBACK_FINISHED is published and the player is left paused.
        controls.setPosition(2755.0)
        controls.notifyAdEnded()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // TIME_CHANGED is filtered out because its count over the last stretch is not asserted.
        assertEquals(listOf(PlayerEventTopic.PLAYER_READY, PlayerEventTopic.PLAY, PlayerEventTopic.PAUSED, PlayerEventTopic.SEEKED, PlayerEventTopic.PLAY, PlayerEventTopic.PLAYBACK_FINISHED),
            topics.filter { it != PlayerEventTopic.TIME_CHANGED })
        assertTrue(player.isPaused)
    }

    @Test
    fun savedProgressComesBackInTheDetailWithAdjacentEpisodes() = runBlocking {
        val player = PlayerDataRepository(PlayerRemoteImpl(api(PlayerService::class.java)), ConfigRemoteImpl(api(SettingsApi::class.java)))
        // A no-op registry, so log events raised through DataMonitoring are dropped.
        val logs = object : ListenerRegistry {
            override fun addListener(listener: LogEvent) {}
        }
        val vcp = VCPDataRepository(VCPRemoteImpl(api(ContentApi::class.java), DataMonitoring(LogReporter(logs), UserPreference())))

        // The history entry is written first, so the detail read that follows finds episode s1e3
        // at 600 s.
        player.updatePlaybackHistory(PlaybackHistoryRequestDTO(10, "mla-trending-2-s1e3", 600))
        // The second argument asks for the detail's progress part, which names the episode and the
        // elapsed seconds just saved.
        val progress = vcp.getContentDetail("mla-trending-2", "progress").first().progress
        assertEquals("mla-trending-2-s1e3", progress?.episode?.id)
        assertEquals(600L, progress?.elapsedSeconds)
        assertEquals(true, progress?.isInKeepWatching)

        // The adjacent episodes cross a season boundary: after s1e3 comes s2e1.
        val adjacent = player.getAdjacent("mla-trending-2-s1e3").first()
        assertEquals("mla-trending-2-s1e2", adjacent.previous?.id)
        assertEquals("mla-trending-2-s2e1", adjacent.next?.id)

        // first() waits for the removal to finish before the detail is read again. Progress must
        // still be present, since a null would not equal false, but it is no longer in keep
        // watching.
        vcp.removeFromKeepWatching("mla-trending-2").first()
        assertEquals(false, vcp.getContentDetail("mla-trending-2", "progress").first().progress?.isInKeepWatching)
    }
}
