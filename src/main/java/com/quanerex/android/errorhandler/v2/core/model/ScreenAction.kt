package com.quanerex.android.errorhandler.v2.core.model

/**
 * Action configuration for error screens, representing the button text and click action.
 *
 * @property text The text displayed on the action button in the error screen.
 * @property action The function to execute when the action button is clicked.
 */
data class ScreenAction(
    val text: String = "",
    val action: (() -> Unit)? = null
) {
    /**
     * Returns true if this action has no meaningful content (blank text).
     */
    fun isBlank(): Boolean = text.isBlank()
}
