package com.quanerex.android.jaltebex.checkbox.type

import java.util.Locale

/**
 * Whether an AndesCheckbox takes touches or shows an error.
 */
enum class AndesCheckboxType {
    IDLE,
    DISABLED,
    ERROR;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give IDLE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesCheckboxType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: IDLE

        @JvmStatic
        fun a(value: String?): AndesCheckboxType = fromString(value)

        operator fun get(value: String?): AndesCheckboxType = fromString(value)
    }
}
