/*
 * Finds the support of one track by searching renderers whose type matches trackGroup.c for the
 * group. The first renderer containing the group answers, and FormatSupport(0) is returned when
 * none does.
 */
package com.bitmovin.player.core.quality

import M0.W_2
import androidx.media3.exoplayer.trackselection.MappingTrackSelector

fun MappingTrackSelector.MappedTrackInfo.findTrackIndex(trackGroup: W_2, trackIndex: Int): FormatSupport {
    for (i in 0 until rendererCount) {
        if (getRendererType(i) == trackGroup.c) {
            val groupIndex = getTrackGroups(i).d(trackGroup)
            // A renderer of the right type that lacks the group is skipped.
            if (groupIndex == -1) {
                continue
            }
            return FormatSupport(getTrackSupport(i, groupIndex, trackIndex))
        }
    }

    return FormatSupport(0)
}
