package com.bitmovin.player.core.events2;

public enum Quartile
{
    First,
    Second,
    Third,
    Completed;

    /**
     * Cached entries list built from values().
     */
    private static final enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
