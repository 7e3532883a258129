/*
 * Pairs a static resource's URL with its creative type string.
 */
package vast.model

data class StaticResource(
        val creativeType: String,
        val url: String
)
