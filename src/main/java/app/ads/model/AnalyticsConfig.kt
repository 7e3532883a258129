/*
 * Holds an optional analytics key, user id and source metadata.
 */
package app.ads.model

data class AnalyticsConfig(
    val analyticsKey: String?,
    val userId: String?,
    val sourceMetadataComponent: SourceMetadataComponent?,
)
