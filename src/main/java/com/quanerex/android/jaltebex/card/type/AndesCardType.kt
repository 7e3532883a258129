package com.quanerex.android.jaltebex.card.type

import java.util.Locale

/**
 * Coloured stripe of an Andes card.
 */
enum class AndesCardType {
    NONE,
    HIGHLIGHT,
    ERROR,
    WARNING,
    SUCCESS;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give NONE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesCardType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: NONE

        @JvmStatic
        fun a(value: String?): AndesCardType = fromString(value)

        operator fun get(value: String?): AndesCardType = fromString(value)
    }
}
