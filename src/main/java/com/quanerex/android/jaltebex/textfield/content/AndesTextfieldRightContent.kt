package com.quanerex.android.jaltebex.textfield.content

import java.util.Locale

/**
 * What an AndesTextfield shows at its end.
 */
enum class AndesTextfieldRightContent {
    CLEAR,
    INDETERMINATE,
    SUFFIX,
    VALIDATED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give CLEAR.
         */
        @JvmStatic
        fun fromString(value: String?): AndesTextfieldRightContent =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: CLEAR

        @JvmStatic
        fun a(value: String?): AndesTextfieldRightContent = fromString(value)

        operator fun get(value: String?): AndesTextfieldRightContent = fromString(value)
    }
}
