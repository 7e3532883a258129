/*
 * Immutable value holding a required url plus optional type and language strings.
 */
package vast.model

data class ClosedCaptionFile(
    val url: String,
    val type: String?,
    val language: String?
)
