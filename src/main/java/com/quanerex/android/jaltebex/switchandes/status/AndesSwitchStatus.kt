package com.quanerex.android.jaltebex.switchandes.status

import java.util.Locale

/**
 * Position of an AndesSwitch.
 */
enum class AndesSwitchStatus {
    CHECKED,
    UNCHECKED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give UNCHECKED.
         */
        @JvmStatic
        fun fromString(value: String?): AndesSwitchStatus =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: UNCHECKED

        @JvmStatic
        fun a(value: String?): AndesSwitchStatus = fromString(value)

        operator fun get(value: String?): AndesSwitchStatus = fromString(value)
    }
}
