package com.quanerex.android.jaltebex.textfield.state

import java.util.Locale

/**
 * State of an AndesTextfield: ERROR shows the helper as an error, DISABLED and READONLY refuse input.
 */
enum class AndesTextfieldState {
    IDLE,
    ERROR,
    DISABLED,
    READONLY;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give IDLE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesTextfieldState =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: IDLE

        @JvmStatic
        fun a(value: String?): AndesTextfieldState = fromString(value)

        operator fun get(value: String?): AndesTextfieldState = fromString(value)
    }
}
