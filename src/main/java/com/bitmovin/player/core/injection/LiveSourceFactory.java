/*
 * Hands out a SourceBinding; its nested factory builds an instance from a source id, SourceEvents
 * and a SourceLiveConfig.
 */
package com.bitmovin.player.core.injection;

import com.bitmovin.player.api.live.SourceLiveConfig;
import com.bitmovin.player.core.events.SourceEvents;
import com.bitmovin.player.core.playback.SourceBinding;

public interface LiveSourceFactory {
    SourceBinding getLiveConfig();

    public static interface Factory {
        LiveSourceFactory createLiveSourceFactory(String sourceId, SourceEvents sourceEvents, SourceLiveConfig sourceLiveConfig);
    }
}
