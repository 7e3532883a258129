package com.quanerex.android.jaltebex.badge.type

import java.util.Locale

/**
 * Colour of an Andes badge by what it tells.
 */
enum class AndesBadgeType {
    NEUTRAL,
    HIGHLIGHT,
    SUCCESS,
    WARNING,
    ERROR;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give NEUTRAL.
         */
        @JvmStatic
        fun fromString(value: String?): AndesBadgeType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: NEUTRAL

        @JvmStatic
        fun a(value: String?): AndesBadgeType = fromString(value)

        operator fun get(value: String?): AndesBadgeType = fromString(value)
    }
}
