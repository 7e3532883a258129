/*
 * Dagger factory building a new CastSubtitleSync on each get(), from a ScopeProvider, a
 * PlayerStore and a CastPlayer2 that are resolved only when get() runs.
 */
package com.bitmovin.player.core.subtitle2;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.cast.CastPlayer2;
import com.bitmovin.player.core.state.PlayerStore;

public final class TrackSessionFactory implements dagger.internal.Factory
{
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider sourceProvider;
    /**
     * As fixed by the casts in get(), settingsProvider supplies the CastPlayer2 and sourceProvider
     * the PlayerStore.
     */
    private final javax.inject.Provider settingsProvider;

    public TrackSessionFactory(javax.inject.Provider scopeProvider, javax.inject.Provider sourceProvider, javax.inject.Provider settingsProvider) {
        this.scopeProvider = scopeProvider;
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public CastSubtitleSync get() {
        // Each cast assumes its provider yields that type; otherwise ClassCastException is thrown
        // here.
        return create((ScopeProvider) this.scopeProvider.get(), (PlayerStore) this.sourceProvider.get(), (CastPlayer2) this.settingsProvider.get());
    }

    public static TrackSessionFactory create(javax.inject.Provider scopeProvider, javax.inject.Provider sourceProvider, javax.inject.Provider settingsProvider) {
        return new TrackSessionFactory(scopeProvider, sourceProvider, settingsProvider);
    }

    /**
     * Direct construction path shared with get(), keeping the argument order in one place.
     */
    public static CastSubtitleSync create(ScopeProvider scopeProvider, PlayerStore playerStore, CastPlayer2 castPlayer) {
        return new CastSubtitleSync(scopeProvider, playerStore, castPlayer);
    }
}
