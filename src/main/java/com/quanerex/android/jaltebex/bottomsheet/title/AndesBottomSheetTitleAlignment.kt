package com.quanerex.android.jaltebex.bottomsheet.title

import java.util.Locale

/**
 * Alignment of an Andes bottom sheet's title.
 */
enum class AndesBottomSheetTitleAlignment {
    LEFT_ALIGN,
    CENTERED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LEFT_ALIGN.
         */
        @JvmStatic
        fun fromString(value: String?): AndesBottomSheetTitleAlignment =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LEFT_ALIGN

        @JvmStatic
        fun a(value: String?): AndesBottomSheetTitleAlignment = fromString(value)

        operator fun get(value: String?): AndesBottomSheetTitleAlignment = fromString(value)
    }
}
