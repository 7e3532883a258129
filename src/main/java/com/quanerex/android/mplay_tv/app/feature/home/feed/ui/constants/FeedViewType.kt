package com.quanerex.android.mplay_tv.app.feature.home.feed.ui.constants

/**
 * Main view types of the feed.
 */

internal enum class FeedViewType {
    /**
     * Order matters to anything that relies on ordinal values.
     */
    MAIN_SLIDER,
    CAROUSELS
}
