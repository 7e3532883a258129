/*
 * Dagger factory that builds an AdCallbackManager from a PlayerStore, a scope provider and the
 * PlayerConfig. The constructor only stores the providers. get resolves and casts each one and
 * passes them to the static create, which constructs a new callback manager on every call.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.state.PlayerStore;

public final class AdsConfigFactory implements dagger.internal.Factory {
    private final javax.inject.Provider storeProvider;
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider playerConfigProvider;

    /**
     * Order is store, scope, player config, and it matches both create overloads.
     */
    public AdsConfigFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        this.storeProvider = provider;
        this.scopeProvider = provider2;
        this.playerConfigProvider = provider3;
    }

    @Override
    public AdCallbackManager get() {
        // A provider that returns the wrong type throws ClassCastException before construction.
        return create((PlayerStore) storeProvider.get(), (ScopeProvider) scopeProvider.get(), (PlayerConfig) playerConfigProvider.get());
    }

    public static AdsConfigFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        return new AdsConfigFactory(provider, provider2, provider3);
    }

    public static AdCallbackManager create(PlayerStore playerStore, ScopeProvider scopeProvider, PlayerConfig playerConfig) {
        return new AdCallbackManager(playerStore, scopeProvider, playerConfig);
    }
}
