/*
 * Holds an ad identifier as a registry string and value string.
 */
package vast.model

data class UniversalAdId2(
        val idRegistry: String,
        val idValue: String
)
