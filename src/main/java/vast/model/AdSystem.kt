/*
 * Immutable value pairing a required name with an optional version string.
 */
package vast.model

data class AdSystem(
    val name: String,
    val version: String?
)
