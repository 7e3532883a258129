/*
 * Pairs a classification code with its description text.
 */
package app.restriction

data class RestrictionClassification(
    val code: String,
    val description: String
)
