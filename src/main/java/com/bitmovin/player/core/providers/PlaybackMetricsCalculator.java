/*
 * Computes four nullable Double metrics from a String argument and an ExoPlayerInfo snapshot.
 */
package com.bitmovin.player.core.providers;

public interface PlaybackMetricsCalculator {

    Double evaluateBufferedPosition(String poi2, ExoPlayerInfo poi);

    Double evaluateWindowStartTime(String poi2, ExoPlayerInfo poi);

    Double evaluatePeriodPosition(String poi2, ExoPlayerInfo poi);

    Double evaluateLiveOffset(String poi2, ExoPlayerInfo poi);
}
