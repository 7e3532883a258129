package com.quanerex.android.jaltebex.badge.icontype

import java.util.Locale

/**
 * Colour and icon of an Andes icon badge.
 */
enum class AndesBadgeIconType {
    HIGHLIGHT,
    SUCCESS,
    WARNING,
    ERROR;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give HIGHLIGHT.
         */
        @JvmStatic
        fun fromString(value: String?): AndesBadgeIconType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: HIGHLIGHT

        @JvmStatic
        fun a(value: String?): AndesBadgeIconType = fromString(value)

        operator fun get(value: String?): AndesBadgeIconType = fromString(value)
    }
}
