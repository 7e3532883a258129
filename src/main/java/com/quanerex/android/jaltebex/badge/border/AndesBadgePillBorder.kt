package com.quanerex.android.jaltebex.badge.border

import java.util.Locale

/**
 * Which corners of an Andes badge pill are rounded.
 */
enum class AndesBadgePillBorder {
    CORNER,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    ALL,
    STANDARD;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give STANDARD.
         */
        @JvmStatic
        fun fromString(value: String?): AndesBadgePillBorder =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: STANDARD

        @JvmStatic
        fun a(value: String?): AndesBadgePillBorder = fromString(value)

        operator fun get(value: String?): AndesBadgePillBorder = fromString(value)
    }
}
