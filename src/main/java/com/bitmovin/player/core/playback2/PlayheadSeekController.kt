/*
 * Reacts to every playhead mode in the player store by applying seeks and time shifts to
 * ExoPlayer. For public requests, a Seek or TimeShift event is emitted at once, while the matching
 * Seeked or TimeShifted event waits until the mode returns to idle. The pending mode is the only
 * state linking the start and end events. The playback time translator is reset on each mode
 * change, and collection runs on a main scope until dispose cancels it.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.findWindowIndexForSource
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.playback.toExoSeekParameters
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.state.playback.PlayheadMode
import com.bitmovin.player.core.state.playback.SeekOrigin
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Applies playhead decisions to the underlying ExoPlayer.
 */
internal class PlayheadSeekController(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter3,
    private val sourceProvider: SourceList,
    private val exoPlayer: ExoPlayerWrapper,
    private val playbackTimeTranslator: ResettableComponent,
) : Disposable {
    private val scope = scopeProvider.createMainScope()

    /**
     * Set only by public seeks or time shifts and cleared on the next idle mode; a newer public
     * request overwrites an older one, so only the latest gets its completion event.
     */
    private var pendingPlayheadMode: PlayheadMode? = null
    init {
        store.playbackState.playheadMode.asFlow()
            .onEach { processPlayheadModeChange(it) }
            .launchIn(scope)
    }
    private fun processPlayheadModeChange(mode: PlayheadMode) {
        playbackTimeTranslator.reset()
        when (mode) {
            is PlayheadMode.SeekPlayheadMode -> applySeek(mode)
            is PlayheadMode.SeekRequest -> applyTimeShift(mode)
            is PlayheadMode.IdlePlayheadMode -> emitPendingEvent()
        }
    }

    private fun emitPendingEvent() {
        when (pendingPlayheadMode) {
            is PlayheadMode.SeekPlayheadMode -> eventEmitter.emit(PlayerEvent.Seeked())
            is PlayheadMode.SeekRequest -> eventEmitter.emit(PlayerEvent.TimeShifted())
            else -> {} //nothing to emit
        }
        // Cleared so that later idle modes do not repeat the completion event.
        pendingPlayheadMode = null
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun createSeekEvent(seek: PlayheadMode.SeekPlayheadMode): PlayerEvent.Seek {
        return PlayerEvent.Seek(
            SeekPosition(
                sourceProvider.getSourceById(seek.from.sourceId),
                seek.from.time,
            ),
            SeekPosition(
                sourceProvider.getSourceById(seek.to.sourceId),
                seek.to.time,
            ),
        )
    }

    private fun applySeek(seek: PlayheadMode.SeekPlayheadMode) {
        // Internal seeks still move the player but emit no events and leave any pending mode
        // untouched.
        if (seek.origin == SeekOrigin.Public) {
            pendingPlayheadMode = seek
            eventEmitter.emit(createSeekEvent(seek))
        }
        // The target source must have a window in the current timeline; otherwise error throws
        // IllegalStateException, after any Seek event has already been emitted.
        val index = findWindowIndexForSource(exoPlayer.currentTimeline, seek.to.sourceId)
            ?: error("No window index found for seek target ${seek.to}")
        exoPlayer.seekTo(index, TimeUtils.toMillis(seek.to.time))
    }

    private fun createTimeShiftEvent(request: PlayheadMode.SeekRequest): PlayerEvent.TimeShift {
        return PlayerEvent.TimeShift(request.type, request.offset)
    }

    private fun applyTimeShift(request: PlayheadMode.SeekRequest) {
        if (request.origin == SeekOrigin.Public) {
            pendingPlayheadMode = request
            eventEmitter.emit(createTimeShiftEvent(request))
        }
        // The offset is resolved against the active source's window, which must be
        // LiveWindowInformation, or the cast throws.
        val sourceStore = store.getStore(SourceStore::class, store.playbackState.activeSourceId.value)
        val targetPosition = TimeUtils.toMillis(
            TimeShiftPositions.getTimeShiftedPosition(
                sourceStore.windowInformation.value as LiveWindowInformation,
                request.offset,
                sourceProvider.currentSource.config.type,
            )
        )
        val seekMode = request.seekMode
        val parameters = seekMode?.toExoSeekParameters()

        // Without a seek mode, no seek parameters are passed to the wrapper.
        if (parameters == null) {
            exoPlayer.seekTo(targetPosition)
        } else {
            exoPlayer.seekTo(targetPosition, parameters)
        }
    }
}
