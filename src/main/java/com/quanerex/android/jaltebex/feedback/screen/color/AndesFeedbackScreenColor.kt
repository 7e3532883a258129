package com.quanerex.android.jaltebex.feedback.screen.color

import java.util.Locale

/**
 * Colour of an Andes feedback screen's header.
 */
enum class AndesFeedbackScreenColor {
    GREEN,
    ORANGE,
    RED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give GREEN.
         */
        @JvmStatic
        fun fromString(value: String?): AndesFeedbackScreenColor =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: GREEN

        @JvmStatic
        fun a(value: String?): AndesFeedbackScreenColor = fromString(value)

        operator fun get(value: String?): AndesFeedbackScreenColor = fromString(value)
    }
}
