package com.quanerex.android.jaltebex.bottomsheet.title

import java.util.Locale

/**
 * How an Andes bottom sheet's title takes its lines.
 */
enum class AndesBottomSheetTitleMode {
    WRAP_CONTENT,
    SINGLE_LINE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give WRAP_CONTENT.
         */
        @JvmStatic
        fun fromString(value: String?): AndesBottomSheetTitleMode =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: WRAP_CONTENT

        @JvmStatic
        fun a(value: String?): AndesBottomSheetTitleMode = fromString(value)

        operator fun get(value: String?): AndesBottomSheetTitleMode = fromString(value)
    }
}
