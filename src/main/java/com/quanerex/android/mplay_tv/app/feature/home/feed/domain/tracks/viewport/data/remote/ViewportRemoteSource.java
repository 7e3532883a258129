package com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.data.remote;

import kotlin.coroutines.Continuation;

/**
 * Remote data source for viewport tracks.
 */
public interface ViewportRemoteSource {

    /**
     * Suspending call: the continuation receives the result, and the return value may be a
     * suspension marker.
     */
    Object fetchTracks(String feedId, String contentUrl, Continuation continuation);
}
