/*
 * Kinds of content item: shows, movies, episodes, live channels and live events.
 */
package com.quanerex.android.mplay_tv.app.utils.types

enum class ContentTypes {
    SHOW, MOVIE, EPISODE,
    LIVECHANNEL, LIVE_EVENT
}
