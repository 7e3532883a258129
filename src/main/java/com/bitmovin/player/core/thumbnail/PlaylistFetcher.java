/*
 * Fetches a playlist by URL asynchronously, resuming the given Kotlin Continuation.
 */
package com.bitmovin.player.core.thumbnail;

import kotlin.coroutines.Continuation;

public interface PlaylistFetcher
{
    Object fetch(String playlistUrl, Continuation continuation);
}
