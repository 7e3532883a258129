/*
 * Pairs channel id and name with optional start time and image.
 */
package schedule

data class SelreTixParams(
    val channelId: String,
    val channelName: String,
    val startTime: Long?,
    val fallbackImage: String?,
)
