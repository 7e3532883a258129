/*
 * Ad playback progress points; ENTRIES caches the Kotlin EnumEntries view of values().
 */
package com.bitmovin.player.core.events2;

public enum Quartile
{
    First,
    Second,
    Third,
    Completed;

    private static final kotlin.enums.EnumEntries<Quartile> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
