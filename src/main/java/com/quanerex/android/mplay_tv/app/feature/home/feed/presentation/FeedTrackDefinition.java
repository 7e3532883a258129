/*
 * Single-constant enum for the home feed whose constants are exposed as an EnumEntries list built
 * once from values().
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.presentation;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FeedTrackDefinition {
    FEED_HOME;

    private static final EnumEntries<FeedTrackDefinition> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FeedTrackDefinition> getEntries() {
        return ENTRIES;
    }
}
