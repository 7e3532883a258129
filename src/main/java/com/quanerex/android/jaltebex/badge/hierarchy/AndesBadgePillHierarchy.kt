package com.quanerex.android.jaltebex.badge.hierarchy

import java.util.Locale

/**
 * Fill of an Andes badge pill: LOUD is solid, QUIET pale.
 */
enum class AndesBadgePillHierarchy {
    LOUD,
    QUIET;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LOUD.
         */
        @JvmStatic
        fun fromString(value: String?): AndesBadgePillHierarchy =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LOUD

        @JvmStatic
        fun a(value: String?): AndesBadgePillHierarchy = fromString(value)

        operator fun get(value: String?): AndesBadgePillHierarchy = fromString(value)
    }
}
