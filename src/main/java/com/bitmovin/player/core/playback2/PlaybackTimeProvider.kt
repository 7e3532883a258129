/*
 * Reports the current time and the seekable range for the source from getNextSource, reading that
 * source's window information from the PlayerStore. During a seek the time is the seek's start or
 * target instead of the ExoPlayer position. When idle, the ExoPlayer position is mapped through
 * SeekPositions. Each getter falls back to 0.0 when there is no source or no usable state.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.drm2.microsToSeconds
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.playhead.PlayheadMode
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceStore

internal class PlaybackTimeProvider(
    private val store: PlayerStore,
    private val sourceProvider: SourceList,
    private val exoPlayer: ExoPlayerWrapper,
) : PlaybackTimeSource {

    /**
     * Null unless the next source exists and its window information is an ActiveTimeState. It
     * pairs that state with the source type for the range getters.
     */
    private val currentSourceAndType: Pair<ActiveTimeState, SourceType>?
        get() = sourceProvider.getNextSource()?.let { source ->
            val timeRangeState = store.get<SourceStore>(source.id).windowInformation.value
            (timeRangeState as? ActiveTimeState)?.let {
                it to source.config.type
            }
        }

    override fun getCurrentTime(): Double {
        // Any missing piece, such as no source or an idle playhead without window information,
        // yields 0.0.
        return sourceProvider.getNextSource()?.let { playerSource ->
            when (val playheadMode = store.playbackState.playheadMode.value) {
                is PlayheadMode.SeekPlayheadMode -> {
                    // While seeking, the from time is reported only if the seek started on this
                    // source; otherwise the result is 0.0.
                    if (playheadMode.from.sourceId == playerSource.id)
                        playheadMode.from.time
                    else
                        0.0
                }
                is PlayheadMode.IdlePlayheadMode -> {
                    store.get<SourceStore>(playerSource.id).windowInformation.value?.let {
                        SeekPositions.toSeekPosition(
                            windowInformation = it,
                            exoPlayerPositionMs = exoPlayer.currentPosition,
                            sourceType = playerSource.config.type
                        )
                    }
                }
                is PlayheadMode.SeekRequest -> playheadMode.time
            } ?: 0.0
        } ?: 0.0
    }

    override fun getSeekableBehind(): Double {
        return currentSourceAndType?.let { (windowInformation, sourceType) ->
            val filter = addOffset(
                windowInformation,
                positionUs = 0,
                sourceType = sourceType
            )
            // The offset at position 0 from addOffset is subtracted from minPosition minus
            // maxPosition, and the microseconds are converted to seconds.
            microsToSeconds(windowInformation.minPosition - windowInformation.maxPosition - filter)
        } ?: 0.0
    }

    override fun getSeekableAhead(): Double {
        return currentSourceAndType?.let { (windowInformation, sourceType) ->
            val filter = addOffset(
                windowInformation,
                positionUs = 0,
                sourceType = sourceType
            )
            // With maxPosition 10,000,000 µs and an offset of 0, this returns 10.0 seconds.
            microsToSeconds(windowInformation.maxPosition - filter)
        } ?: 0.0
    }

    override fun dispose() = Unit
}
