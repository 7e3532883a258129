package com.quanerex.android.jaltebex.checkbox.status

import java.util.Locale

/**
 * Check mark of an AndesCheckbox; UNDEFINED shows a dash.
 */
enum class AndesCheckboxStatus {
    SELECTED,
    UNSELECTED,
    UNDEFINED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give UNSELECTED.
         */
        @JvmStatic
        fun fromString(value: String?): AndesCheckboxStatus =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: UNSELECTED

        @JvmStatic
        fun a(value: String?): AndesCheckboxStatus = fromString(value)

        operator fun get(value: String?): AndesCheckboxStatus = fromString(value)
    }
}
