package com.quanerex.android.jaltebex.carousel.utils;

import android.view.View;

import com.quanerex.android.jaltebex.carousel.AndesCarousel;

/**
 * This listener gives you the most important changes in the AndesCarousel
 */
public interface CarouselListener {

    /**
     * Called with the carousel, the attached item view and that item's adapter position.
     */
    void onItemViewAttached(AndesCarousel carousel, View view, int position);

    void onPageSelected(AndesCarousel carousel, int position);

    /**
     * Implementations report the page index and page count for the given carousel.
     */
    int getCurrentPage(AndesCarousel carousel);

    int getPageCount(AndesCarousel carousel);
}
