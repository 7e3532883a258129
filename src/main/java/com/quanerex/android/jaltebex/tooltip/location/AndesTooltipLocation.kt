package com.quanerex.android.jaltebex.tooltip.location

import java.util.Locale

/**
 * Side of its target where an Andes tooltip opens.
 */
enum class AndesTooltipLocation {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give TOP.
         */
        @JvmStatic
        fun fromString(value: String?): AndesTooltipLocation =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: TOP

        @JvmStatic
        fun a(value: String?): AndesTooltipLocation = fromString(value)

        operator fun get(value: String?): AndesTooltipLocation = fromString(value)
    }
}
