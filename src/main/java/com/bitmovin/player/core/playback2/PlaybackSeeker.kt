/*
 * Turns seek requests into SeekAction dispatches on the PlayerStore, recording the source and time
 * the playhead leaves and the one it moves to. The dispatch is skipped when the target is the
 * current source and that source's window information is in an active state.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.playhead.ActionArgs
import com.bitmovin.player.core.playhead.PlayheadMode
import com.bitmovin.player.core.playhead.SeekOrigin
import com.bitmovin.player.core.state.PlaybackStateEvents.SeekAction
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceStore

internal class PlaybackSeeker(private val store: PlayerStore) : SeekListener {

    private val currentSourceId : String
        get() = store.playbackState.sourceId.value

    private fun getStreamState(id: String) = store.get<SourceStore>(id).windowInformation.value

    override fun onSeek(to: PlayerSource, time: Double, isPublic: Boolean) {
        val fromSourceId = currentSourceId

        // A seek within the current source still dispatches when its window information is null or
        // not active, and a seek to any other source always dispatches.
        if(fromSourceId == to.id) {
            val streamState = getStreamState(to.id)
            if (streamState != null && streamState.isActiveState()) {
                // The requested source is the current one and its state is active: no seek action is dispatched
                return
            }
        }

        // The from time is the store's current playback time, and isPublic picks the seek origin.
        // A negative target is clamped, so -3.5 becomes 0.0.
        store.dispatch(
            SeekAction(
                seekMode = PlayheadMode.SeekPlayheadMode(
                    from = ActionArgs(fromSourceId, store.playbackState.time.value),
                    to = ActionArgs(to.id, time.coerceAtLeast(0.0)),
                    origin = if (isPublic) SeekOrigin.Public else SeekOrigin.Internal,
                )
            )
        )
    }
}
