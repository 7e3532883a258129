package com.quanerex.android.jaltebex.bottomsheet.state

import java.util.Locale

/**
 * How far an Andes bottom sheet is open.
 */
enum class AndesBottomSheetState {
    COLLAPSED,
    HALF_EXPANDED,
    EXPANDED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give COLLAPSED.
         */
        @JvmStatic
        fun fromString(value: String?): AndesBottomSheetState =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: COLLAPSED

        @JvmStatic
        fun a(value: String?): AndesBottomSheetState = fromString(value)

        operator fun get(value: String?): AndesBottomSheetState = fromString(value)
    }
}
