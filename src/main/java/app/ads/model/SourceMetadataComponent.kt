/*
 * Pairs an optional title and video id, used inside AnalyticsConfig.
 */
package app.ads.model

data class SourceMetadataComponent(
    val title: String?,
    val videoId: String?,
)
