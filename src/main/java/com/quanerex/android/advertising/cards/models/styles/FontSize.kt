/*
 * Maps font size names to dimension resource ids. findSize returns the matching entry's resource
 * id rather than a measured size, and null for null, blank or unknown names.
 */
package com.quanerex.android.advertising.cards.models.styles

import com.quanerex.android.advertising.cards.R

import androidx.annotation.Keep

@Keep
internal enum class FontSize(val id: String, val size: Int) {
    /**
     * Ids have no underscores, so input must read "XXXSMALL", not "XXX_SMALL", to match.
     */
    XXX_SMALL("XXXSMALL", R.dimen.andes_text_size_500),
    XX_SMALL("XXSMALL", R.dimen.andes_text_size_400),
    X_SMALL("XSMALL", R.dimen.andes_text_size_200),
    SMALL("SMALL", R.dimen.andes_text_size_100),
    MEDIUM("MEDIUM", R.dimen.andes_text_size_75),
    LARGE("LARGE", R.dimen.andes_text_size_50),
    X_LARGE("XLARGE", R.dimen.andes_text_size_150),
    XX_LARGE("XXLARGE", R.dimen.andes_text_size_300);

    companion object {
        // Matches the id case-insensitively; unknown ids give null
        fun findSize(value: String?): Int? =
            if (value.isNullOrBlank()) {
                null
            } else {
                val id = value.uppercase()
                values().firstOrNull { it.id == id }?.size
            }
    }
}
