package com.quanerex.android.jaltebex.amountfield.entrymode;

import amountmodes.DecimalEntryMode;
import amountmodes.IntEntryMode;

import amountmodebase.EntryMode;

/**
 * This enum is used in order to design the {@link AndesAmountField} EntryMode on entering a value.
 */
public enum AndesAmountFieldEntryMode {

    /**
     * INT AndesAmountFieldEntryMode.
     */
    INT(IntEntryMode.INSTANCE),

    /**
     * DECIMAL AndesAmountFieldEntryMode.
     */
    DECIMAL(DecimalEntryMode.INSTANCE);

    /**
     * Set once per constant in the constructor and never reassigned.
     */
    private final EntryMode entryMode;

    /**
     * Constructor.
     *
     * @param mode The {@link EntryMode} backing this {@link AndesAmountFieldEntryMode}.
     */
    AndesAmountFieldEntryMode(final EntryMode mode) {
        this.entryMode = mode;
    }

    public final EntryMode getEntryMode$components_release() {
        return entryMode;
    }
}
