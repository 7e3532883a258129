/*
 * Receives a period's array of track selections together with its CombinedPeriodId.
 */
package com.bitmovin.player.core.quality;

import com.bitmovin.player.core.source.CombinedPeriodId;

public interface TrackSelectionListener {
    void onTracksSelected(androidx.media3.exoplayer.trackselection.z_2[] trackSelections, CombinedPeriodId combinedPeriodId);
}
