/*
 * Immutable value holding a required url and an optional id.
 */
package vast.model

data class Impression(
    val url: String,
    val id: String?
) {
    /**
     * Empty, but lets extension functions be declared on Impression.Companion.
     */
    companion object
}
