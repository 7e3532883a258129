/*
 * Immutable value holding a metadata string with an optional xmlEncoded flag.
 */
package vast.model

data class AdParameters(
    val xmlEncoded: Boolean?,
    val metadata: String
)
