/*
 * Bridges player events to the metadata Schedule of the current source, so that the schedule's
 * metadata is emitted as PlayerEvent.Metadata in step with playback. Construction registers a
 * MetadataEventListener with ExoPlayer and the renderer report processor, attaches the initial
 * schedule and subscribes to eight player events. Seek and TimeShift disable the schedule, and
 * Seeked and TimeShifted resync it to the store's current time. TimeChanged ticks push the time
 * into the schedule on the main scope. The needsPlaybackSync flag makes Playing resync only once
 * after construction, a playlist transition or the end of playback, and dispose undoes each
 * registration.
 */
package com.bitmovin.player.core.metadata2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.drm2.Schedule
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.RendererReportProcessor2
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.state.PlayerStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class PlayerEventBridge(
    scopeProvider: ScopeProvider,
    private val playerStore: PlayerStore,
    private val eventEmitter: EventEmitter3,
    private val sourceProvider: SourceList,
    private val exoPlayer: ExoPlayerWrapper,
    private val rendererReportProcessor: RendererReportProcessor2,
): PlaybackSyncHandler {
    private val metadataListener = MetadataEventListener(
        scopeProvider,
        playerStore,
        sourceProvider,
        eventEmitter,
        exoPlayer,
    )

    private val scope: CoroutineScope = scopeProvider.createMainScope()
    /**
     * True until a sync runs, and set back to true on playlist transition and on playback
     * finishing. For example, the first Playing after a transition syncs, and later Playing
     * events, such as after a pause, are ignored.
     */
    private var needsPlaybackSync = true

    /**
     * Looked up on every call rather than cached, so after a transition it resolves to whatever
     * sourceProvider.getNextSource() returns at that moment. When it is null, every operation on
     * it is skipped.
     */
    private fun currentSourceHandle() = sourceProvider.getNextSource()?.schedule

    init {
        exoPlayer.addAnalyticsListener(metadataListener)
        rendererReportProcessor.setSourceCallback(metadataListener)
        // Attaches the emit callback to the schedule that exists at construction; later schedules
        // are attached by onPlaylistTransition.
        swapSources(null, currentSourceHandle())
        eventEmitter.on<PlayerEvent.PlaylistTransition>(::onPlaylistTransition)
        eventEmitter.on<PlayerEvent.Playing>(::onPlaying)
        eventEmitter.on<PlayerEvent.TimeShifted>(::onTimeShifted)
        eventEmitter.on<PlayerEvent.TimeShift>(::onTimeShift)
        eventEmitter.on<PlayerEvent.Seeked>(::onSeeked)
        eventEmitter.on<PlayerEvent.Seek>(::onSeek)
        eventEmitter.on<PlayerEvent.PlaybackFinished>(::onPlaybackFinished)
        eventEmitter.on<PlayerEvent.TimeChanged>(::onTimeChanged)
    }

    private fun syncToTime(time: Double?) {
        needsPlaybackSync = false
        // With no time, the schedule is only enabled and keeps its current position.
        if (time == null) {
            currentSourceHandle()?.enable()
            return
        }

        currentSourceHandle()?.enable()
        currentSourceHandle()?.syncTo(TimeUtils.toMillis(time))
    }

    private fun disableSync() {
        currentSourceHandle()?.disable()
    }

    override fun dispose() {
        metadataListener.dispose()

        // Cancelling the scope drops any updateTime coroutines from onTimeChanged that have not
        // yet run.
        scope.cancel()
        rendererReportProcessor.setSourceCallback(null)
        exoPlayer.removeAnalyticsListener(metadataListener)

        eventEmitter.off(::onPlaylistTransition)
        eventEmitter.off(::onPlaying)
        eventEmitter.off(::onTimeShifted)
        eventEmitter.off(::onTimeShift)
        eventEmitter.off(::onSeeked)
        eventEmitter.off(::onSeek)
        eventEmitter.off(::onPlaybackFinished)
        eventEmitter.off(::onTimeChanged)
    }

    /**
     * Only the holder's metadata and type reach the event; the timestamp is not forwarded.
     */
    private fun emitMetadata(timestamp: Long, holder: MetadataHolder) {
        eventEmitter.emit(PlayerEvent.Metadata(holder.metadata, holder.type))
    }

    private fun onPlaylistTransition(transition: PlayerEvent.PlaylistTransition) {
        val from = (transition.from as PlayerSource).schedule
        val to = (transition.to as PlayerSource).schedule

        swapSources(from, to)
        needsPlaybackSync = true
    }

    private fun swapSources(from: Schedule?, to: Schedule?) {
        if (from != null) {
            // Detaching the callback before reset keeps the outgoing schedule from emitting
            // metadata for a source that is no longer playing.
            from.setMetadataListener(null)
            from.reset()
        }
        if (to != null) {
            to.setMetadataListener(::emitMetadata)
            to.enable()
        }
    }

    private fun onPlaying(playing: PlayerEvent.Playing) {
        if (!needsPlaybackSync) {
            return
        }

        syncToTime(playing.time)
    }

    /**
     * Seek and TimeShift only disable the schedule; the matching Seeked or TimeShifted event
     * re-enables it and resyncs it from the store's current time.
     */
    private fun onSeek(ignored: PlayerEvent.Seek) {
        disableSync()
    }

    private fun onTimeShift(ignored: PlayerEvent.TimeShift) {
        disableSync()
    }

    private fun onSeeked(ignored: PlayerEvent.Seeked) {
        syncToTime(playerStore.playbackState.currentTime.value)
    }

    private fun onTimeShifted(ignored: PlayerEvent.TimeShifted) {
        syncToTime(playerStore.playbackState.currentTime.value)
    }

    private fun onPlaybackFinished(ignored: PlayerEvent.PlaybackFinished) {
        currentSourceHandle()?.reset()
        needsPlaybackSync = true
    }

    private fun onTimeChanged(timeChanged: PlayerEvent.TimeChanged) {
        currentSourceHandle()?.let {
            // Each tick launches its own coroutine, and the schedule used is the one current when
            // the event arrives.
            scope.launch { it.updateTime(TimeUtils.toMillis(timeChanged.time)) }
        }
    }

}
