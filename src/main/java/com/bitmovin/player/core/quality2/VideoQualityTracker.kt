/*
 * Emits per-quality added and removed events, plus a combined change event, whenever the video
 * qualities for the current tracks change. A main-scope coroutine combines three inputs: the
 * current tracks, the per-key quality map, and whether the video track selection is connecting. It
 * picks the qualities of the matching key and compares them with the last reported list. While the
 * selection is connecting, that list counts as empty. dispose cancels the scope and ends the
 * collection.
 */
package com.bitmovin.player.core.quality2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.isConnectedOrConnecting
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.source.TrackKeyMatcher
import com.bitmovin.player.core.state.SourceStore2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Emits [SourceEvent.VideoQualitiesChanged] whenever available video qualities change.
 */
internal class VideoQualityTracker(
    scopeProvider: ScopeProvider,
    store: SourceStore2,
    eventEmitter: EventEmitter4,
) : Disposable {

    /**
     * Set while the selection is connecting; the stored list is then ignored when the previous
     * qualities are computed.
     */
    private var suppressed: Boolean = false
    private var qualities: List<VideoQuality> = emptyList()

    private val scope = scopeProvider.createMainScope()
    init {
        scope.launch {
            combine(
                store.player().tracks().state(),
                store.player().videoQualities().state(),
                store.readyOrOngoingSource().videoTrackSelection().state().map { it.isConnectedOrConnecting() },
            ) { current, mediaQualities, isConnectedOrConnecting ->
                // qualities of the first key that matches the current value, if any
                val key = mediaQualities.keys.firstOrNull { TrackKeyMatcher.matches(it, current) }
                // A null lookup result becomes an empty list in the collector.
                Pair(mediaQualities[key], isConnectedOrConnecting)
            }.collect { (sourceQualities, isConnectedOrConnecting) ->
                val newQualities = sourceQualities?.takeUnless { isConnectedOrConnecting }.orEmpty()
                val oldQualities = qualities.takeUnless { suppressed }.orEmpty()

                qualities = newQualities
                suppressed = isConnectedOrConnecting

                // List equality depends on order, so a reordered list passes this check.
                if (oldQualities == newQualities) {
                    return@collect
                }

                // subtract uses set semantics, so reordering alone adds or removes nothing but
                // still emits the changed event.
                oldQualities.subtract(newQualities).forEach { quality ->
                    eventEmitter.emit(SourceEvent.VideoQualityRemoved(quality))
                }
                newQualities.subtract(oldQualities).forEach { quality ->
                    eventEmitter.emit(SourceEvent.VideoQualityAdded(quality))
                }
                eventEmitter.emit(SourceEvent.VideoQualitiesChanged(oldQualities, newQualities))
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
