/*
 * Announces how many characters remain once a field's text length hits exactly 80% of its maximum.
 * It does this only when that maximum is at least the threshold, which defaults to 20.
 */
package andes.accessibility

import android.view.View
import com.quanerex.android.mplay_tv.R

class CharacterCountAnnouncer {

    /** Announces the remaining characters once the text reaches 80% of [maxLength]. */
    fun announceRemaining(
        view: View,
        maxLength: Int,
        threshold: Int = THRESHOLD_CHARACTER_COUNT,
        text: String,
    ) {
        if (maxLength >= threshold) {
            // Integer division rounds down. A maxLength of 25 gives a limit of 20 with 5
            // remaining. A maxLength of 21 gives 16 with 5 remaining.
            val characterLimitForAnnouncement = maxLength * PERCENTAGE_OF_ANNOUNCE / 100
            val charactersToBeTyped = maxLength - characterLimitForAnnouncement

            // The match must be exact, so a jump past the limit, such as a paste, announces
            // nothing.
            if (text.length == characterLimitForAnnouncement) {
                val announceText = view.context.resources.getQuantityString(
                    R.plurals.andes_textfield_accessibility_remaining_characters,
                    charactersToBeTyped,
                    charactersToBeTyped,
                )
                view.announceForAccessibility(announceText)
            }
        }
    }

    companion object {
        private const val THRESHOLD_CHARACTER_COUNT: Int = 20
        private const val PERCENTAGE_OF_ANNOUNCE: Int = 80
    }
}
