/*
 * Dagger factory for CastSessionController, built from a ScopeProvider, a StateStore2, the
 * EventEmitter3 and the CastContext. The constructor and createProvider only keep the providers.
 * get() resolves them in that order and passes the results through createInstance, so each call
 * returns a newly constructed controller and no dependency is looked up before then.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.state.StateStore2;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastSessionFactory implements Factory<CastSessionController> {

    private final Provider<ScopeProvider> scopeProvider;

    /**
     * Supplies the StateStore2 that is passed second to CastSessionController.
     */
    private final Provider<StateStore2> sourceProvider;

    private final Provider<EventEmitter3> listenerProvider;

    private final Provider<CastContext> contextProvider;

    public CastSessionFactory(Provider<ScopeProvider> scopeProvider, Provider<StateStore2> sourceProvider, Provider<EventEmitter3> listenerProvider, Provider<CastContext> contextProvider) {
        this.scopeProvider = scopeProvider;
        this.sourceProvider = sourceProvider;
        this.listenerProvider = listenerProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public CastSessionController get() {
        return createInstance((ScopeProvider)this.scopeProvider.get(), (StateStore2)this.sourceProvider.get(), (EventEmitter3)this.listenerProvider.get(), (CastContext)this.contextProvider.get());
    }

    public static CastSessionFactory createProvider(Provider<ScopeProvider> scopeProvider, Provider<StateStore2> sourceProvider, Provider<EventEmitter3> listenerProvider, Provider<CastContext> contextProvider) {
        return new CastSessionFactory(scopeProvider, sourceProvider, listenerProvider, contextProvider);
    }

    /**
     * Bypasses the providers, so the argument order must match the controller constructor, which
     * takes the scope first and the cast context last.
     */
    public static CastSessionController createInstance(ScopeProvider scopeProvider, StateStore2 sourceProvider, EventEmitter3 listenerProvider, CastContext contextProvider) {
        return new CastSessionController(scopeProvider, sourceProvider, listenerProvider, contextProvider);
    }
}
