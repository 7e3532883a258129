/*
 * Holds a rating text and an isPG flag, both required.
 */
package app.attrs.tags

data class AttrsPlayerTagComponent(
    val ratingText: String,
    val isPG: Boolean
)
