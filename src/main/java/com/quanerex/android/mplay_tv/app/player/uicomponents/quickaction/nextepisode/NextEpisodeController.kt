/*
 * Decides when the next-episode countdown starts and reports its progress. On TIME_CHANGED, the
 * position is checked against threshold to start the countdown and toggle activation.
 * PLAYBACK_FINISHED starts the countdown unconditionally, and SEEKED rearms it or ends it. A
 * coroutine job reports progress every 150 ms on the main thread, scaled to 0..10000. dispose
 * cancels the job and dismisses all three subscriptions.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction.nextepisode

import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import player.events.PlayerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import galvezo.AbstractGalveZo

class NextEpisodeController(
    private val listener: NextEpisodeListener,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) {
    private var timeSubscription: PlayerCallback? = null
    private var finishedSubscription: PlayerCallback? = null
    private var seekSubscription: PlayerCallback? = null
    var enabled = false
    var threshold: Int? = null
    /**
     * Set by the view when a countdown completes mid-play, and cleared only by checkSeek.
     */
    var dismissed: Boolean = false
    var isPlaying: Boolean = true
        private set
    internal var job: Job? = null
    /**
     * Maps elapsed seconds onto the clip level over the five-second timeout. For example, 0.15
     * gives 300 and 2.5 gives 5000.
     */
    private fun scaleProgress(value: Double) =
        ((value / CONFIG_COUNT_DOWN_SECONDS_TIMEOUT) * 10000).toInt()

    fun cancelJob() {
        job?.cancel()
        job = null
    }

    fun dispose() {
        cancelJob()
        timeSubscription?.onDismissed()
        timeSubscription = null
        seekSubscription?.onDismissed()
        seekSubscription = null
        finishedSubscription?.onDismissed()
        finishedSubscription = null
    }

    fun subscribeFinished(subscribePlayerEvent: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?) {
        finishedSubscription = subscribePlayerEvent?.invoke(
            PlayerEventTopic.PLAYBACK_FINISHED,
            {
                isPlaying = false
                listener.onCountdownFinished()
                startJob()
            }
        )
    }

    fun subscribeTimeChanged(
        subscribePlayerEvent: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?,
        playbackController: AbstractGalveZo?
    ) {
        timeSubscription = subscribePlayerEvent?.invoke(
            PlayerEventTopic.TIME_CHANGED,
            {
                playbackController?.let { playback ->
                    updateActivation(playback.getAdPosition())
                }
            }
        )
    }

    fun subscribeSeeked(
        subscribePlayerEvent: ((PlayerEventTopic, () -> Unit) -> PlayerCallback)?,
        playbackController: AbstractGalveZo?
    ) {
        seekSubscription = subscribePlayerEvent?.invoke(
            PlayerEventTopic.SEEKED,
            {
                val adPosition = playbackController?.getAdPosition()
                val playedTime = playbackController?.getPlayedTime()
                checkSeek(adPosition, playedTime)
            }
        )
    }

    private fun updateActivation(time: Double) {
        threshold?.let {
            // Example: with threshold 1200, time 1250.0 and enabled true, the button activates,
            // and the countdown starts unless dismissed is set. Repeated events are harmless
            // because startJob returns while a job exists. A null threshold leaves activation
            // unchanged.
            if (time >= it && enabled) {
                if (!dismissed) {
                    listener.onCountdownFinished()
                    startJob()
                }
                listener.setButtonActivate(true)
            } else {
                listener.setButtonActivate(false)
            }
        }
    }

    private fun checkSeek(adPosition: Double?, playedTime: Double?) {
        val threshold = this.threshold
        if (adPosition != null) {
            // A seek to or before threshold allows a new countdown. A seek at or past the played
            // time marks playback as ended and prepares the animator without starting the job.
            if (threshold != null && adPosition <= threshold) {
                dismissed = false
            } else if (playedTime != null && adPosition >= playedTime) {
                isPlaying = false
                listener.onCountdownFinished()
            }
        }
    }

    private fun startJob() {
        // Also returns after the loop has ended, because job is cleared only by cancelJob.
        if (job != null) return
        // Advances the countdown every 150 ms and reports the progress on the main thread
        job = coroutineScope.launch {
            var counter = 0.0
            // The check runs before the increment, so the last tick reports about 5.1 seconds,
            // roughly 10200. That pushes the view past its 10000 completion level.
            while (counter <= CONFIG_COUNT_DOWN_SECONDS_TIMEOUT) {
                counter += 0.150
                withContext(Dispatchers.Main) {
                    listener.onCountdownTick(scaleProgress(counter))
                }
                delay(150)
            }
        }
    }

    companion object {
        private const val CONFIG_COUNT_DOWN_SECONDS_TIMEOUT = 5
    }
}
