package com.quanerex.android.jaltebex.emptystate.size

import java.util.Locale

/**
 * Size of an Andes empty-state illustration.
 */
enum class AndesEmptyStateIllustrationSize {
    SMALL,
    LARGE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give LARGE.
         */
        @JvmStatic
        fun fromString(value: String?): AndesEmptyStateIllustrationSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: LARGE

        @JvmStatic
        fun a(value: String?): AndesEmptyStateIllustrationSize = fromString(value)

        operator fun get(value: String?): AndesEmptyStateIllustrationSize = fromString(value)
    }
}
