/*
 * Immutable value pairing a required name with an optional id.
 */
package vast.model

data class Advertiser(
    val id: String?,
    val name: String
)
