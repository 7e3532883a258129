/*
 * Dagger Factory that builds a DvrWindowListener from a source id, a SourceStore2, an
 * EventEmitter4 and an ExoPlayerWrapper. The providers are kept unresolved until get, which casts
 * each value and forwards it to newInstance, building a new listener per call.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.state.SourceStore2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncControllerFactory implements Factory {

    /**
     * The source id comes through a provider as a plain String; get casts it, so the bound
     * provider must yield a String.
     */
    private final Provider sourceId;

    private final Provider sourceStore;

    private final Provider eventEmitter;

    private final Provider exoPlayer;

    public SyncControllerFactory(Provider sourceId, Provider sourceStore,
            Provider eventEmitter, Provider exoPlayer) {
        this.sourceId = sourceId;
        this.sourceStore = sourceStore;
        this.eventEmitter = eventEmitter;
        this.exoPlayer = exoPlayer;
    }

    @Override
    public DvrWindowListener get() {
        return newInstance((String) sourceId.get(), (SourceStore2) sourceStore.get(), (EventEmitter4) eventEmitter.get(), (ExoPlayerWrapper) exoPlayer.get());
    }

    public static SyncControllerFactory create(Provider sourceId,
            Provider sourceStore, Provider eventEmitter,
            Provider exoPlayer) {
        return new SyncControllerFactory(sourceId, sourceStore, eventEmitter, exoPlayer);
    }

    public static DvrWindowListener newInstance(String sourceId, SourceStore2 sourceStore, EventEmitter4 eventEmitter, ExoPlayerWrapper exoPlayer) {
        return new DvrWindowListener(sourceId, sourceStore, eventEmitter, exoPlayer);
    }
}
