/*
 * Dagger factory that builds a TrackSelectionSync from a source store, a BitmovinTrackSelector and
 * a scope provider. Providers are stored unresolved. Each get call resolves and casts all three,
 * then passes them to the static create, which returns a new sync object. The constructor's
 * argument order differs from EventServiceFactory: here the store comes first and the scope last.
 */
package com.bitmovin.player.core.audiotrack;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.state.SourceStore;
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector;

public final class PlayerServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider sourceStoreProvider;
    private final javax.inject.Provider trackSelectorProvider;
    private final javax.inject.Provider scopeProvider;

    /**
     * Order is store, track selector, scope, and it is kept in both create overloads.
     */
    public PlayerServiceFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        this.sourceStoreProvider = provider;
        this.trackSelectorProvider = provider2;
        this.scopeProvider = provider3;
    }

    @Override
    public TrackSelectionSync get() {
        // Each call builds a new sync, so a caller that needs one shared instance must scope it
        // elsewhere.
        return create((SourceStore) sourceStoreProvider.get(), (BitmovinTrackSelector) trackSelectorProvider.get(), (ScopeProvider) scopeProvider.get());
    }

    public static PlayerServiceFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        return new PlayerServiceFactory(provider, provider2, provider3);
    }

    public static TrackSelectionSync create(SourceStore sourceStore, BitmovinTrackSelector bitmovinTrackSelector, ScopeProvider scopeProvider) {
        return new TrackSelectionSync(sourceStore, bitmovinTrackSelector, scopeProvider);
    }
}
