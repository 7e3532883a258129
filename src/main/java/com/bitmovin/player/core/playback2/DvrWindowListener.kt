/*
 * Turns ExoPlayer timeline changes into seekable-window updates for one source. On each change it
 * finds that source's window, maps it to window information, keeps the previous live edge and
 * maximum position, and dispatches the result to the source store. A mapping failure becomes a
 * source error event instead of escaping the listener callback.
 */
package com.bitmovin.player.core.playback2

import androidx.media3.common.Player
import androidx.media3.common.Timeline
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.findWindowForSource
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.state.SourceStore2

/**
 * A listener that gets triggered upon active window changes to provide
 * the latest DVR WindowInfo to the active source.
 */
internal class DvrWindowListener(
    private val sourceId: String,
    private val store: SourceStore2,
    private val eventEmitter: EventEmitter4,
    private val exoPlayer: ExoPlayerWrapper,
) : Disposable, Player.Listener {

    init {
        exoPlayer.addListener(this)
    }

    override fun dispose() {
        exoPlayer.removeListener(this)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // The previous window information is read before mapping so its live edge and maximum
        // position can be carried over.
        val sourceStore = store.getStore(SourceStore::class, sourceId)
        val existingWindowInformation = sourceStore.windowInformation.value
        val updateTimeline = try {
            val activeWindow = findWindowForSource(timeline, sourceId) ?: return
            // Placeholder windows are skipped, so the store keeps its last real window until a
            // non-placeholder one appears.
            if (activeWindow.isPlaceholder) {
                return
            }

            WindowMapper.toTimeline(activeWindow) ?: return
        } catch (e: Exception) {
            eventEmitter.emit(
                SourceEvent.Error(
                    SourceErrorCode.General,
                    e.message ?: "Unable to process DVR window",
                ),
            )
            return
        }

        // Without earlier information, the freshly mapped window is dispatched unchanged.
        val windowInformation = existingWindowInformation?.let { // reuse maxPosition and liveEdge if present
            updateTimeline.withLiveEdge(it.maxPosition, it.liveEdge)
        } ?: updateTimeline

        store.dispatch(PlayerActions.SourceTimelineUpdate(sourceId, windowInformation))
    }
}
