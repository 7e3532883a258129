/*
 * Holds the source currently playing on the Cast device and reports each change to
 * playlistTransitioningService as an old/new pair. addListener swaps in a new source, a
 * CastStopped event clears it to null, and dispose removes the subscription made in init.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.di.PlaylistEventListener
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback.PlayerSource

internal class CastSourceHolder(
    private val eventEmitter: EventEmitter3,
    private val playlistTransitioningService: PlaylistEventListener,
) : TrackListenerRegistry {
    private var currentSource: PlayerSource? = null

    init {
        eventEmitter.on(PlayerEvent.CastStopped::class, ::onCastStopped)
    }

    override fun addListener(source: PlayerSource) {
        // Captured before overwriting so the change report carries the previous source, which is
        // null on the first call.
        val oldSource = currentSource
        currentSource = source
        playlistTransitioningService.onTrackChanged(
            oldSource = oldSource,
            newSource = source,
        )
    }

    override fun dispose() {
        eventEmitter.off(::onCastStopped)
    }

    private fun onCastStopped(
        @Suppress("UNUSED_PARAMETER") event: PlayerEvent.CastStopped,
    ) {
        val oldSource = currentSource
        currentSource = null
        playlistTransitioningService.onTrackChanged(
            oldSource = oldSource,
            newSource = null,
        )
    }
}
