/*
 * Checks what TrackPlaybackListener tracks as a fake player's time and ad events fire. The
 * observer lambda keeps one callback per PlayerEventTopic in `callbacks`, so tests fire events by
 * hand, and each PlayerCallback it returns removes its own entry. Controls reports whatever
 * position the test last stored. Every tracked definition and event goes into `tracks` in send
 * order, and `finalized` counts calls to onFinalize. The listener must be built before any event
 * fires, because `callbacks` fills only as it subscribes.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import com.quanerex.android.mplay_tv.app.feature.player.utils.ChangeCounter
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.Avail
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideAd
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import galvezo.AbstractGalveZo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import listeners.FinalizationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.events.PlayerCallback
import playback.tracking.PlaybackEvent

@RunWith(RobolectricTestRunner::class)
class TrackPlaybackListenerTest {

    private class Controls : AbstractGalveZo() {
        var now = 0.0
        override fun setAdIndex(adIndex: Int) {}
        /**
         * setPosition writes the same field that getContentPosition reads, so a seek made by the
         * listener would show in later ticks.
         */
        override fun setPosition(position: Double) { now = position }
        override fun setSkipCount(skipCount: Int) {}
        /**
         * The expected events' first and last fields equal this string and the one getAdTitle
         * returns.
         */
        override fun getAdId(): String = "es"
        override fun isPlaying(): Boolean = true
        /**
         * The length stays fixed at 1000, so a content position of 900 is 90 %.
         */
        override fun getPlayerPosition(): Double = 1000.0
        override fun getContentPosition(): Double = now
        override fun notifyAdEnded() {}
        override fun getAdTitle(): String = "disabled"
        override fun onAdFinished() {}
    }

    /**
     * A second subscription to the same topic replaces the first. unsubscribeAll should leave this
     * map empty.
     */
    private val callbacks = mutableMapOf<PlayerEventTopic, () -> Unit>()
    private val tracks = mutableListOf<Pair<PlayerTrackDefinition, PlaybackEvent>>()
    private val controls = Controls()
    private var finalized = 0

    /**
     * Dispatchers.Unconfined runs launched coroutines on the calling thread up to their first
     * suspension, so anything tracked inside them is in `tracks` before the next assertion.
     */
    private fun listener() = TrackPlaybackListener(
        playerObserver = { topic, callback -> callbacks[topic] = callback; PlayerCallback { callbacks.remove(topic) } },
        playbackController = controls,
        playbackTrackListener = TrackHandler { definition, event -> tracks += definition to event },
        pauseIntervalSeconds = 10,
        defaultCoroutine = CoroutineScope(Dispatchers.Unconfined),
        continuousPlaybackTrackHandler = ChangeCounter(),
        endPlaybackCallback = object : FinalizationListener {
            override fun onFinalize() { finalized++ }
            override fun onStopped() {}
        }
    )

    /**
     * getValue throws if the listener never subscribed TIME_CHANGED, so a missing subscription
     * fails the test here.
     */
    private fun tickAt(position: Double) {
        controls.now = position
        callbacks.getValue(PlayerEventTopic.TIME_CHANGED)()
    }

    /**
     * Keeps only the events of one definition, in the order they were sent.
     */
    private fun sent(definition: PlayerTrackDefinition) = tracks.filter { it.first == definition }.map { it.second }

    @Test
    fun contentEndIsTrackedOnceFromNinetyPercentAfterTheFinalization() {
        listener()
        // 899 of 1000 is just under the 90 % mark, so nothing ends yet.
        tickAt(899.0)
        assertTrue(sent(PlayerTrackDefinition.END_PLAYBACK).isEmpty())

        tickAt(900.0)
        // A second tick past the mark must add no second END_PLAYBACK event and no second
        // finalization.
        tickAt(950.0)
        assertEquals(
            listOf(PlaybackEvent.PlaybackTrackData("es", 90, 900, "disabled")),
            sent(PlayerTrackDefinition.END_PLAYBACK)
        )
        assertEquals(1, finalized)
        // 900 is a multiple of 20, so the same tick also sent a progress event.
        assertEquals(
            listOf(PlaybackEvent.PlaybackTrackProgressionData("es", 90, 900, "disabled", 20)),
            sent(PlayerTrackDefinition.PROGRESS_PLAYBACK)
        )
    }

    @Test
    fun adEventsCarryTheAdsPlaceInItsBreakAndStopAfterUnsubscribing() {
        val listener = listener()
        // The content position when the break starts, 300, is expected back as contentAdStart.
        tickAt(300.0)
        val first = ClientSideAd(adID = "a1", creativeID = "c1", duration = "00:00:15", durationInSeconds = 15.0)
        val second = ClientSideAd(adID = "a2", creativeID = "c2", duration = "00:01:05", durationInSeconds = 65.0)
        // The ad that plays is the second of two, at index 1.
        controls.avail = Avail(clientSideAds = listOf(first, second))
        callbacks.getValue(PlayerEventTopic.AD_BREAK_STARTED)()
        controls.currentAd = second
        // These values are set before AD_STARTED and AD_FINISHED fire, so the listener finds them
        // when it handles those events.
        controls.completed = true
        callbacks.getValue(PlayerEventTopic.AD_STARTED)()
        callbacks.getValue(PlayerEventTopic.AD_FINISHED)()

        val end = sent(PlayerTrackDefinition.END_PLAYBACK_AD).single() as PlaybackEvent.PlaybackAdEndTrackData
        assertEquals(300, end.contentAdStart)
        // The second ad's 65 seconds is expected as both duration and skippableFrom.
        assertEquals(65, end.duration)
        // adSequence is the zero-based index of the playing ad in the avail's clientSideAds.
        assertEquals(1, end.adSequence)
        assertEquals("a2", end.adId)
        assertEquals("c2", end.creativeId)
        assertEquals(65, end.skippableFrom)
        assertEquals("video_ad", end.adType)
        assertTrue(sent(PlayerTrackDefinition.START_PLAYBACK_AD).single() is PlaybackEvent.PlaybackAdTrackData)

        // While the ad plays, a pause is an ad pause.
        listener.onMelidataPauseEvent()
        // The pause is fired directly on the listener, not through the callbacks map.
        assertEquals(1, sent(PlayerTrackDefinition.PAUSE_PLAYBACK_AD).size)

        listener.unsubscribeAll()
        // Each PlayerCallback removes its topic, so an empty map means every subscription was
        // released.
        assertTrue(callbacks.isEmpty())
    }
}
