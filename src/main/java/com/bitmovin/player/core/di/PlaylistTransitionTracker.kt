/*
 * Keeps the store's current source id in step with playback and emits PlaylistTransition when it
 * moves between two known sources. Two inputs feed the same path: ExoPlayer media item
 * transitions, through a listener added at construction and removed in dispose, and playlist
 * onTrackChanged calls. Each reads the store's id as the previous value before that id is
 * replaced.
 */
package com.bitmovin.player.core.di

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.getSourceId
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.state.PlaybackStateEvents
import com.bitmovin.player.core.state.PlayerStore

internal class PlaylistTransitionTracker(
    private val store: PlayerStore,
    private val exoPlayer: ExoPlayerWrapper,
    private val eventEmitter: EventEmitter3,
    private val sourceProvider: SourceList,
) : PlaylistEventListener {

    private val listener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            onSourceIdChanged(store.playbackState.sourceId.value, mediaItem?.let(::getSourceId))
        }
    }

    init {
        exoPlayer.addListener(listener)
    }

    override fun dispose() {
        exoPlayer.removeListener(listener)
    }

    override fun onTrackChanged(oldSource: PlayerSource?, newSource: PlayerSource?) {
        updateCurrentSource(store.playbackState.sourceId.value, newSource?.id)
    }

    private fun updateCurrentSource(previousId: String?, newId: String?) {
        // A null new id leaves the stored id unchanged.
        newId ?: return
        store.dispatch(PlaybackStateEvents.SourceIdStateEvent(newId))

        // Dispatch comes before the event, so the store already holds the new id when it fires;
        // null to A stores A silently, and A to A does nothing more.
        if (previousId == null || previousId == newId) return
        emitPlaylistTransition(previousId, newId)
    }

    private fun onSourceIdChanged(previousId: String?, newId: String?) {
        updateCurrentSource(previousId, newId)
    }

    private fun emitPlaylistTransition(previousId: String, newId: String) {
        // No event is emitted if either id is missing from sourceProvider.
        val previousSource = sourceProvider.getSourceById(previousId) ?: return
        val newSource = sourceProvider.getSourceById(newId) ?: return
        eventEmitter.emit(PlayerEvent.PlaylistTransition(previousSource, newSource))
    }
}
