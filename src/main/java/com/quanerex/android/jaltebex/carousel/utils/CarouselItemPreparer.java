package com.quanerex.android.jaltebex.carousel.utils;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.NullaryFunction;

import carousel.CarouselState;

import kotlinx.coroutines.p0_2;

/**
 * This interface is responsible for customizing the carousel items.
 */
public interface CarouselItemPreparer {
    /**
     * This method must return the same holder in a modified state
     *
     * @param holder the holder to modify
     * @param state the current state of the Carousel
     * @param recyclerView the RecyclerView which contains the carousel
     * @param position the position of the holder inside of the RecyclerView
     * @param viewCreated if you want to do something when itemView was fully created
     * @return the holder with any modification
     */
    p0_2 prepareItem(p0_2 holder, CarouselState state, RecyclerView recyclerView, int position,
        NullaryFunction viewCreated);
}
