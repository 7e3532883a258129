package com.quanerex.android.jaltebex.switchandes.align

import java.util.Locale

/**
 * Side of its text where an AndesSwitch shows the switch.
 */
enum class AndesSwitchAlign {
    LEFT,
    RIGHT;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give RIGHT.
         */
        @JvmStatic
        fun fromString(value: String?): AndesSwitchAlign =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: RIGHT

        @JvmStatic
        fun a(value: String?): AndesSwitchAlign = fromString(value)

        operator fun get(value: String?): AndesSwitchAlign = fromString(value)
    }
}
