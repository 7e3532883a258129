/*
 * Helpers for the ad session: reading an ad item's source tag, skipping content that an ad
 * replaces, and posting play or pause onto a Handler's thread.
 */
package com.bitmovin.player.core.ads4

import android.os.Handler
import com.bitmovin.player.api.Player
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.playback.PlaybackController2
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.state.PlayerStore

internal fun AdItemState.getSourceTag(): String {
    // sourceIndex must be a valid index into adItem.sources, or this throws.
    return adItem.sources[sourceIndex].tag
}

internal fun AdItemState.seekAfterReplacedContent(
    store: PlayerStore,
    timeService: LiveSyncController,
    playbackService: PlaybackController2,
    onApplied: () -> Unit,
) {
    val duration = adItem.replaceContentDuration
    // A duration of zero or less returns early, so nothing moves and onApplied is not called.
    val replacementDuration = duration.takeIf { it > 0.0 } ?: return

    if (playbackService.isLive) {
        // Shifts live playback by the replaced span; the offset is clamped so it never goes above
        // zero.
        playbackService.timeShift((timeService.timeShift + replacementDuration).coerceAtMost(0.0), false)
    } else {
        val contentDuration = updatePositionSeconds(timeService.duration)
        // For example, a contentDuration of 30.0 plus a replacementDuration of 15.0 gives a target
        // of 45.0.
        val candidate = contentDuration + replacementDuration
        // Only seek forward past the replaced content.
        if (candidate > store.playbackState.time.value) {
            playbackService.seekWithin(candidate, false)
        }
    }
    // This runs after either branch, even when the seek was skipped.
    onApplied()
}

internal fun Player.schedulePause(mainHandler: Handler) {
    mainHandler.post {
        pause()
    }
}

internal fun Player.schedulePlay(mainHandler: Handler) {
    mainHandler.post {
        play()
    }
}
