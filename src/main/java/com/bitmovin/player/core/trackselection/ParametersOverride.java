/*
 * Callback that BitmovinTrackSelector.getParameters uses to replace the parameters for a period,
 * given the source id that period belongs to.
 */
package com.bitmovin.player.core.trackselection;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

public interface ParametersOverride {
    DefaultTrackSelector.Parameters applyOverride(DefaultTrackSelector.Parameters parameters, String sourceId, MediaSource.MediaPeriodId mediaPeriodId, MappingTrackSelector.MappedTrackInfo mappedTrackInfo);
}
