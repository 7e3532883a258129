package analytics

import ad.result.AdResult
import analytics.core.AnalyticsConfig
import analytics.core.DefaultMetadata
import analytics.core.PlayerAnalyticsBase
import analytics.core.SourceCustomData
import analytics.core.SourceMetadata
import android.content.Context
import com.bitmovin.analytics.bitmovin.player.BitmovinPlayerCollector
import com.bitmovin.player.api.source.Source

/**
 * Analytics API that keeps metadata and custom data per player source, on top of the shared base.
 */
interface BitmovinAnalytics : PlayerAnalyticsBase {

    /**
     * The Factory used to obtain an instance of [BitmovinAnalytics].
     */
    companion object Factory {
        // Read once when the factory is initialized.
        val version: String = AdResult.instance.version

        /**
         * Create an instance of [BitmovinAnalytics] backed by a [BitmovinPlayerCollector].
         *
         * @param context the Android [Context].
         * @param analyticsConfig the configuration passed to the collector.
         * @param defaultMetadata metadata applied to the collector which is not specific to each source.
         * @return an implementation of [BitmovinAnalytics].
         */
        fun createAnalytics(context: Context, analyticsConfig: AnalyticsConfig, defaultMetadata: DefaultMetadata): BitmovinAnalytics {
            // The collector itself is returned, so it must implement this interface; default
            // metadata is applied through h before the caller gets the instance.
            return BitmovinPlayerCollector(analyticsConfig, context).apply {
                this.h(defaultMetadata)
            }
        }
    }

    /**
     * Set the source metadata for the given [com.bitmovin.player.api.source.Source].
     *
     * @param source the source associated with the metadata.
     * @param sourceMetadata the metadata for this source.
     */
    fun setSourceMetadata(source: Source, sourceMetadata: SourceMetadata)

    /**
     * Set the source custom data for the given [com.bitmovin.player.api.source.Source].
     *
     * @param source the source associated with the custom data.
     * @param sourceCustomData custom data for this source.
     */
    fun setCustomData(source: Source, sourceCustomData: SourceCustomData)
}
