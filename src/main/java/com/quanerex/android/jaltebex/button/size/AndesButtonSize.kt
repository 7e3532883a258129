package com.quanerex.android.jaltebex.button.size

import java.util.Locale

/**
 * Height and text size of an AndesButton.
 */
enum class AndesButtonSize {
    SMALL,
    MEDIUM,
    LARGE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LARGE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesButtonSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LARGE

        @JvmStatic
        fun a(value: String?): AndesButtonSize = fromString(value)

        operator fun get(value: String?): AndesButtonSize = fromString(value)
    }
}
