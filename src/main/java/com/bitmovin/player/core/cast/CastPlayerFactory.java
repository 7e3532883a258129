/*
 * Dagger factory that constructs CastPlayerState from the CastContext, the source list, a
 * StateStore2 and a ScopeProvider. The constructor and createProvider store the four providers
 * untouched. get() reads them in that order and passes the values through createInstance,
 * returning a new CastPlayerState on each call.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.StateStore2;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastPlayerFactory implements Factory<CastPlayerState> {

    private final Provider<CastContext> contextProvider;

    private final Provider<SourceList> stateProvider;

    /**
     * Supplies the StateStore2 that is passed third to CastPlayerState.
     */
    private final Provider<StateStore2> trackProvider;

    private final Provider<ScopeProvider> scopeProvider;

    public CastPlayerFactory(Provider<CastContext> contextProvider, Provider<SourceList> stateProvider, Provider<StateStore2> trackProvider, Provider<ScopeProvider> scopeProvider) {
        this.contextProvider = contextProvider;
        this.stateProvider = stateProvider;
        this.trackProvider = trackProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public CastPlayerState get() {
        return createInstance((CastContext)this.contextProvider.get(), (SourceList)this.stateProvider.get(), (StateStore2)this.trackProvider.get(), (ScopeProvider)this.scopeProvider.get());
    }

    public static CastPlayerFactory createProvider(Provider<CastContext> contextProvider, Provider<SourceList> stateProvider, Provider<StateStore2> trackProvider, Provider<ScopeProvider> scopeProvider) {
        return new CastPlayerFactory(contextProvider, stateProvider, trackProvider, scopeProvider);
    }

    /**
     * Takes already resolved values, so callers holding all four can build the state without any
     * provider.
     */
    public static CastPlayerState createInstance(CastContext contextProvider, SourceList stateProvider, StateStore2 trackProvider, ScopeProvider scopeProvider) {
        return new CastPlayerState(contextProvider, stateProvider, trackProvider, scopeProvider);
    }
}
