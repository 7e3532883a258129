/*
 * Models detail-screen intents, such as asking to see a content's description from an optional
 * start time.
 */
package app.detail

sealed class DetailIntent {
    data class SeeDescription(val contentId: String, val startTime: Long?) : DetailIntent()
}
