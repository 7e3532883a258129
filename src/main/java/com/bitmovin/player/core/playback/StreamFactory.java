/*
 * Builds UniversalAdId2 objects from a PlayerStore, an EventEmitter3 and an ExoPlayerWrapper.
 * get() reads them from sourceProvider, storeProvider and settingsProvider respectively, casts
 * each one and passes them to newInstance, which calls the constructor.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.state.PlayerStore;

public final class StreamFactory implements kF.b_2 {
    private final QG.a_2 sourceProvider;
    private final QG.a_2 storeProvider;
    private final QG.a_2 settingsProvider;

    public StreamFactory(QG.a_2 sourceProvider, QG.a_2 storeProvider, QG.a_2 settingsProvider) {
        this.sourceProvider = sourceProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public UniversalAdId2 get() {
        // Arguments are fetched left to right, so a failed cast on an earlier one stops the later
        // get() calls from running. Each successful call returns a new instance.
        return newInstance((PlayerStore) this.sourceProvider.get(), (EventEmitter3) this.storeProvider.get(), (ExoPlayerWrapper) this.settingsProvider.get());
    }

    public static StreamFactory create(QG.a_2 sourceProvider, QG.a_2 storeProvider, QG.a_2 settingsProvider) {
        return new StreamFactory(sourceProvider, storeProvider, settingsProvider);
    }

    public static UniversalAdId2 newInstance(PlayerStore sourceProvider, EventEmitter3 storeProvider, ExoPlayerWrapper settingsProvider) {
        return new UniversalAdId2(sourceProvider, storeProvider, settingsProvider);
    }
}
