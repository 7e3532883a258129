/*
 * Pairs a plain event name string with its URI.
 */
package vast.model

data class Tracking(
        val event: String,
        val uri: String
)
