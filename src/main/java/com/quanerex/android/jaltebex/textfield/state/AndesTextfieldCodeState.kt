package com.quanerex.android.jaltebex.textfield.state

import java.util.Locale

/**
 * State of an Andes code text field.
 */
enum class AndesTextfieldCodeState {
    IDLE,
    ERROR,
    DISABLED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give IDLE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesTextfieldCodeState =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: IDLE

        @JvmStatic
        fun a(value: String?): AndesTextfieldCodeState = fromString(value)

        operator fun get(value: String?): AndesTextfieldCodeState = fromString(value)
    }
}
