/*
 * Plays one linear ad at a time on a separate ad player and reports the outcome through the
 * callback passed to playAd. playAd converts the ad to a Source and registers handlers with next
 * on that source and on the player. The source's Loaded event starts playback, and the first
 * Playing event marks the ad as started. A skip, PlaybackFinished or an error detaches the
 * handlers and reports Completed, Interrupted or FailedToStart. currentAd doubles as the active
 * flag, so pause, resume, skip and the error handler do nothing while it is null.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.ads.BitmovinVideoAdPlayer
import com.bitmovin.player.core.advertising.LinearAdWithItems
import com.bitmovin.player.core.events2.AdEvent2
import com.bitmovin.player.core.events2.QuartileEventSource
import com.bitmovin.player.core.state.PlayerStore

internal class GalveZoController(
    private val adPlayer: BitmovinVideoAdPlayer,
    private val adEventSender: AdEventListener,
    private val store: PlayerStore,
    private val adEventConsumer: QuartileEventSource,
) : AdButtonState {
    private var currentAd: LinearAdWithItems? = null
    private var adSource: Source? = null
    private var adStarted = false
    /**
     * Starts as a no-op until playAd stores the caller's callback.
     */
    private var adCallback: (ActionArgs) -> Unit = {}

    private fun removeListeners() {
        adSource?.off(::onAdSourceLoaded)
        adSource?.off(::onGalveZoError)
        adPlayer.off(::onPlaybackFinished)
        adPlayer.off(::onGalveZoError)
        adPlayer.off(::onPlaying)

        // Clearing these makes later pause, resume, skip and error events do nothing until the
        // next playAd.
        currentAd = null
        adSource = null
    }

    override fun dispose() {
        removeListeners()
        adPlayer.unload()
    }

    override fun pause() {
        if (currentAd == null) {
            return
        }

        adPlayer.pause()
    }

    override fun resume() {
        if (currentAd == null) {
            return
        }

        adPlayer.play()
    }

    override fun skip() {
        val ad = currentAd ?: return
        // A null skippableAfter becomes infinity, so such an ad is never skippable; with
        // skippableAfter 5.0 and currentTime 3.2, 3.2 < 5.0 gives a warning and return.
        if (adPlayer.currentTime < (ad.skippableAfter ?: Double.POSITIVE_INFINITY)) {
            adEventSender.emitWarning("Unable to skip ad: Ad is not skippable.", PlayerWarningCode.AdvertisingGeneral)
            return
        }

        adEventSender.onAdSkipped()
        adEventConsumer.addListener(AdEvent2.Skipped(ad))
        removeListeners()
        adPlayer.unload()
        adCallback(ActionArgs.Completed)
    }

    override fun playAd(ad: LinearAdWithItems, onAdPlayed: (ActionArgs) -> Unit) {
        this.currentAd = ad
        // Reset for each ad, so an error before this ad's first Playing event reports
        // FailedToStart rather than Interrupted.
        adStarted = false
        adCallback = onAdPlayed
        val source = AdSources.toSource(ad)
        this.adSource = source

        // An ad that cannot be turned into a Source fails at once, before any handler is
        // registered or anything is loaded.
        if (source == null) {
            onAdPlayed(ActionArgs.FailedToStart(
                SourceEvent.Error(SourceErrorCode.General, "Unable to play back ad: Ad $ad could not be prepared for playback.")
            ))

            return
        }

        source.next(SourceEvent.Loaded::class, ::onAdSourceLoaded)
        source.next(SourceEvent.Error::class, ::onGalveZoError)
        adPlayer.next(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        adPlayer.next(PlayerEvent.Error::class, ::onGalveZoError)
        adPlayer.next(PlayerEvent.Playing::class, ::onPlaying)
        // Handlers are registered before load, so the Loaded event that triggers play is not
        // missed.
        adPlayer.load(source)
    }

    private fun onGalveZoError(event: ErrorEvent) {
        currentAd ?: return

        removeListeners()
        adCallback(if (adStarted) ActionArgs.Interrupted(event) else ActionArgs.FailedToStart(event))
    }

    private fun onPlaying(playing: PlayerEvent.Playing) {
        val ad = currentAd ?: return
        adStarted = true
        // Start time is read from the main player's state in the store, while duration comes from
        // the ad player.
        adEventSender.onAdStarted(ad, store.playbackState.currentTime.value, adPlayer.duration, ad.skippableAfter)
    }

    private fun onAdSourceLoaded(loaded: SourceEvent.Loaded) {
        adPlayer.play()
    }

    private fun onPlaybackFinished(finished: PlayerEvent.PlaybackFinished) {
        removeListeners()
        // The ad player is unloaded before the ended event and the Completed callback run.
        adPlayer.unload()
        adEventSender.onAdEnded()
        adCallback(ActionArgs.Completed)
    }
}
