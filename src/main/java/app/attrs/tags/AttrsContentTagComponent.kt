/*
 * Holds a rating text and a focusable flag, false by default.
 */
package app.attrs.tags

data class AttrsContentTagComponent(
    val ratingText: String,
    val focusable: Boolean = false
)
