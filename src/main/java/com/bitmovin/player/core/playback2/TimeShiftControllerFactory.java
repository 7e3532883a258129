/*
 * Dagger Factory that builds a DefaultTimeShiftTracker from the player store, player wrapper,
 * TimeProvider, scope provider, PlayerConfig and source list. The constructor and create keep the
 * six raw Providers unresolved; get resolves each one, casts it and forwards all six to
 * newInstance, so each call creates a new tracker. Argument order differs from most factories
 * here, starting with the player store rather than the scope provider, which matters when editing
 * any of the four parallel parameter lists.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.drm2.TimeProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TimeShiftControllerFactory implements Factory {

    private final Provider playerStore;

    private final Provider exoPlayer;

    private final Provider timeProvider;

    private final Provider scopeProvider;

    /**
     * The player configuration is also taken through a provider, resolved only when get runs like
     * the runtime services.
     */
    private final Provider playerConfig;

    private final Provider sourceList;

    public TimeShiftControllerFactory(Provider playerStore,
            Provider exoPlayer, Provider timeProvider,
            Provider scopeProvider, Provider playerConfig,
            Provider sourceList) {
        this.playerStore = playerStore;
        this.exoPlayer = exoPlayer;
        this.timeProvider = timeProvider;
        this.scopeProvider = scopeProvider;
        this.playerConfig = playerConfig;
        this.sourceList = sourceList;
    }

    @Override
    public DefaultTimeShiftTracker get() {
        // The casts and the argument order must mirror newInstance; a mismatched binding surfaces
        // as a ClassCastException at this point.
        return newInstance((PlayerStore) playerStore.get(), (ExoPlayerWrapper) exoPlayer.get(), (TimeProvider) timeProvider.get(), (ScopeProvider) scopeProvider.get(), (PlayerConfig) playerConfig.get(), (SourceList) sourceList.get());
    }

    public static TimeShiftControllerFactory create(Provider playerStore,
            Provider exoPlayer, Provider timeProvider,
            Provider scopeProvider, Provider playerConfig,
            Provider sourceList) {
        return new TimeShiftControllerFactory(playerStore, exoPlayer, timeProvider, scopeProvider, playerConfig, sourceList);
    }

    public static DefaultTimeShiftTracker newInstance(PlayerStore playerStore, ExoPlayerWrapper exoPlayer, TimeProvider timeProvider, ScopeProvider scopeProvider, PlayerConfig playerConfig, SourceList sourceList) {
        return new DefaultTimeShiftTracker(playerStore, exoPlayer, timeProvider, scopeProvider, playerConfig, sourceList);
    }
}
