/*
 * Holds failure screen text, with a mutable subtitle and two visibility flags that start true; the
 * fluent setters return the same instance so calls can be chained.
 */
package app.ui.factory

data class FailureScreenText(
    val title: String,
    val description: TextDescription? = null,
    val highlight: String? = null
) {
    /**
     * As body properties, subtitle and both flags are left out of equals, hashCode and toString,
     * and copy resets them.
     */
    var subtitle: String? = null
    private var primaryVisible = true
    private var secondaryVisible = true

    val isPrimaryVisible: Boolean
        get() = primaryVisible

    val isSecondaryVisible: Boolean
        get() = secondaryVisible

    fun setPrimaryVisible(isVisible: Boolean): FailureScreenText {
        primaryVisible = isVisible
        return this
    }

    fun setSecondaryVisible(isVisible: Boolean): FailureScreenText {
        secondaryVisible = isVisible
        return this
    }
}
