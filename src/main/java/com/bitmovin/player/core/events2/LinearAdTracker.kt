/*
 * Turns player and source events into ad events for whichever ad getAd returns at that moment, and
 * passes each one to reportAdEvent. The init block registers eight listeners on the player, and
 * dispose removes the same ones. Progress from TimeChanged and PlaybackFinished goes through
 * trackProgress, which reports the time step and then checks quartiles. The start flag, the last
 * reported time and the quartile flags live here, and a Loaded event clears them through reset.
 */
package com.bitmovin.player.core.events2

import androidx.media3.datasource.HttpDataSource
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.advertising.AdWithItems
import com.bitmovin.vastclient.internal.deficiency.VastError

internal class LinearAdTracker(
    private val player: Player,
    private val getAd: () -> AdWithItems?,
    private val isAdViewable: () -> Boolean,
    private val reportAdEvent: (AdEvent2) -> Unit,
): Disposable {

    private var adStarted = false
    /**
     * One flag per quartile records whether it has been reported; mutableMapOf keeps insertion
     * order, so quartiles are checked and reported from First to Completed.
     */
    private val quartileFlags = mutableMapOf(
        Quartile.First to false,
        Quartile.Second to false,
        Quartile.Third to false,
        Quartile.Completed to false
    )
    /**
     * Holds the position of the previous progress report, and is null before the first report
     * after construction or reset; it becomes the start of the next progress event.
     */
    private var lastTime: Double? = null

    private val playingListener: (PlayerEvent.Playing) -> Unit = {
        fetchLinearAd()?.also {
            // The first Playing after a reset reports AdResumedEvent with the current viewability,
            // and every later Playing reports AdPlayingEvent.
            val event = when {
                adStarted -> AdEvent2.AdPlayingEvent(it)
                else -> AdEvent2.AdResumedEvent(it, isAdViewable())
            }
            adStarted = true
            reportAdEvent(event)
        }
    }

    private val playbackFinishedListener: (PlayerEvent.PlaybackFinished) -> Unit = {
        if (player.duration > 0) {
            trackProgress(player.duration)
        }
    }

    private val readyListener: (PlayerEvent.Ready) -> Unit = {
        fetchLinearAd()?.also {
            reportAdEvent(AdEvent2.AdReadyEvent(it))
        }
    }

    private val timeChangedListener: (PlayerEvent.TimeChanged) -> Unit = { e ->
        trackProgress(e.time)
    }

    private val loadedListener: (SourceEvent.Loaded) -> Unit = { reset() }

    private val pausedListener: (PlayerEvent.Paused) -> Unit = {
        fetchLinearAd()?.also {
            reportAdEvent(AdEvent2.AdPausedEvent(it))
        }
    }

    private val errorListener: (PlayerEvent.Error) -> Unit = { event ->
        fetchLinearAd()?.also {
            // This when is used as a value with no else branch, so it must cover every
            // PlayerErrorCode, and a new code will not compile until it is mapped.
            val error = when (event.code) {
                PlayerErrorCode.General,
                PlayerErrorCode.LicenseKeyNotFound,
                PlayerErrorCode.LicenseAuthenticationFailed,
                PlayerErrorCode.DecoderGeneral,
                PlayerErrorCode.DecoderInitialization,
                PlayerErrorCode.DecodingFailed,
                PlayerErrorCode.Timeout -> VastError.GeneralLinearError

                PlayerErrorCode.DecodingUnsupported,
                PlayerErrorCode.DecodingExceedsCapabilities -> VastError.UnsupportedMediaFileLinearError

                PlayerErrorCode.InconsistentStateInIntegration -> VastError.UndefinedError
            }
            reportAdEvent(AdEvent2.AdErrorEvent(it, error))
        }
    }

    private val sourceErrorListener: (SourceEvent.Error) -> Unit = { event ->
        fetchLinearAd()?.also {
            val error = when (event.code) {
                SourceErrorCode.General,
                SourceErrorCode.DrmGeneral,
                SourceErrorCode.DrmUnsupported,
                SourceErrorCode.DrmRequestFailed,
                SourceErrorCode.DrmConfigurationFailed,
                SourceErrorCode.DrmKeyExpired,
                SourceErrorCode.Io,
                SourceErrorCode.ClearTextConnection,
                SourceErrorCode.ConnectionFailed -> VastError.GeneralLinearError

                SourceErrorCode.ConnectionTimeout -> VastError.TimeoutLinearError

                SourceErrorCode.HttpStatusCode -> {
                    val data = event.data
                    // Only a 404 carried as InvalidResponseCodeException in the event data maps to
                    // file not found; any other status or data type counts as a general error.
                    when (data is HttpDataSource.InvalidResponseCodeException &&
                            data.responseCode == 404) {
                        true -> VastError.FileNotFoundLinearError
                        else -> VastError.GeneralLinearError
                    }
                }
            }
            reportAdEvent(AdEvent2.AdErrorEvent(it, error))
        }
    }

    init {
        player.on(PlayerEvent.Paused::class, pausedListener)
        player.on(PlayerEvent.Ready::class, readyListener)
        player.on(PlayerEvent.Playing::class, playingListener)
        player.on(SourceEvent.Loaded::class, loadedListener)
        player.on(PlayerEvent.PlaybackFinished::class, playbackFinishedListener)
        player.on(PlayerEvent.Error::class, errorListener)
        player.on(SourceEvent.Error::class, sourceErrorListener)
        player.on(PlayerEvent.TimeChanged::class, timeChangedListener)
    }

    /**
     * Runs on each source Loaded, so the next ad starts with no start flag, no prior time and
     * every quartile unreported.
     */
    private fun reset() {
        adStarted = false
        lastTime = null
        quartileFlags.keys.forEach {
            quartileFlags[it] = false
        }
    }

    private fun fetchLinearAd(): AdWithItems? = getAd()

    /**
     * Each off call matches an on call in init; a listener left out here would keep firing after
     * dispose.
     */
    override fun dispose() {
        player.off(pausedListener)
        player.off(readyListener)
        player.off(playingListener)
        player.off(loadedListener)
        player.off(playbackFinishedListener)
        player.off(errorListener)
        player.off(sourceErrorListener)
        player.off(timeChangedListener)
    }

    private fun trackProgress(time: Double) {
        val ad = fetchLinearAd() ?: return
        // A zero or negative duration skips reporting entirely, which avoids dividing by zero when
        // the fraction is computed below.
        val duration = player.duration.takeIf { it > 0 } ?: return
        reportAdEvent(AdEvent2.AdProgressEvent(ad, lastTime, time, duration))
        checkQuartiles(ad, time / duration)
        lastTime = time
    }

    // Quartiles behind the current position are re-armed so they can be reported again
    private fun checkQuartiles(ad: AdWithItems, percentage: Double) {
        // Example: time 10 of duration 40 gives 0.25. Each unflagged quartile whose
        // QuartileFractions value is 0.25 or less is reported and flagged, while any quartile
        // above that is set back to unflagged.
        quartileFlags.keys.forEach {
            when {
                percentage < QuartileFractions[it] -> {
                    quartileFlags[it] = false
                }

                quartileFlags[it] != true -> {
                    quartileFlags[it] = true
                    reportAdEvent(AdEvent2.AdQuartileEvent(ad, it))
                }
            }
        }
    }
}
