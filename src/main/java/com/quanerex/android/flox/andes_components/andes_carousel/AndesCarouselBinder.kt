/*
 * Copies carousel settings from nullable brick data onto an AndesCarousel, using a fallback for
 * each absent field, then scrolls to the start position.
 */
package com.quanerex.android.flox.andes_components.andes_carousel

import com.quanerex.android.jaltebex.carousel.AndesCarousel

class AndesCarouselBinder {
    companion object {
        /**
         * Used as the autoplay speed when the data has no autoplaySpeed.
         */
        const val DEFAULT_CAROUSEL_AUTOPLAY_SPEED = 3000L
    }

    fun bind(view: AndesCarousel, data: AndesCarouselBrickData?) {
        view.setMargin(FloxCarouselMargin.fromString(data?.margin).toAndesCarouselMargin())
        // Centering is on only when mode matches SNAPPED ignoring case, e.g. "snapped" gives true;
        // a null data or mode gives false.
        view.setCenter(data?.mode?.uppercase() == "SNAPPED")
        view.setTitle(data?.title ?: "")
        view.setTitleSize(FloxCarouselTitleSize.fromString(data?.titleSize).toAndesCarouselTitleSize())
        view.setUsePaginator(data?.paginator ?: false)
        view.setInfinite(data?.infinite ?: false)
        view.setAutoplay(data?.autoplay ?: false)
        view.setAutoplaySpeed(data?.autoplaySpeed?.toLong() ?: DEFAULT_CAROUSEL_AUTOPLAY_SPEED)
        applyStartPosition(view, data)
    }

    fun applyStartPosition(carousel: AndesCarousel, data: AndesCarouselBrickData?) {
        // Smooth scrolling needs the flag to be exactly true; in either branch a null index
        // scrolls to position 0.
        if (data?.positionSmoothAnimation == true) {
            carousel.smoothScrollToPosition(data.positionIndex ?: 0)
        } else {
            carousel.scrollToPosition(data?.positionIndex ?: 0)
        }
    }
}
