/*
 * Dagger factory that builds ScopedGroup from a ScopeProvider, the PlayerStore and a
 * BufferedLoadControl. The providers are only stored until get(), which resolves them in that
 * order and returns a new ScopedGroup through createInstance.
 */
package com.bitmovin.player.core.providers;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.exoplayer.BufferedLoadControl;
import com.bitmovin.player.core.state.PlayerStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScopedGroupFactory implements Factory<ScopedGroup> {

    private final Provider<ScopeProvider> scopeProvider;

    private final Provider<PlayerStore> playerProvider;

    /**
     * Supplies the BufferedLoadControl that is passed third to ScopedGroup, and TrackFactory takes
     * the same type.
     */
    private final Provider<BufferedLoadControl> configProvider;

    public ScopedGroupFactory(Provider<ScopeProvider> scopeProvider, Provider<PlayerStore> playerProvider, Provider<BufferedLoadControl> configProvider) {
        this.scopeProvider = scopeProvider;
        this.playerProvider = playerProvider;
        this.configProvider = configProvider;
    }

    @Override
    public ScopedGroup get() {
        // Nothing is cached, so each call repeats all three lookups and the construction.
        return createInstance((ScopeProvider)this.scopeProvider.get(), (PlayerStore)this.playerProvider.get(), (BufferedLoadControl)this.configProvider.get());
    }

    public static ScopedGroupFactory createProvider(Provider<ScopeProvider> scopeProvider, Provider<PlayerStore> playerProvider, Provider<BufferedLoadControl> configProvider) {
        return new ScopedGroupFactory(scopeProvider, playerProvider, configProvider);
    }

    /**
     * Direct construction for callers that already hold the three values.
     */
    public static ScopedGroup createInstance(ScopeProvider scopeProvider, PlayerStore playerProvider, BufferedLoadControl configProvider) {
        return new ScopedGroup(scopeProvider, playerProvider, configProvider);
    }
}
