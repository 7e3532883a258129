/*
 * Holds the five UTM campaign values, and any of them may be null.
 */
package app.utm

data class UtmParams(
    val source: String?,
    val medium: String?,
    val campaign: String?,
    val term: String?,
    val content: String?,
)
