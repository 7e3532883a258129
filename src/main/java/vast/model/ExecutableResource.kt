/*
 * Immutable value whose three fields, apiFramework, type and reference, are all required strings.
 */
package vast.model

data class ExecutableResource(
    val apiFramework: String,
    val type: String,
    val reference: String
)
