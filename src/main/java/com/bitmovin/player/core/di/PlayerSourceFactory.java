/*
 * Dagger factory that builds a PlaylistTransitionTracker from four providers. get() pulls one
 * value from each provider on every call and hands them to newInstance, which constructs a new
 * tracker each time, so nothing is cached here. The provider names do not match what they supply:
 * playerProvider gives the PlayerStore, configProvider the ExoPlayerWrapper, sourceProvider the
 * EventEmitter3 and contextProvider the SourceList.
 */
package com.bitmovin.player.core.di;

import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.PlayerStore;

public final class PlayerSourceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider playerProvider;
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider sourceProvider;
    private final javax.inject.Provider contextProvider;

    public PlayerSourceFactory(
        javax.inject.Provider playerProvider,
        javax.inject.Provider configProvider,
        javax.inject.Provider sourceProvider,
        javax.inject.Provider contextProvider
    ) {
        this.playerProvider = playerProvider;
        this.configProvider = configProvider;
        this.sourceProvider = sourceProvider;
        this.contextProvider = contextProvider;
    }

    public static PlayerSourceFactory create(
        javax.inject.Provider playerProvider,
        javax.inject.Provider configProvider,
        javax.inject.Provider sourceProvider,
        javax.inject.Provider contextProvider
    ) {
        return new PlayerSourceFactory(playerProvider, configProvider, sourceProvider, contextProvider);
    }

    public static PlaylistTransitionTracker newInstance(
        PlayerStore playerStore,
        ExoPlayerWrapper exoPlayerWrapper,
        EventEmitter3 eventEmitter3,
        SourceList sourceList
    ) {
        return new PlaylistTransitionTracker(playerStore, exoPlayerWrapper, eventEmitter3, sourceList);
    }

    @Override
    public PlaylistTransitionTracker get() {
        // The casts are unchecked, so a provider bound to the wrong type fails here at runtime
        // with a ClassCastException rather than at compile time.
        return newInstance((PlayerStore) this.playerProvider.get(), (ExoPlayerWrapper) this.configProvider.get(), (EventEmitter3) this.sourceProvider.get(), (SourceList) this.contextProvider.get());
    }
}
