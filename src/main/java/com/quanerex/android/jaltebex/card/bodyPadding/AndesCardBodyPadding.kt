package com.quanerex.android.jaltebex.card.bodyPadding

import java.util.Locale

/**
 * Inner space of the body of an Andes card.
 */
enum class AndesCardBodyPadding {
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
        fun fromString(value: String?): AndesCardBodyPadding =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: NONE

        @JvmStatic
        fun a(value: String?): AndesCardBodyPadding = fromString(value)

        operator fun get(value: String?): AndesCardBodyPadding = fromString(value)
    }
}
