package com.quanerex.android.jaltebex.carousel.margin

import java.util.Locale

/**
 * Space around the items of an Andes carousel.
 */
enum class AndesCarouselMargin {
    NONE,
    DEFAULT,
    XSMALL,
    SMALL,
    MEDIUM,
    LARGE;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give DEFAULT.
         */
        @JvmStatic
        fun fromString(value: String?): AndesCarouselMargin =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: DEFAULT

        @JvmStatic
        fun a(value: String?): AndesCarouselMargin = fromString(value)

        operator fun get(value: String?): AndesCarouselMargin = fromString(value)
    }
}
