/*
 * Pairs an optional image string with an optional name; either may be null.
 */
package app.data

data class AttrsUserComponentImage(
    val image: String?,
    val name: String?,
)
