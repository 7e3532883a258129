/*
 * Turns a title size name from brick data into the carousel library's title size, falling back to
 * SMALL.
 */
package com.quanerex.android.flox.andes_components.andes_carousel

import com.quanerex.android.jaltebex.carousel.title.AndesCarouselTitleSize

internal enum class FloxCarouselTitleSize {
    SMALL,
    MEDIUM,
    LARGE;

    fun toAndesCarouselTitleSize() = when (this) {
        SMALL -> AndesCarouselTitleSize.SMALL
        MEDIUM -> AndesCarouselTitleSize.MEDIUM
        LARGE -> AndesCarouselTitleSize.LARGE
    }

    internal companion object {
        /**
         * "large" maps to LARGE. Null or an unrecognised name throws inside runCatching and yields
         * SMALL.
         */
        internal fun fromString(value: String?) = runCatching {
            enumValueOf<FloxCarouselTitleSize>(value?.uppercase().orEmpty())
        }.getOrDefault(SMALL)
    }

}
