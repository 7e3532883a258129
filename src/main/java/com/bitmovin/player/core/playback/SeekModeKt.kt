/*
 * Maps each SeekMode to the media3 SeekParameters constant of the same kind. The when expression
 * has no else branch, so adding a SeekMode value breaks compilation until it is mapped.
 */
package com.bitmovin.player.core.playback

import androidx.media3.exoplayer.SeekParameters
import com.bitmovin.player.api.SeekMode

internal fun SeekMode.toExoSeekParameters(): SeekParameters =
    when (this) {
        SeekMode.Exact -> SeekParameters.EXACT
        SeekMode.NextSync -> SeekParameters.NEXT_SYNC
        SeekMode.ClosestSync -> SeekParameters.CLOSEST_SYNC
        SeekMode.PreviousSync -> SeekParameters.PREVIOUS_SYNC
    }
