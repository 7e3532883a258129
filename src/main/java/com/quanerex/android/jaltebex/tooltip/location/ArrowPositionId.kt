package com.quanerex.android.jaltebex.tooltip.location

import java.util.Locale

/**
 * Where the arrow of an Andes tooltip sits along its edge.
 */
enum class ArrowPositionId {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
    MIDDLE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give MIDDLE.
         */
        @JvmStatic
        fun fromString(value: String?): ArrowPositionId =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: MIDDLE

        @JvmStatic
        fun a(value: String?): ArrowPositionId = fromString(value)

        operator fun get(value: String?): ArrowPositionId = fromString(value)
    }
}
