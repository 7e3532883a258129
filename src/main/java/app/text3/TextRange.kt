/*
 * Holds start and end offsets and checks them against a SpannableString.
 */
package app.text3

import android.text.SpannableString

class TextRange(
    val start: Int,
    val end: Int
) {
    /**
     * Returns true only when 0 <= start <= end <= length. For example, 2..5 fits a 5-character
     * text, but 3..6 does not.
     */
    fun isWithin(text: SpannableString): Boolean {
        return start >= 0 && end >= 0 && start <= end && end <= text.length
    }
}
