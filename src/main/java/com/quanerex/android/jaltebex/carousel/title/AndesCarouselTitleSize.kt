package com.quanerex.android.jaltebex.carousel.title

import java.util.Locale

/**
 * Title size of an Andes carousel.
 */
enum class AndesCarouselTitleSize {
    SMALL,
    MEDIUM,
    LARGE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give MEDIUM.
         */
        @JvmStatic
        fun fromString(value: String?): AndesCarouselTitleSize =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: MEDIUM

        @JvmStatic
        fun a(value: String?): AndesCarouselTitleSize = fromString(value)

        operator fun get(value: String?): AndesCarouselTitleSize = fromString(value)
    }
}
