package com.quanerex.android.jaltebex.card.padding

import java.util.Locale

/**
 * Inner space of an Andes card.
 */
enum class AndesCardPadding {
    NONE,
    SMALL,
    MEDIUM,
    LARGE,
    XLARGE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give NONE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesCardPadding =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: NONE

        @JvmStatic
        fun a(value: String?): AndesCardPadding = fromString(value)

        operator fun get(value: String?): AndesCardPadding = fromString(value)
    }
}
