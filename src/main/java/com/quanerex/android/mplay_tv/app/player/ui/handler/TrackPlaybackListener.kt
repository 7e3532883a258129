/*
 * Turns player events and direct calls into playback-tracking events sent through
 * playbackTrackListener.handleTrack, for both content and client-side ads. The constructor
 * subscribes to six player topics, and each returned PlayerCallback is kept so that unsubscribeAll
 * can dismiss it. AD_BREAK_STARTED and AD_STARTED fill the shared avail and currentAd state, which
 * the later ad events read for ad ids and sequence numbers. TIME_CHANGED drives four content
 * trackers in turn, each with its own rule for when to emit. Most sends run in coroutines on
 * defaultCoroutine, while the public track* methods send right away on the caller's thread.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

import app.ads3.AdDurationParser
import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import com.quanerex.android.mplay_tv.app.feature.player.utils.ChangeCounter
import com.quanerex.android.mplay_tv.app.feature.player.utils.ElapsedClock
import com.quanerex.android.mplay_tv.app.feature.player.utils.ProgressMarkers
import com.quanerex.android.mplay_tv.app.feature.player.utils.ProgressTracker
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.Avail
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideAd
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import listeners.FinalizationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import galvezo.AbstractGalveZo
import session.DefaultSessionTimestampProvider
import session.SessionTimestampProvider
import player.events.PlayerCallback
import playback.tracking.PlaybackEvent

/**
 * playerObserver registers a block for a topic and returns a handle. defaultCoroutine is cancelled
 * by unsubscribeAll, so a scope passed in here is cancelled with it. pauseIntervalSeconds gates
 * trackEndPlayback, and a null value turns that tracker off.
 */
class TrackPlaybackListener(
    private val playerObserver: (PlayerEventTopic, () -> Unit) -> PlayerCallback,
    private val playbackController: AbstractGalveZo,
    private val playbackTrackListener: TrackHandler,
    private val pauseIntervalSeconds: Int?,
    private val defaultCoroutine: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val continuousPlaybackTrackHandler: ChangeCounter,
    private val timeMarkIdProvider: (() -> String?)? = null,
    private val endPlaybackCallback: FinalizationListener? = null,
    private val sessionTimestampProvider: SessionTimestampProvider = DefaultSessionTimestampProvider,
    private val completionTracker: ProgressMarkers? = null
) {

    /**
     * Set on each AD_STARTED and kept after AD_FINISHED or AD_SKIPPED, so later pause, resume and
     * select events report the last ad that started. Only unsubscribeAll clears it.
     */
    private var currentAd: ClientSideAd? = null
    /**
     * Set on AD_BREAK_STARTED; its clientSideAds list is what getAdIndexOf searches.
     */
    private var avail: Avail? = null

    /**
     * These handles are used only to dismiss the subscriptions in unsubscribeAll.
     */
    private var readySubscription: PlayerCallback? = null
    private var timeChangedSubscription: PlayerCallback? = null
    private var adStartedSubscription: PlayerCallback? = null
    private var adFinishedSubscription: PlayerCallback? = null
    private var adBreakStartedSubscription: PlayerCallback? = null
    private var adSkippedSubscription: PlayerCallback? = null

    /**
     * Makes the threshold-based END_PLAYBACK fire at most once. Nothing in this class sets it back
     * to false.
     */
    private var endReached: Boolean = false
    /**
     * Shared by the milestone, threshold and percent calculations, so any state it keeps spans the
     * whole session of this listener.
     */
    private val progressChecker = ProgressTracker()
    /**
     * Stamped by captureNow on AD_STARTED. Finish, skip, pause, resume and select events reuse
     * lastMs, so they carry the start time of the current ad.
     */
    private val galveZoStats = ElapsedClock()

    /**
     * Last content position in whole seconds, taken from TIME_CHANGED while completed is false. Ad
     * events send it as contentAdStart. It stays 0 until the first such tick.
     */
    private var lastContentPosition: Int? = 0

    /**
     * Properties declared above this block are initialised before it runs. A property placed below
     * it would still be unset if a callback fired during subscription.
     */
    init {
        onReadyListener()
        onTimeChangedListener()
        onAdStartedObserver()
        onAdFinishedObserver()
        onAdSkippedObserver()
        subscribeAdBreakStarted()
    }

    /**
     * Every percentage in this class goes through this single helper, apart from the inline 90%
     * check in trackEndPlayback.
     */
    private fun calculatePercent(position: Double?, total: Double?): Int {
        return progressChecker.percentageOfValues(position, total)
    }

    private fun trackCompletionRate(positionLong: Long) {
        // extractMarker returns a pair only when a marker is crossed; the first item is the
        // position, truncated to Int, and the second is the percent. When no tracker was given,
        // nothing is sent.
        completionTracker?.extractMarker(positionLong)?.let {
            playbackTrackListener.handleTrack(
                PlayerTrackDefinition.COMPLETION_RATE_PLAYBACK,
                PlaybackEvent.PlaybackTrackData(
                    audioTrack = playbackController.getAdId(),
                    currentPercentage = it.second,
                    currentSeconds = it.first.toInt(),
                    subtitleTrack = playbackController.getAdTitle()
                )
            )
        }
    }

    /**
     * The counter alone decides when to send. intervalSeconds is sent as a fixed 20 whatever rule
     * the counter uses, and the percent is measured against getPlayedTime.
     */
    private fun trackContinuousPlayback(positionLong: Long) {
        if (continuousPlaybackTrackHandler.recordValue(positionLong)) {
            playbackTrackListener.handleTrack(
                PlayerTrackDefinition.CONTINUOUS_PLAYBACK,
                PlaybackEvent.PlaybackTrackProgressionData(
                    audioTrack = playbackController.getAdId(),
                    currentPercentage = calculatePercent(positionLong.toDouble(), playbackController.getPlayedTime()),
                    currentSeconds = positionLong.toInt(),
                    subtitleTrack = playbackController.getAdTitle(),
                    intervalSeconds = 20
                )
            )
        }
    }

    /**
     * TIME_CHANGED coroutines run on Dispatchers.Default and can overlap. The lock keeps the check
     * of endReached and its later assignment together, so two ticks cannot both send END_PLAYBACK.
     */
    @Synchronized
    private fun trackEndPlayback(position: Double?, pauseIntervalSeconds: Int?) {
        // All four conditions must hold. A null position or a null pauseIntervalSeconds skips the
        // check entirely, and so does a threshold that progressChecker has not yet reported as
        // reached.
        if (position != null && pauseIntervalSeconds != null && progressChecker.reachedThreshold(position, pauseIntervalSeconds) && !endReached) {
            val playedTime = playbackController.getPlayedTime()
            // The gate uses the position passed in. For example, position 95.0 and playedTime
            // 100.0 give 95, which passes. A playedTime of 0 gives 0, so the gate can never pass.
            val percentage = if (playedTime > 0.0) {
                ((position * 100) / playedTime).toInt()
            } else {
                0
            }

            // Below 90% nothing is sent and endReached stays false, so a later tick can still
            // fire. The payload reads getAdPosition again instead of reusing position.
            if (percentage >= 90) {
                endPlaybackCallback?.onFinalize()
                playbackTrackListener.handleTrack(
                    PlayerTrackDefinition.END_PLAYBACK,
                    PlaybackEvent.PlaybackTrackData(
                        audioTrack = playbackController.getAdId(),
                        currentPercentage = calculatePercent(playbackController.getAdPosition(), playbackController.getPlayedTime()),
                        currentSeconds = playbackController.getAdPosition().toInt(),
                        subtitleTrack = playbackController.getAdTitle()
                    )
                )
                // Set only after the callback and the send, so a failure in either leaves the gate
                // open.
                endReached = true
            }
        }
    }

    /**
     * A null position sends nothing. Otherwise progressChecker decides whether this position is a
     * new milestone, and the payload re-reads the position from the controller.
     */
    private fun trackProgress(position: Double?) {
        position?.let {
            if (progressChecker.isNewMilestone(it)) {
                playbackTrackListener.handleTrack(
                    PlayerTrackDefinition.PROGRESS_PLAYBACK,
                    PlaybackEvent.PlaybackTrackProgressionData(
                        audioTrack = playbackController.getAdId(),
                        currentPercentage = calculatePercent(playbackController.getAdPosition(), playbackController.getPlayedTime()),
                        currentSeconds = playbackController.getAdPosition().toInt(),
                        subtitleTrack = playbackController.getAdTitle(),
                        intervalSeconds = 20
                    )
                )
            }
        }
    }

    /**
     * Only records the avail. No tracking event is sent for the break itself.
     */
    private fun subscribeAdBreakStarted() {
        adBreakStartedSubscription = playerObserver.invoke(PlayerEventTopic.AD_BREAK_STARTED) {
            avail = playbackController.avail
        }
    }

    private fun onAdFinishedObserver() {
        adFinishedSubscription = playerObserver.invoke(PlayerEventTopic.AD_FINISHED) {
            // The sequence is worked out on the callback thread. currentAd and the controller
            // values are read later, when the coroutine runs.
            val adSequence = getAdIndexOf()
            // Once unsubscribeAll has cancelled the scope, launches like this one never run their
            // body.
            defaultCoroutine.launch() {
                playbackTrackListener.handleTrack(
                    PlayerTrackDefinition.END_PLAYBACK_AD,
                    PlaybackEvent.PlaybackAdEndTrackData(
                        adPosition = null,
                        contentAdStart = lastContentPosition,
                        contentAdTimestamp = galveZoStats.lastMs.toFloat(),
                        duration = currentAd?.durationInSeconds?.toInt(),
                        adSequence = adSequence,
                        adId = currentAd?.adID,
                        creativeAdId = null,
                        creativeId = currentAd?.creativeID,
                        skippableFrom = AdDurationParser().parseDurationSeconds(currentAd),
                        adType = playbackController.getAdType(),
                        interactiveType = playbackController.getCtaEvents(),
                        couponId = playbackController.getInteractionData()?.couponId
                    )
                )
            }
        }
    }

    private fun onAdSkippedObserver() {
        adSkippedSubscription = playerObserver.invoke(PlayerEventTopic.AD_SKIPPED) {
            // Same shape as the finish event, plus viewedDuration, which is the ad position
            // truncated to whole seconds when the coroutine runs.
            val adSequence = getAdIndexOf()
            defaultCoroutine.launch() {
                playbackTrackListener.handleTrack(
                    PlayerTrackDefinition.SKIP_PLAYBACK_AD,
                    PlaybackEvent.PlaybackAdSkipTrackData(
                        adPosition = null,
                        contentAdStart = lastContentPosition,
                        contentAdTimestamp = galveZoStats.lastMs.toFloat(),
                        duration = currentAd?.durationInSeconds?.toInt(),
                        adSequence = adSequence,
                        adId = currentAd?.adID,
                        creativeAdId = null,
                        creativeId = currentAd?.creativeID,
                        skippableFrom = AdDurationParser().parseDurationSeconds(currentAd),
                        viewedDuration = playbackController.getAdPosition().toInt(),
                        adType = playbackController.getAdType(),
                        interactiveType = playbackController.getCtaEvents(),
                        couponId = playbackController.getInteractionData()?.couponId
                    )
                )
            }
        }
    }

    private fun onAdStartedObserver() {
        adStartedSubscription = playerObserver.invoke(PlayerEventTopic.AD_STARTED) {
            // Assigned before getAdIndexOf, so the sequence refers to the ad that is starting and
            // not to the previous one.
            currentAd = playbackController.currentAd
            val adSequence = getAdIndexOf()
            defaultCoroutine.launch() {
                // contentAdTimestamp calls captureNow here, which also sets the lastMs that later
                // ad events for this ad reuse.
                playbackTrackListener.handleTrack(
                    PlayerTrackDefinition.START_PLAYBACK_AD,
                    PlaybackEvent.PlaybackAdTrackData(
                        adPosition = null,
                        contentAdStart = lastContentPosition,
                        contentAdTimestamp = galveZoStats.captureNow().toFloat(),
                        duration = currentAd?.durationInSeconds?.toInt(),
                        adSequence = adSequence,
                        adId = currentAd?.adID,
                        creativeAdId = null,
                        creativeId = currentAd?.creativeID,
                        adType = playbackController.getAdType(),
                        interactiveType = playbackController.getCtaEvents(),
                        couponId = playbackController.getInteractionData()?.couponId
                    )
                )
            }
        }
    }

    /**
     * Sends a content pause when controller.completed is false, and an ad pause with the current
     * ad's ids when it is true. Both read the controller inside the coroutine, not at the time of
     * the call.
     */
    fun onMelidataPauseEvent() {
        defaultCoroutine.launch {
            if (!playbackController.completed) {
                playbackTrackListener.handleTrack(
                    PlayerTrackDefinition.PAUSE_PLAYBACK,
                    PlaybackEvent.PlaybackTrackData(
                        audioTrack = playbackController.getAdId(),
                        currentPercentage = calculatePercent(playbackController.getAdPosition(), playbackController.getPlayedTime()),
                        currentSeconds = playbackController.getAdPosition().toInt(),
                        subtitleTrack = playbackController.getAdTitle()
                    )
                )
            } else {
                // The ad branch adds pausedAt, the controller position truncated to whole seconds.
                val adIndex = getAdIndexOf()
                playbackTrackListener.handleTrack(
                    PlayerTrackDefinition.PAUSE_PLAYBACK_AD,
                    PlaybackEvent.PlaybackAdPauseTrackData(
                        adPosition = null,
                        contentAdStart = lastContentPosition,
                        contentAdTimestamp = galveZoStats.lastMs.toFloat(),
                        duration = currentAd?.durationInSeconds?.toInt(),
                        adSequence = adIndex,
                        adId = currentAd?.adID,
                        creativeAdId = null,
                        creativeId = currentAd?.creativeID,
                        pausedAt = playbackController.getAdPosition().toInt(),
                        adType = playbackController.getAdType(),
                        interactiveType = playbackController.getCtaEvents(),
                        couponId = playbackController.getInteractionData()?.couponId
                    )
                )
            }
        }
    }

    /**
     * Mirrors onMelidataPauseEvent with the same completed switch. The ad branch uses
     * PlaybackAdTrackData and sends no pause position.
     */
    fun onMelidataResumeEvent() {
        defaultCoroutine.launch {
            if (!playbackController.completed) {
                playbackTrackListener.handleTrack(
                    PlayerTrackDefinition.RESUME_PLAYBACK,
                    PlaybackEvent.PlaybackTrackData(
                        audioTrack = playbackController.getAdId(),
                        currentPercentage = calculatePercent(playbackController.getAdPosition(), playbackController.getPlayedTime()),
                        currentSeconds = playbackController.getAdPosition().toInt(),
                        subtitleTrack = playbackController.getAdTitle()
                    )
                )
            } else {
                val adIndex = getAdIndexOf()
                playbackTrackListener.handleTrack(
                    PlayerTrackDefinition.RESUME_PLAYBACK_AD,
                    PlaybackEvent.PlaybackAdTrackData(
                        adPosition = null,
                        contentAdStart = lastContentPosition,
                        contentAdTimestamp = galveZoStats.lastMs.toFloat(),
                        duration = currentAd?.durationInSeconds?.toInt(),
                        adSequence = adIndex,
                        adId = currentAd?.adID,
                        creativeAdId = null,
                        creativeId = currentAd?.creativeID,
                        adType = playbackController.getAdType(),
                        interactiveType = playbackController.getCtaEvents(),
                        couponId = playbackController.getInteractionData()?.couponId
                    )
                )
            }
        }
    }

    /**
     * START_PLAYBACK is sent only while completed is false. timeToPlay comes from the injected
     * provider, which a test can swap out.
     */
    private fun onReadyListener() {
        readySubscription = playerObserver.invoke(PlayerEventTopic.PLAYER_READY) {
            defaultCoroutine.launch() {
                if (!playbackController.completed) {
                    playbackTrackListener.handleTrack(
                        PlayerTrackDefinition.START_PLAYBACK,
                        PlaybackEvent.PlaybackStarTrackData(
                            audioTrack = playbackController.getAdId(),
                            currentPercentage = calculatePercent(playbackController.getAdPosition(), playbackController.getPlayedTime()),
                            currentSeconds = playbackController.getAdPosition().toInt(),
                            subtitleTrack = playbackController.getAdTitle(),
                            timeToPlay = sessionTimestampProvider.timestamp()
                        )
                    )
                }
            }
        }
    }

    /**
     * The position is read once per tick, and the four trackers below share it.
     */
    private fun onTimeChangedListener() {
        timeChangedSubscription = playerObserver.invoke(PlayerEventTopic.TIME_CHANGED) {
            defaultCoroutine.launch {
                val position = playbackController.getAdPosition()
                val positionLong = position.toLong()

                // While completed is true, no content tracker runs and lastContentPosition stays
                // frozen at its last content value.
                if (!playbackController.completed) {
                    // Truncated, so 12.9 becomes 12. The ad events report this value as
                    // contentAdStart.
                    lastContentPosition = position.toInt()
                    trackProgress(position)
                    // Receives the double position, whereas the two trackers after it take the
                    // truncated Long.
                    trackEndPlayback(position, pauseIntervalSeconds)
                    trackContinuousPlayback(positionLong)
                    trackCompletionRate(positionLong)
                }
            }
        }
    }

    /**
     * Both optionsList and selectedOption come from getCtaEvents, and selectedOption is its first
     * item or null. interactionMethod is null when no timeMarkIdProvider was given.
     */
    fun triggerAIAdsSelectTrack() {
        val adSequence = getAdIndexOf()
        defaultCoroutine.launch() {
            playbackTrackListener.handleTrack(
                PlayerTrackDefinition.SELECT_PLAYBACK_IA_ADS,
                PlaybackEvent.PlaybackAdSelectTrackData(
                    adPosition = null,
                    contentAdStart = lastContentPosition,
                    contentAdTimestamp = galveZoStats.lastMs.toFloat(),
                    duration = currentAd?.durationInSeconds?.toInt(),
                    adSequence = adSequence,
                    adId = currentAd?.adID,
                    creativeAdId = null,
                    creativeId = currentAd?.creativeID,
                    skippableFrom = AdDurationParser().parseDurationSeconds(currentAd),
                    adType = playbackController.getAdType(),
                    optionsList = playbackController.getCtaEvents(),
                    selectedOption = playbackController.getCtaEvents()?.getOrNull(0),
                    interactionMethod = readTimeMarkId(),
                    couponId = playbackController.getInteractionData()?.couponId
                )
            )
        }
    }

    /**
     * Sends right away on the caller's thread, with null percent and seconds. It neither checks
     * nor sets endReached, so it can send END_PLAYBACK even after trackEndPlayback has already
     * sent one.
     */
    fun trackEndContent() {
        playbackTrackListener.handleTrack(
            PlayerTrackDefinition.END_PLAYBACK,
            PlaybackEvent.PlaybackTrackData(
                audioTrack = playbackController.getAdId(),
                currentPercentage = null,
                currentSeconds = null,
                subtitleTrack = playbackController.getAdTitle()
            )
        )
    }

    /**
     * Runs synchronously. The caller supplies timeMarkId, and position and percent are read from
     * the controller at the time of the call.
     */
    fun trackNextContent(timeMarkId: String) {
        playbackTrackListener.handleTrack(
            PlayerTrackDefinition.NEXT_CONTENT_PLAYBACK,
            PlaybackEvent.PlaybackNextContentTrackData(
                audioTrack = playbackController.getAdId(),
                currentPercentage = calculatePercent(playbackController.getAdPosition(), playbackController.getPlayedTime()),
                currentSeconds = playbackController.getAdPosition().toInt(),
                subtitleTrack = playbackController.getAdTitle(),
                timeMarkId = timeMarkId
            )
        )
    }

    /**
     * introDuration is end minus start, with a null start counted as 0. For example, start 10 and
     * end 45 give 35, start null and end 45 give 45, and a null end gives null.
     */
    fun trackSkipIntro(startOpening: Int?, endOpening: Int?) {
        playbackTrackListener.handleTrack(
            PlayerTrackDefinition.SKIP_INTRO_PLAYBACK,
            PlaybackEvent.PlaybackSkipIntroTrackData(
                audioTrack = playbackController.getAdId(),
                currentPercentage = calculatePercent(playbackController.getAdPosition(), playbackController.getPlayedTime()),
                currentSeconds = playbackController.getAdPosition().toInt(),
                subtitleTrack = playbackController.getAdTitle(),
                introStart = startOpening,
                introDuration = endOpening?.minus(startOpening ?: 0)
            )
        )
    }

    /**
     * Unlike the PLAYER_READY path, this sends the plain track data with no timeToPlay and no
     * completed check.
     */
    fun trackStartPlayback() {
        playbackTrackListener.handleTrack(
            PlayerTrackDefinition.START_PLAYBACK,
            PlaybackEvent.PlaybackTrackData(
                audioTrack = playbackController.getAdId(),
                currentPercentage = null,
                currentSeconds = null,
                subtitleTrack = playbackController.getAdTitle()
            )
        )
    }

    /**
     * contentAdStart is the controller position, truncated to whole seconds, at the time of the
     * call. The other values are passed through unchanged.
     */
    fun trackStartZendaVio(percent: Int?, limit: Int?, pauseStartTimestamp: String) {
        playbackTrackListener.handleTrack(
            PlayerTrackDefinition.START_PLAYBACK_PAUSE_ADS,
            PlaybackEvent.PauseGalveZoStartTrackData(
                delayShowAds = percent,
                rateLimitZendaVio = limit,
                contentAdStart = playbackController.getAdPosition().toInt(),
                pauseStartTimestamp = pauseStartTimestamp
            )
        )
    }

    /**
     * Same fields as the start event, plus the visible time that the caller passes in.
     */
    fun trackCloseZendaVio(percent: Int?, limit: Int?, pauseStartTimestamp: String, adsReadingTime: Int) {
        playbackTrackListener.handleTrack(
            PlayerTrackDefinition.CLOSE_PLAYBACK_PAUSE_ADS,
            PlaybackEvent.PauseGalveZoCloseTrackData(
                delayShowAds = percent,
                rateLimitZendaVio = limit,
                contentAdStart = playbackController.getAdPosition().toInt(),
                pauseStartTimestamp = pauseStartTimestamp,
                contentAdVisibleTime = adsReadingTime,
            )
        )
    }

    /**
     * Afterwards, the methods that launch on defaultCoroutine send nothing, while the synchronous
     * track* methods keep working.
     */
    fun unsubscribeAll() {
        currentAd = null
        avail = null
        // Cancelling the scope first stops queued coroutines from sending before the callbacks are
        // dismissed.
        defaultCoroutine.cancel()
        readySubscription?.onDismissed()
        readySubscription = null
        timeChangedSubscription?.onDismissed()
        timeChangedSubscription = null
        adStartedSubscription?.onDismissed()
        adStartedSubscription = null
        adFinishedSubscription?.onDismissed()
        adFinishedSubscription = null
        adSkippedSubscription?.onDismissed()
        adSkippedSubscription = null
        adBreakStartedSubscription?.onDismissed()
        adBreakStartedSubscription = null
    }

    /**
     * indexOf matches by equality. An ad missing from the avail's list also gives -1.
     */
    private fun getAdIndexOf(): Int {
        // -1 when there is no avail, no ad list or no current ad
        var adIndex = -1
        avail?.clientSideAds?.let {
            currentAd?.let { currentAd ->
                adIndex = it.indexOf(currentAd)
            }
        }
        return adIndex
    }

    /**
     * Returns null when no provider was supplied.
     */
    private fun readTimeMarkId(): String? {
        return timeMarkIdProvider?.invoke()
    }

    companion object
}
