package com.quanerex.android.jaltebex.radiobutton.status

import java.util.Locale

/**
 * Whether an Andes radio button is chosen.
 */
enum class AndesRadioButtonStatus {
    SELECTED,
    UNSELECTED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give UNSELECTED.
         */
        @JvmStatic
        fun fromString(value: String?): AndesRadioButtonStatus =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: UNSELECTED

        @JvmStatic
        fun a(value: String?): AndesRadioButtonStatus = fromString(value)

        operator fun get(value: String?): AndesRadioButtonStatus = fromString(value)
    }
}
