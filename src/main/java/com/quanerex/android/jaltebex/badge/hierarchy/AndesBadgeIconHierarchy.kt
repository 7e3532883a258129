package com.quanerex.android.jaltebex.badge.hierarchy

import java.util.Locale

/**
 * Fill of an Andes icon badge: LOUD is solid, QUIET pale.
 */
enum class AndesBadgeIconHierarchy {
    LOUD,
    QUIET;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LOUD.
         */
        @JvmStatic
        fun fromString(value: String?): AndesBadgeIconHierarchy =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LOUD

        @JvmStatic
        fun a(value: String?): AndesBadgeIconHierarchy = fromString(value)

        operator fun get(value: String?): AndesBadgeIconHierarchy = fromString(value)
    }
}
