package com.quanerex.android.jaltebex.card.hierarchy

import java.util.Locale

/**
 * Fill of an Andes card.
 */
enum class AndesCardHierarchy {
    PRIMARY,
    SECONDARY,
    SECONDARY_DARK;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give PRIMARY.
         */
        @JvmStatic
        fun fromString(value: String?): AndesCardHierarchy =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: PRIMARY

        @JvmStatic
        fun a(value: String?): AndesCardHierarchy = fromString(value)

        operator fun get(value: String?): AndesCardHierarchy = fromString(value)
    }
}
