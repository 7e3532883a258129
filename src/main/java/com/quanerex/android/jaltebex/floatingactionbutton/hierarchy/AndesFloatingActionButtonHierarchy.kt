package com.quanerex.android.jaltebex.floatingactionbutton.hierarchy

import java.util.Locale

/**
 * Fill of an Andes floating action button.
 */
enum class AndesFloatingActionButtonHierarchy {
    LOUD,
    QUIET;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LOUD.
         */
        @JvmStatic
        fun fromString(value: String?): AndesFloatingActionButtonHierarchy =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LOUD

        @JvmStatic
        fun a(value: String?): AndesFloatingActionButtonHierarchy = fromString(value)

        operator fun get(value: String?): AndesFloatingActionButtonHierarchy = fromString(value)
    }
}
