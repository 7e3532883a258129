/*
 * Turns a margin name from brick data into the carousel library's margin value. Unknown or null
 * names fall back to SMALL.
 */
package com.quanerex.android.flox.andes_components.andes_carousel

import com.quanerex.android.jaltebex.carousel.margin.AndesCarouselMargin

internal enum class FloxCarouselMargin {
    NONE,
    DEFAULT,
    XSMALL,
    SMALL,
    MEDIUM,
    LARGE;

    fun toAndesCarouselMargin() = when (this) {
        NONE -> AndesCarouselMargin.NONE
        DEFAULT -> AndesCarouselMargin.DEFAULT
        XSMALL -> AndesCarouselMargin.XSMALL
        SMALL -> AndesCarouselMargin.SMALL
        MEDIUM -> AndesCarouselMargin.MEDIUM
        LARGE -> AndesCarouselMargin.LARGE
    }

    internal companion object {
        /**
         * "medium" is upper-cased to MEDIUM. Null or an unknown name such as "tiny" makes
         * enumValueOf throw, and runCatching turns that into SMALL.
         */
        internal fun fromString(value: String?) = runCatching {
            enumValueOf<FloxCarouselMargin>(value?.uppercase().orEmpty())
        }.getOrDefault(SMALL)
    }
}
