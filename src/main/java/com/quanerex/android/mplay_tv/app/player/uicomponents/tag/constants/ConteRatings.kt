/*
 * Maps each age-rating label to the colour resource for its tag; each plain label and its
 * "A"-prefixed form share one colour.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.tag.constants

import app.resources.ColorIds

enum class ConteRatings(val rating: String, val colorResId: Int) {
    L("L", ColorIds.ratingL),
    A_L("AL", ColorIds.ratingL),
    TEN("10", ColorIds.rating10),
    A_TEN("A10", ColorIds.rating10),
    TWELVE("12", ColorIds.rating12),
    A_TWELVE("A12", ColorIds.rating12),
    FOURTEEN("14", ColorIds.rating14),
    A_FOURTEEN("A14", ColorIds.rating14),
    SIXTEEN("16", ColorIds.rating16),
    A_SIXTEEN("A16", ColorIds.rating16),
    EIGHTEEN("18", ColorIds.rating18),
    A_EIGHTEEN("A18", ColorIds.rating18),
    ;

    companion object {
        /**
         * Exact, case-sensitive search over every entry; returns null when no entry matches.
         */
        fun fromRating(rating: String): ConteRatings? =
            values().find { it.rating == rating }
    }
}
