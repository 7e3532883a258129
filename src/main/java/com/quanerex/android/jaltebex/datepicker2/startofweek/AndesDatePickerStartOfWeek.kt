package com.quanerex.android.jaltebex.datepicker2.startofweek

import java.util.Locale

/**
 * First day of the week in an Andes date picker.
 */
enum class AndesDatePickerStartOfWeek {
    SUNDAY,
    MONDAY;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give SUNDAY.
         */
        @JvmStatic
        fun fromString(value: String?): AndesDatePickerStartOfWeek =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: SUNDAY

        @JvmStatic
        fun a(value: String?): AndesDatePickerStartOfWeek = fromString(value)

        operator fun get(value: String?): AndesDatePickerStartOfWeek = fromString(value)
    }
}
