package com.quanerex.android.jaltebex.tooltip.style

import java.util.Locale

/**
 * Colours of an Andes tooltip.
 */
enum class AndesTooltipStyle {
    LIGHT,
    DARK,
    HIGHLIGHT;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LIGHT.
         */
        @JvmStatic
        fun fromString(value: String?): AndesTooltipStyle =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LIGHT

        @JvmStatic
        fun a(value: String?): AndesTooltipStyle = fromString(value)

        operator fun get(value: String?): AndesTooltipStyle = fromString(value)
    }
}
