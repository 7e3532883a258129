package com.quanerex.android.jaltebex.radiobutton.type

import java.util.Locale

/**
 * Whether an Andes radio button takes touches or shows an error.
 */
enum class AndesRadioButtonType {
    IDLE,
    DISABLED,
    ERROR;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give IDLE.
         */
        @JvmStatic
        fun safeValueOf(value: String?): AndesRadioButtonType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: IDLE
    }
}
