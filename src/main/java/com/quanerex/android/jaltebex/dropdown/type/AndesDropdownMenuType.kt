package com.quanerex.android.jaltebex.dropdown.type

import java.util.Locale

/**
 * How an Andes dropdown opens its options.
 */
enum class AndesDropdownMenuType {
    BOTTOMSHEET,
    FLOATINGMENU;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give BOTTOMSHEET.
         */
        @JvmStatic
        fun fromString(value: String?): AndesDropdownMenuType =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: BOTTOMSHEET

        @JvmStatic
        fun a(value: String?): AndesDropdownMenuType = fromString(value)

        operator fun get(value: String?): AndesDropdownMenuType = fromString(value)
    }
}
