/*
 * Sends START_TRAILER and END_TRAILER tracking events by listening to player events. Construction
 * subscribes to PLAYER_READY and TIME_CHANGED through the injected playerObserver. Each callback
 * launches work on defaultCoroutine, which reads state from playbackController and reports it
 * through playbackTrackListener. The end event is sent once, at 90% of the duration. dispose
 * cancels the scope and drops both subscriptions, so the instance can't be used afterwards.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import playback.PlaybackController
import subscription.PlayerSubscription
import timestamp.DefaultSessionTimestampProvider
import timestamp.SessionTimestampProvider
import tracking.TrackPayload

/**
 * Tracks the start and the end of trailer playback.
 */
class TrailerTrackingStrategy(
    private val playerObserver: (PlayerEventTopic, () -> Unit) -> PlayerSubscription,
    private val playbackController: PlaybackController,
    private val playbackTrackListener: PlaybackTrackListener,
    private val defaultCoroutine: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val sessionTimestampProvider: SessionTimestampProvider = DefaultSessionTimestampProvider
) : TrackingStrategy {

    /**
     * These handles are kept so that dispose can unsubscribe; both are null after dispose.
     */
    private var playerSubscription: PlayerSubscription? = null
    private var timeChangedSubscription: PlayerSubscription? = null

    /**
     * This is set once END_TRAILER is sent and is never reset, so one instance reports the end at
     * most once.
     */
    private var endTracked = false

    /**
     * Subscribing in init makes the listeners active as soon as the object exists, so dispose must
     * be called to release them.
     */
    init {
        subscribeToPlayerReady()
        subscribeToTimeChanged()
    }

    private fun subscribeToPlayerReady() {
        playerSubscription = playerObserver(PlayerEventTopic.PLAYER_READY) {
            defaultCoroutine.launch {
                // Live playback gets no start event. Non-live content gets one start event for
                // each PLAYER_READY callback.
                if (playbackController.isLive().not()) {
                    playbackTrackListener.track(
                        definition = PlayerTrackDefinition.START_TRAILER,
                        TrackPayload.TrackData(
                            contentId = playbackController.contentId(),
                            timestamp = sessionTimestampProvider.getTimestamp(),
                            contentName = playbackController.contentTitle()
                        )
                    )
                }
            }
        }
    }

    private fun subscribeToTimeChanged() {
        timeChangedSubscription = playerObserver(PlayerEventTopic.TIME_CHANGED) {
            defaultCoroutine.launch {
                // The time is read when the coroutine runs, not when the event fired.
                val progress = playbackController.currentTime()
                trackProgress(progress)
            }
        }
    }


    override fun dispose() {
        // This cancels the scope even when one was passed in, which also ends any other work on
        // that scope.
        defaultCoroutine.cancel()
        playerSubscription?.unsubscribe()
        playerSubscription = null
        timeChangedSubscription?.unsubscribe()
        timeChangedSubscription = null
    }

    /**
     * Monitors the trailer's playback progress and triggers a tracking event for the end of the trailer.
     */
    @Synchronized
    private fun trackProgress(progress: Double) {
        // The method is @Synchronized because coroutines on the default scope may run in parallel;
        // without the lock, two of them could both see false here and send END_TRAILER twice.
        if (!endTracked) {
            val totalDuration = playbackController.duration()

            // A duration of zero or less gives 0, which avoids division by zero and sends no end
            // event. For example, progress 27 of duration 30 gives 2700 / 30 = 90, which meets the
            // threshold, while 26.9 gives 89.
            val percentage = if (totalDuration <= 0.0) 0 else ((progress * 100) / totalDuration).toInt()

            if (percentage >= END_TRAILER_PERCENTAGE) {
                playbackTrackListener.track(
                    definition = PlayerTrackDefinition.END_TRAILER,
                    TrackPayload.TrackData(
                        contentId = playbackController.contentId(),
                        timestamp = sessionTimestampProvider.getTimestamp(),
                        contentName = playbackController.contentTitle()
                    )
                )
                endTracked = true
            }
        }
    }

    companion object {
        /**
         * This is the truncated integer percentage at which the trailer counts as finished.
         */
        private const val END_TRAILER_PERCENTAGE = 90
    }

}
