/*
 * Immutable value holding a required url and an optional id.
 */
package vast.model

data class ClickThrough(
    val id: String?,
    val url: String
)
