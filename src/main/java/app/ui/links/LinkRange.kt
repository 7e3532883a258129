package app.ui.links

import android.text.SpannableString

/**
 * Character span within a text, with end used as the exclusive bound checked against the text
 * length.
 */
class LinkRange (

    val start: Int,

    val end: Int,

) {

    /**
     * Validation rules for link selection ranges.
     *
     * Ensures:
     * - Start and end indices are non-negative.
     * - The range is properly ordered (start <= end).
     * - The range does not exceed the text length.
     */

    fun isValidFor(text: SpannableString): Boolean =
        start >= 0 && end >= 0 && start <= end && end <= text.length
}
