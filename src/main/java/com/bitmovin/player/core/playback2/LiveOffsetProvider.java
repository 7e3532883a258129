/*
 * Gives the current live offset and, through Kotlin Continuation-style calls, seeks to an offset
 * and fetches or syncs the live edge.
 */
package com.bitmovin.player.core.playback2;

import kotlin.coroutines.Continuation;

public interface LiveOffsetProvider {
    Double getCurrentLiveOffset();

    Object seekToLiveOffset(Double liveOffset, Continuation continuation);

    Object fetchLiveEdge(Continuation continuation);

    Object syncLiveEdge(Continuation continuation);
}
