/*
 * Dagger factory that builds a CastAudioTrackSync from a scope provider, a PlayerStore and a
 * CastPlayer. The constructor only keeps the providers. get resolves and casts each one and passes
 * them to the static create in the same order, producing a new sync object on every call.
 */
package com.bitmovin.player.core.audiotrack;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.cast.CastPlayer;
import com.bitmovin.player.core.state.PlayerStore;

public final class SessionServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider storeProvider;
    private final javax.inject.Provider castPlayerProvider;

    /**
     * Order: scope, player store, cast player.
     */
    public SessionServiceFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        this.scopeProvider = provider;
        this.storeProvider = provider2;
        this.castPlayerProvider = provider3;
    }

    @Override
    public CastAudioTrackSync get() {
        // Casting fails with ClassCastException if a provider yields another type.
        return create((ScopeProvider) scopeProvider.get(), (PlayerStore) storeProvider.get(), (CastPlayer) castPlayerProvider.get());
    }

    public static SessionServiceFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        return new SessionServiceFactory(provider, provider2, provider3);
    }

    public static CastAudioTrackSync create(ScopeProvider scopeProvider, PlayerStore playerStore, CastPlayer castPlayer) {
        return new CastAudioTrackSync(scopeProvider, playerStore, castPlayer);
    }
}
