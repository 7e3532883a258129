package com.quanerex.android.jaltebex.progress.size

import java.util.Locale

/**
 * Diameter of an AndesProgressIndicatorIndeterminate.
 */
enum class AndesProgressSize {
    SMALL,
    MEDIUM,
    LARGE,
    XLARGE,
    XXLARGE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LARGE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesProgressSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LARGE

        @JvmStatic
        fun a(value: String?): AndesProgressSize = fromString(value)

        operator fun get(value: String?): AndesProgressSize = fromString(value)
    }
}
