package com.quanerex.android.jaltebex.checkbox.align

import java.util.Locale

/**
 * Side of its text where an AndesCheckbox shows the box.
 */
enum class AndesCheckboxAlign {
    LEFT,
    RIGHT;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LEFT.
         */
        @JvmStatic
        fun fromString(value: String?): AndesCheckboxAlign =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LEFT

        @JvmStatic
        fun a(value: String?): AndesCheckboxAlign = fromString(value)

        operator fun get(value: String?): AndesCheckboxAlign = fromString(value)
    }
}
