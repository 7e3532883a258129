package com.quanerex.android.jaltebex.floatingactionbutton.behavior

import java.util.Locale

/**
 * Whether an Andes floating action button shows its text.
 */
enum class AndesFloatingActionButtonBehavior {
    EXPANDED,
    COLLAPSED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give EXPANDED.
         */
        @JvmStatic
        fun fromString(value: String?): AndesFloatingActionButtonBehavior =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: EXPANDED

        @JvmStatic
        fun a(value: String?): AndesFloatingActionButtonBehavior = fromString(value)

        operator fun get(value: String?): AndesFloatingActionButtonBehavior = fromString(value)
    }
}
