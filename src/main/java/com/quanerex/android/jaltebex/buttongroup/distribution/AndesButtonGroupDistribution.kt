package com.quanerex.android.jaltebex.buttongroup.distribution

import java.util.Locale

/**
 * How an AndesButtonGroup lays out its buttons.
 */
enum class AndesButtonGroupDistribution {
    HORIZONTAL,
    VERTICAL,
    MIXED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give HORIZONTAL.
         */
        @JvmStatic
        fun fromString(value: String?): AndesButtonGroupDistribution =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: HORIZONTAL

        @JvmStatic
        fun a(value: String?): AndesButtonGroupDistribution = fromString(value)

        operator fun get(value: String?): AndesButtonGroupDistribution = fromString(value)
    }
}
