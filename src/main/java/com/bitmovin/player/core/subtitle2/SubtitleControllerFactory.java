/*
 * Dagger factory that builds a new SubtitleTrackSynchronizer on each get(), combining a
 * PlayerStore, a ScopeProvider and a SubtitleTrackController fetched from providers at that
 * moment.
 */
package com.bitmovin.player.core.subtitle2;

import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.state.PlayerStore;

public final class SubtitleControllerFactory implements dagger.internal.Factory
{
    /**
     * sourceProvider supplies the PlayerStore and controllerProvider the SubtitleTrackController;
     * the constructor only stores the providers and does not resolve them.
     */
    private final javax.inject.Provider sourceProvider;
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider controllerProvider;

    public SubtitleControllerFactory(javax.inject.Provider sourceProvider, javax.inject.Provider scopeProvider, javax.inject.Provider controllerProvider) {
        this.sourceProvider = sourceProvider;
        this.scopeProvider = scopeProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public SubtitleTrackSynchronizer get() {
        // Resolution order is store, scope, controller; a provider of the wrong type fails its
        // cast with ClassCastException.
        return create((PlayerStore) this.sourceProvider.get(), (ScopeProvider) this.scopeProvider.get(), (SubtitleTrackController) this.controllerProvider.get());
    }

    public static SubtitleControllerFactory create(javax.inject.Provider sourceProvider, javax.inject.Provider scopeProvider, javax.inject.Provider controllerProvider) {
        return new SubtitleControllerFactory(sourceProvider, scopeProvider, controllerProvider);
    }

    /**
     * Builds the synchronizer directly, without Dagger providers.
     */
    public static SubtitleTrackSynchronizer create(PlayerStore playerStore, ScopeProvider scopeProvider, SubtitleTrackController controller) {
        return new SubtitleTrackSynchronizer(playerStore, scopeProvider, controller);
    }
}
