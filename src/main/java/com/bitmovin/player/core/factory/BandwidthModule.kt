/*
 * Creates the coroutine scope provider and the bandwidth meter used by data sources. The kind of
 * meter follows tweaksConfig.bandwidthMeterType. Both kinds are seeded with the same
 * initialBandwidthEstimateOverride from adaptationConfig.
 */
package com.bitmovin.player.core.factory

import android.content.Context
import com.bitmovin.player.api.BandwidthMeterType
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.datasource.BandwidthTrackerFactory
import com.bitmovin.player.core.datasource.BandwidthTrackingListener

internal abstract class BandwidthModule {
    companion object {

        fun createScopeProvider(): ScopeProvider {
            return ScopeProvider.create()
        }

        fun createBandwidthMeter(
            context: Context,
            playerConfig: PlayerConfig,
        ): BandwidthTrackingListener {
            val bandwidthMeterType = playerConfig.tweaksConfig.bandwidthMeterType

            // Default passes only its weight limit to the plain tracker. Experimental instead
            // passes its sliding-percentile sample count, percentile and minimum transferred bytes
            // to the estimator-based tracker.
            return when (bandwidthMeterType) {
                is BandwidthMeterType.Default -> BandwidthTrackerFactory.createBandwidthTracker(
                    context = context,
                    initialBitrateEstimate = playerConfig.adaptationConfig.initialBandwidthEstimateOverride,
                    weightLimit = bandwidthMeterType.bandwidthEstimateWeightLimit,
                )

                is BandwidthMeterType.Experimental -> BandwidthTrackerFactory.createBandwidthTrackerWithEstimator(
                    context = context,
                    initialBitrateEstimate = playerConfig.adaptationConfig.initialBandwidthEstimateOverride,
                    slidingPercentileMaxSampleCount = bandwidthMeterType.slidingPercentileMaxSampleCount,
                    slidingPercentile = bandwidthMeterType.slidingPercentile,
                    minBytesTransferred = bandwidthMeterType.minBytesTransferred,
                )
            }
        }
    }
}
