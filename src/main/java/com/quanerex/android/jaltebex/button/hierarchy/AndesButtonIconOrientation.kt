package com.quanerex.android.jaltebex.button.hierarchy

import java.util.Locale

/**
 * Side of the text where an AndesButton shows its icon.
 */
enum class AndesButtonIconOrientation {
    LEFT,
    RIGHT;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LEFT.
         */
        @JvmStatic
        fun fromString(value: String?): AndesButtonIconOrientation =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LEFT

        @JvmStatic
        fun a(value: String?): AndesButtonIconOrientation = fromString(value)

        operator fun get(value: String?): AndesButtonIconOrientation = fromString(value)
    }
}
