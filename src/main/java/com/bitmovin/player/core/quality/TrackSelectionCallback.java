/*
 * Receives the selection chosen for a given combined period id.
 */
package com.bitmovin.player.core.quality;

import M0.Z_2;
import com.bitmovin.player.core.source.CombinedPeriodId;

public interface TrackSelectionCallback {
    void onTrackSelected(CombinedPeriodId combinedPeriodId, Z_2 selection);
}
