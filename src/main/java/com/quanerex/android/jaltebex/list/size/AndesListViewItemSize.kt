package com.quanerex.android.jaltebex.list.size

import java.util.Locale

/**
 * Row height of an AndesList.
 */
enum class AndesListViewItemSize {
    SMALL,
    MEDIUM,
    LARGE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give MEDIUM.
         */
        @JvmStatic
        fun fromString(value: String?): AndesListViewItemSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: MEDIUM

        @JvmStatic
        fun a(value: String?): AndesListViewItemSize = fromString(value)

        operator fun get(value: String?): AndesListViewItemSize = fromString(value)
    }
}
