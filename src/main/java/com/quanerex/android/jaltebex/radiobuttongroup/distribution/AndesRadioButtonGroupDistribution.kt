package com.quanerex.android.jaltebex.radiobuttongroup.distribution

import java.util.Locale

/**
 * How an Andes radio button group lays out its buttons.
 */
enum class AndesRadioButtonGroupDistribution {
    VERTICAL,
    HORIZONTAL;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give VERTICAL.
         */
        @JvmStatic
        fun safeValueOf(value: String?): AndesRadioButtonGroupDistribution =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: VERTICAL
    }
}
