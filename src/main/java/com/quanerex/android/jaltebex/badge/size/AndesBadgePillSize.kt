package com.quanerex.android.jaltebex.badge.size

import java.util.Locale

/**
 * Height of an Andes badge pill.
 */
enum class AndesBadgePillSize {
    SMALL,
    LARGE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LARGE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesBadgePillSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LARGE

        @JvmStatic
        fun a(value: String?): AndesBadgePillSize = fromString(value)

        operator fun get(value: String?): AndesBadgePillSize = fromString(value)
    }
}
