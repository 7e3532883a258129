package com.quanerex.android.jaltebex.amountfield.size;

import amountmedium.MediumSize;

import amountlarge.LargeSize;

import amountsmall.SmallSize;

import com.google.gson.internal.a_2;

import amountsizing.Size;

/**
 * This enum is used in order to design the {@link AndesAmountField} Size.
 */
public enum AndesAmountFieldSize {

    /**
     * LARGE AndesAmountFieldSize.
     */
    LARGE(LargeSize.INSTANCE),

    /**
     * MEDIUM AndesAmountFieldSize.
     */
    MEDIUM(MediumSize.INSTANCE),

    /**
     * SMALL AndesAmountFieldSize.
     */
    SMALL(SmallSize.INSTANCE),

    /**
     * EXTRA_SMALL AndesAmountFieldSize.
     */
    EXTRA_SMALL(a_2.h);

    /**
     * Set once per constant in the constructor and never reassigned.
     */
    private final Size size;

    /**
     * Constructor.
     *
     * @param sizeValue The {@link Size} backing this {@link AndesAmountFieldSize}.
     */
    AndesAmountFieldSize(final Size sizeValue) {
        this.size = sizeValue;
    }

    public final Size getSize$components_release() {
        return size;
    }
}
