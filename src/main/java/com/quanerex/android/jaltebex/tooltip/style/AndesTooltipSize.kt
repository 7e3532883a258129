package com.quanerex.android.jaltebex.tooltip.style

import java.util.Locale

/**
 * Width of an Andes tooltip: as its text needs, or the screen's.
 */
enum class AndesTooltipSize {
    DYNAMIC,
    FULL_SIZE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give DYNAMIC.
         */
        @JvmStatic
        fun fromString(value: String?): AndesTooltipSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: DYNAMIC

        @JvmStatic
        fun a(value: String?): AndesTooltipSize = fromString(value)

        operator fun get(value: String?): AndesTooltipSize = fromString(value)
    }
}
