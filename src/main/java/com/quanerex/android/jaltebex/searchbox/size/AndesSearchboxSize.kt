package com.quanerex.android.jaltebex.searchbox.size

import java.util.Locale

/**
 * Height of an Andes search box.
 */
enum class AndesSearchboxSize {
    SMALL,
    LARGE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LARGE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesSearchboxSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LARGE

        @JvmStatic
        fun a(value: String?): AndesSearchboxSize = fromString(value)

        operator fun get(value: String?): AndesSearchboxSize = fromString(value)
    }
}
