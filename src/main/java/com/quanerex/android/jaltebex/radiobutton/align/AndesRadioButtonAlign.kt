package com.quanerex.android.jaltebex.radiobutton.align

import java.util.Locale

/**
 * Side of its text where an Andes radio button shows the circle.
 */
enum class AndesRadioButtonAlign {
    LEFT,
    RIGHT;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LEFT.
         */
        @JvmStatic
        fun fromString(value: String?): AndesRadioButtonAlign =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LEFT

        @JvmStatic
        fun a(value: String?): AndesRadioButtonAlign = fromString(value)

        operator fun get(value: String?): AndesRadioButtonAlign = fromString(value)

        @JvmStatic
        fun safeValueOf(value: String?): AndesRadioButtonAlign = fromString(value)
    }
}
