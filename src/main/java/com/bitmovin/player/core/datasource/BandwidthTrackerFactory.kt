package com.bitmovin.player.core.datasource

import android.content.Context
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.upstream.experimental.ExponentialWeightedAverageTimeToFirstByteEstimator
import bandwidth.EstimatorBandwidthMeter
import bandwidth.ParallelSampleBandwidthEstimator
import bandwidth.PercentileBandwidthStatistic

/**
 * Factory to create bandwidth trackers.
 */
internal object BandwidthTrackerFactory {

    /**
     * Creates a [BandwidthTrackingListener] backed by a [DefaultBandwidthMeter] from the given builder.
     * @param context Context used to create the default builder.
     * @param slidingWindowMaxWeight Initial bitrate estimate; 1 000 000 is used when null or negative.
     * @param histogramMaxSamples Sliding window maximum weight; 2000 is used when negative.
     * @param builder upstream builder for [DefaultBandwidthMeter.Builder]
     */
    fun createBandwidthTrackerFromBuilder(
        context: Context,
        slidingWindowMaxWeight: Long?,
        histogramMaxSamples: Int,
        builder: DefaultBandwidthMeter.Builder = DefaultBandwidthMeter.Builder(context),
    ): BandwidthTrackingListener {

        // A negative count is treated as unset, so zero is kept as a real value while any negative
        // number becomes the 2000 default.
        val histogramMaxSamplesOrNull = if (histogramMaxSamples < 0) {
            null
        } else {
            histogramMaxSamples
        }

        // The parameter names are crossed here: histogramMaxSamples feeds the sliding window
        // weight, and slidingWindowMaxWeight feeds the initial bitrate estimate.
        val configuredBuilder = builder
            .setSlidingWindowMaxWeight(histogramMaxSamplesOrNull ?: 2000)

        // Null or negative falls back to 1_000_000; zero passes the check and is used as given.
        val slidingWindowMaxUs = slidingWindowMaxWeight?.takeIf { it >= 0 }
            ?: 1_000_000L

        // Network type changes keep the current estimate instead of resetting it.
        val bandwidthMeter = configuredBuilder.setInitialBitrateEstimate(slidingWindowMaxUs)
            .setResetOnNetworkTypeChange(false)
            .build()

        // The same meter is passed as both delegates, because DefaultBandwidthMeter is itself the
        // TransferListener that feeds its estimate.
        return BandwidthTrackingListener(bandwidthMeter, bandwidthMeter)
    }

    /**
     * Creates a [BandwidthTrackingListener] using an [ExponentialWeightedAverageTimeToFirstByteEstimator].
     * @param context Context used to create the default builder.
     * @param slidingWindowMaxWeight Initial bitrate estimate, applied when not null.
     * @param histogramMaxSamples First value passed to the [PercentileBandwidthStatistic].
     * @param timeToFirstByteSamplingWeight Second value passed to the [PercentileBandwidthStatistic].
     * @param timeToFirstByteMaxWeight Value passed to the bandwidth estimator builder.
     * @param bandwidthMeterBuilder upstream builder for [EstimatorBandwidthMeter.Builder]
     * @param bandwidthEstimatorBuilder upstream builder for [ParallelSampleBandwidthEstimator.Builder]
     */
    fun createBandwidthTrackerWithEstimator(
        context: Context,
        slidingWindowMaxWeight: Long?,
        histogramMaxSamples: Int,
        timeToFirstByteSamplingWeight: Double,
        timeToFirstByteMaxWeight: Long,
        bandwidthMeterBuilder: EstimatorBandwidthMeter.Builder = EstimatorBandwidthMeter.Builder(context),
        bandwidthEstimatorBuilder: ParallelSampleBandwidthEstimator.Builder = ParallelSampleBandwidthEstimator.Builder(),
    ): BandwidthTrackingListener {
        val builder = bandwidthMeterBuilder
            .setTimeToFirstByteEstimator(
                ExponentialWeightedAverageTimeToFirstByteEstimator(),
            )
            .setBandwidthEstimator(
                bandwidthEstimatorBuilder
                    .setBandwidthStatistic(
                        PercentileBandwidthStatistic(histogramMaxSamples, timeToFirstByteSamplingWeight),
                    )
                    .setMinBytesTransferred(timeToFirstByteMaxWeight)
                    .build(),
            )

        // Without a value the builder keeps its own initial estimate; unlike the default-meter
        // path, a negative value is passed through unchanged.
        if (slidingWindowMaxWeight != null) {
            builder.setInitialBitrateEstimate(slidingWindowMaxWeight)
        }

        val bandwidthMeter = builder.build()

        // EstimatorBandwidthMeter serves as both the meter and its own transfer listener.
        return BandwidthTrackingListener(bandwidthMeter, bandwidthMeter)
    }
}
