/*
 * Dagger factory that builds an AdLoader from a scope provider, an event emitter and an
 * AdItemController. Providers are stored unresolved. Each get call resolves and casts them in that
 * order, then hands them to the static create, which returns a new loader.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter;

public final class AdLoaderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider eventEmitterProvider;
    private final javax.inject.Provider adItemControllerProvider;

    /**
     * Order is scope, emitter, ad item controller; swapping them only fails at the casts in get.
     */
    public AdLoaderFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        this.scopeProvider = provider;
        this.eventEmitterProvider = provider2;
        this.adItemControllerProvider = provider3;
    }

    @Override
    public AdLoader get() {
        // Each call builds a new AdLoader from freshly resolved provider values.
        return create((ScopeProvider) scopeProvider.get(), (EventEmitter) eventEmitterProvider.get(), (AdItemController) adItemControllerProvider.get());
    }

    public static AdLoaderFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        return new AdLoaderFactory(provider, provider2, provider3);
    }

    public static AdLoader create(ScopeProvider scopeProvider, EventEmitter eventEmitter, AdItemController adItemController) {
        return new AdLoader(scopeProvider, eventEmitter, adItemController);
    }
}
