package com.quanerex.android.jaltebex.switchandes.type

import java.util.Locale

/**
 * Whether an AndesSwitch takes touches.
 */
enum class AndesSwitchType {
    ENABLED,
    DISABLED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give ENABLED.
         */
        @JvmStatic
        fun fromString(value: String?): AndesSwitchType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: ENABLED

        @JvmStatic
        fun a(value: String?): AndesSwitchType = fromString(value)

        operator fun get(value: String?): AndesSwitchType = fromString(value)
    }
}
