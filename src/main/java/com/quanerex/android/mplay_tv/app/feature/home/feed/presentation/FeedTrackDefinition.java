package com.quanerex.android.mplay_tv.app.feature.home.feed.presentation;

import entries.EntryList;

import kotlin.enums.a_2;

public enum FeedTrackDefinition {
    FEED_HOME;

    /**
     * Built once from values() so repeated getEntries calls share the same list.
     */
    private static final EntryList ENTRIES = a_2.a(values());

    public static EntryList<FeedTrackDefinition> getEntries() {
        return ENTRIES;
    }
}
