/*
 * Immutable value of a required url and an optional id; equality compares both fields.
 */
package vast.model

data class ClickTracking(
    val id: String?,
    val url: String
)
