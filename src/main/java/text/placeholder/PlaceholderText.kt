package text.placeholder

import app.callback.UnaryFunction
import app.ui.links.LinkConfig
import app.ui.links.LinkRange

/**
 * Adapter for managing placeholder texts with clickable links.
 */
internal class PlaceholderText(
    private val wording: String,
    private val listener: UnaryFunction
) {

    /**
     * Removes every numbered placeholder such as {0} or {12}, giving the text as it is shown.
     */
    val plainText: String = wording.replace("\\{\\d+\\}".toRegex(), "")

    /**
     * Finds the indices of the placeholders in the text.
     *
     * @return the range between the placeholders.
     */
    fun placeholderRanges(): LinkRange {
        // -1 when the text has no {0}.
        val start = wording.indexOf("{0}")
        val cleaned = wording.replace("{0}", "")
        // Searched after {0} is removed, so the index lines up with plainText when {0} comes
        // first; e.g. "Read {0}terms{1}" gives 5..10.
        val end = cleaned.indexOf("{1}")
        return LinkRange(start, end)
    }

    /**
     * Builds the link configuration for the placeholder text.
     *
     * @return the link configuration with the clickable range.
     */
    fun toStyledText(): LinkConfig {
        // Only the span from {0} to {1} is made clickable.
        val links = listOf(placeholderRanges())

        return LinkConfig(links, listener)
    }
}
