/*
 * Dagger Factory that builds a CastTimeReporter from a scope provider, a player store and two
 * PlaybackTimeSource providers. Nothing is resolved when the factory is made; get resolves each
 * provider, casts it and forwards the values to newInstance, so each call yields a new reporter.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.state.PlayerStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OfflineContentFactory implements Factory {

    private final Provider scopeProvider;

    private final Provider playerStore;

    private final Provider timeSource;

    /**
     * Has the same declared type as timeSource; get passes timeSource first and this one second,
     * so the two bindings must not be exchanged.
     */
    private final Provider secondTimeSource;

    public OfflineContentFactory(Provider scopeProvider,
            Provider playerStore, Provider timeSource,
            Provider secondTimeSource) {
        this.scopeProvider = scopeProvider;
        this.playerStore = playerStore;
        this.timeSource = timeSource;
        this.secondTimeSource = secondTimeSource;
    }

    @Override
    public CastTimeReporter get() {
        return newInstance((ScopeProvider) scopeProvider.get(), (PlayerStore) playerStore.get(), (PlaybackTimeSource) timeSource.get(), (PlaybackTimeSource) secondTimeSource.get());
    }

    public static OfflineContentFactory create(Provider scopeProvider,
            Provider playerStore, Provider timeSource,
            Provider secondTimeSource) {
        return new OfflineContentFactory(scopeProvider, playerStore, timeSource, secondTimeSource);
    }

    public static CastTimeReporter newInstance(ScopeProvider scopeProvider, PlayerStore playerStore, PlaybackTimeSource timeSource, PlaybackTimeSource secondTimeSource) {
        return new CastTimeReporter(scopeProvider, playerStore, timeSource, secondTimeSource);
    }
}
