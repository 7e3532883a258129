package com.quanerex.android.jaltebex.bottomsheet.state

import java.util.Locale

/**
 * Side margins of an Andes bottom sheet's content.
 */
enum class AndesBottomSheetContentMargin {
    DEFAULT,
    NO_HORIZONTAL_MARGINS;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give DEFAULT.
         */
        @JvmStatic
        fun fromString(value: String?): AndesBottomSheetContentMargin =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: DEFAULT

        @JvmStatic
        fun a(value: String?): AndesBottomSheetContentMargin = fromString(value)

        operator fun get(value: String?): AndesBottomSheetContentMargin = fromString(value)
    }
}
