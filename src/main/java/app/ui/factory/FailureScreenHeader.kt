/*
 * Pairs a failure screen's text with an optional header illustration.
 */
package app.ui.factory

data class FailureScreenHeader(
    val text: FailureScreenText,
    val image: Illustration?
)
