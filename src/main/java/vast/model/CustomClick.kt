/*
 * Immutable value holding a required url with an optional id.
 */
package vast.model

data class CustomClick(
    val id: String?,
    val url: String
)
