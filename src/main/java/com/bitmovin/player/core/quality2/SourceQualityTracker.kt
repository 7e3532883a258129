/*
 * Turns video quality flow changes into VideoQualityChanged events, and reports the quality as
 * auto while connected. Two collectors started at construction share the stored quality and the
 * qualityReset flag. Connecting reports auto and sets the flag. Disconnecting reports the stored
 * quality again if the flag is still set, and a new quality clears the flag.
 */
package com.bitmovin.player.core.quality2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.state.SourceStore2
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SourceQualityTracker(
    private val sourceStore: SourceStore2,
    private val eventEmitter: EventEmitter4,
    private val trackSelector: BitmovinTrackSelector,
    scopeProvider: ScopeProvider,
) : Disposable {

    private val scope = scopeProvider.createMainScope()

    /**
     * Last quality taken from the flow, starting as auto; connecting does not replace it, so
     * disconnecting can report it again.
     */
    private var quality = VideoQualityContract.autoQuality
    /**
     * True from a Connected state until the next Disconnected state or new quality, whichever
     * comes first.
     */
    private var qualityReset = false

    init {
        scope.launch {
            sourceStore.playbackState.connectionState.flow.collect(ConnectionStateCollector())
        }

        scope.launch {
            sourceStore.trackState.trackStateSubRecord.videoQualityFlow.collect(QualityChangeCollector())
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun emitQualityChange(previousQuality: VideoQuality, newQuality: VideoQuality) {
        if (newQuality == previousQuality) {
            return
        }

        eventEmitter.emit(SourceEvent.VideoQualityChanged(previousQuality, newQuality))
    }

    private inner class ConnectionStateCollector : FlowCollector<ConnectionState> {
        override suspend fun emit(value: ConnectionState) {
            if (value == ConnectionState.Connected) {
                /* Report the quality as reset to auto; the track selection
                 * itself is left untouched. On disconnect the stored quality
                 * is reported again. */
                qualityReset = true
                emitQualityChange(quality, VideoQualityContract.autoQuality)
            } else if (value == ConnectionState.Disconnected) {
                val wasQualityReset = qualityReset
                if (wasQualityReset) {
                    qualityReset = false
                    emitQualityChange(VideoQualityContract.autoQuality, quality)
                }
            }
        }
    }

    private inner class QualityChangeCollector : FlowCollector<VideoQuality> {
        override suspend fun emit(value: VideoQuality) {
            // A value equal to the stored quality is ignored entirely, so neither the selection
            // invalidation nor the flag clearing happens.
            if (value == quality) return

            trackSelector.invalidateSelection()

            /* After a reset the previous quality is reported as auto. */
            val previousQuality = if (qualityReset) {
                qualityReset = false
                VideoQualityContract.autoQuality
            } else {
                quality
            }
            // Example: with 720p stored, Connected emits 720p to auto. Then 1080p arrives, emits
            // auto to 1080p and clears the flag, so a later Disconnected emits nothing.
            emitQualityChange(previousQuality, value)
            quality = value
        }
    }
}
