package com.quanerex.android.jaltebex.button.hierarchy

import java.util.Locale

/**
 * Look of an AndesButton: LOUD fills it with the accent colour, QUIET with a pale accent, TRANSPARENT shows only its text.
 */
enum class AndesButtonHierarchy {
    LOUD,
    QUIET,
    TRANSPARENT;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LOUD.
         */
        @JvmStatic
        fun fromString(value: String?): AndesButtonHierarchy =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LOUD

        @JvmStatic
        fun a(value: String?): AndesButtonHierarchy = fromString(value)

        operator fun get(value: String?): AndesButtonHierarchy = fromString(value)
    }
}
