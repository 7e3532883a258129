/*
 * Forwards the receiver's available subtitle and audio track lists into the player store, tagging
 * each with the current playback state. The listeners are kept in fields so that dispose
 * unregisters the same instances that init registered.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.event.PrivateCastEvent

internal class CastTrackEventHandler(private val store: PlayerStore, private val castMessagingService: AdChainEntry) : Disposable {
    /**
     * Copies the event's tracks into a list before dispatching.
     */
    private val subtitlesListener: (PrivateCastEvent.GetAvailableSubtitles) -> Unit = {
        store.dispatch(PlayerActions.SubtitleTracksAction(store.playbackState.state.value, it.subtitleTracks.toList()))
    }

    private val audioListener: (PrivateCastEvent.GetAvailableAudio) -> Unit = {
        store.dispatch(PlayerActions.AudioTracksAction(store.playbackState.state.value, it.audioTracks.toList()))
    }

    /**
     * Registration happens at construction, so the handler is active as soon as it exists.
     */
    init {
        castMessagingService.register(PrivateCastEvent.GetAvailableSubtitles::class, subtitlesListener)
        castMessagingService.register(PrivateCastEvent.GetAvailableAudio::class, audioListener)
    }

    override fun dispose() {
        castMessagingService.unregister(audioListener)
        castMessagingService.unregister(subtitlesListener)
    }
}
