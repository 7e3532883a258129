/*
 * Pricing model, currency and value, all stored as plain strings.
 */
package vast.model

data class Pricing(
        val model: String,
        val currency: String,
        val value: String
)
