package com.quanerex.android.jaltebex.amountfield.entrytype;

import amounttypes.EntryType;
import amounttypes.MoneyEntryType;
import amounttypes.PercentageEntryType;

/**
 * This enum is used in order to design the {@link AndesAmountField} EntryType on entering a value.
 */
public enum AndesAmountFieldEntryType {

    /**
     * MONEY AndesAmountFieldEntryType.
     */
    MONEY(MoneyEntryType.INSTANCE),

    /**
     * PERCENTAGE AndesAmountFieldEntryType.
     */
    PERCENTAGE(PercentageEntryType.INSTANCE);

    private final EntryType entryType;

    /**
     * Constructor.
     *
     * @param mode The {@link EntryType} backing this {@link AndesAmountFieldEntryType}.
     */
    AndesAmountFieldEntryType(final EntryType mode) {
        this.entryType = mode;
    }

    public final EntryType getEntryType$components_release() {
        return entryType;
    }
}
