package com.quanerex.android.jaltebex.dropdown.state

import java.util.Locale

/**
 * State of an Andes dropdown.
 */
enum class AndesDropdownState {
    ENABLED,
    DISABLED,
    ERROR,
    READONLY;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give ENABLED.
         */
        @JvmStatic
        fun fromString(value: String?): AndesDropdownState =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: ENABLED

        @JvmStatic
        fun a(value: String?): AndesDropdownState = fromString(value)

        operator fun get(value: String?): AndesDropdownState = fromString(value)
    }
}
