/*
 * Dagger factory that builds CastMediaLoader objects from three injected providers. The
 * constructor only stores the providers. get() resolves each one in argument order and hands the
 * results to createInstance, which calls the CastMediaLoader constructor. createProvider wraps the
 * same three providers in a new factory, and createInstance can be called directly when the
 * dependencies are already at hand.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.drm2.ComponentFactory;
import com.bitmovin.player.core.events.EventEmitter3;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastCallbackFactory implements Factory<CastMediaLoader> {

    private final Provider<ComponentFactory> optionsProvider;

    private final Provider<ScopeProvider> scopeProvider;

    private final Provider<EventEmitter3> listenerProvider;

    public CastCallbackFactory(Provider<ComponentFactory> optionsProvider, Provider<ScopeProvider> scopeProvider, Provider<EventEmitter3> listenerProvider) {
        this.optionsProvider = optionsProvider;
        this.scopeProvider = scopeProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public CastMediaLoader get() {
        // Each call resolves the providers again and returns a newly constructed loader, since
        // nothing is cached here.
        return createInstance((ComponentFactory)this.optionsProvider.get(), (ScopeProvider)this.scopeProvider.get(), (EventEmitter3)this.listenerProvider.get());
    }

    public static CastCallbackFactory createProvider(Provider<ComponentFactory> optionsProvider, Provider<ScopeProvider> scopeProvider, Provider<EventEmitter3> listenerProvider) {
        return new CastCallbackFactory(optionsProvider, scopeProvider, listenerProvider);
    }

    public static CastMediaLoader createInstance(ComponentFactory optionsProvider, ScopeProvider scopeProvider, EventEmitter3 listenerProvider) {
        return new CastMediaLoader(optionsProvider, scopeProvider, listenerProvider);
    }
}
