/*
 * Dagger factory that builds an ImaAdEventRelayProviderImpl from one scope provider. get resolves
 * the scope and passes it to the static create, so each call yields a new relay provider.
 */
package com.bitmovin.player.core.ima;

import com.bitmovin.player.base.internal.util.ScopeProvider;

public final class AdEventFactory implements dagger.internal.Factory {
    private final javax.inject.Provider scopeProvider;

    public AdEventFactory(javax.inject.Provider provider) {
        this.scopeProvider = provider;
    }

    @Override
    public ImaAdEventRelayProviderImpl get() {
        // Throws ClassCastException if the provider yields something other than a ScopeProvider.
        return create((ScopeProvider) scopeProvider.get());
    }

    public static AdEventFactory create(javax.inject.Provider provider) {
        return new AdEventFactory(provider);
    }

    public static ImaAdEventRelayProviderImpl create(ScopeProvider scopeProvider) {
        return new ImaAdEventRelayProviderImpl(scopeProvider);
    }
}
