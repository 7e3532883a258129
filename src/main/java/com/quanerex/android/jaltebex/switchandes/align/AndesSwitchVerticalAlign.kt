package com.quanerex.android.jaltebex.switchandes.align

import java.util.Locale

/**
 * Vertical alignment of an Andes switch with its text.
 */
enum class AndesSwitchVerticalAlign {
    TOP,
    CENTER;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give CENTER.
         */
        @JvmStatic
        fun fromString(value: String?): AndesSwitchVerticalAlign =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: CENTER

        @JvmStatic
        fun a(value: String?): AndesSwitchVerticalAlign = fromString(value)

        operator fun get(value: String?): AndesSwitchVerticalAlign = fromString(value)
    }
}
