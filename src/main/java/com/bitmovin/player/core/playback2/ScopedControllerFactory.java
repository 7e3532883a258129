/*
 * Dagger Factory that builds a PlayheadSeekController from six dependencies: scope provider,
 * player store, event emitter, source list, player wrapper and a ResettableComponent. The
 * constructor and create only keep the raw Providers; get resolves each one, casts it to the type
 * newInstance declares and passes them on in that fixed order. A provider bound to the wrong type
 * therefore shows up as a ClassCastException at get time.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.PlayerStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScopedControllerFactory implements Factory {

    private final Provider scopeProvider;

    private final Provider playerStore;

    private final Provider eventEmitter;

    private final Provider sourceList;

    private final Provider exoPlayer;

    /**
     * Supplies the ResettableComponent that the controller receives as its last constructor
     * argument.
     */
    private final Provider resettable;

    public ScopedControllerFactory(Provider scopeProvider, Provider playerStore,
            Provider eventEmitter, Provider sourceList, Provider exoPlayer,
            Provider resettable) {
        this.scopeProvider = scopeProvider;
        this.playerStore = playerStore;
        this.eventEmitter = eventEmitter;
        this.sourceList = sourceList;
        this.exoPlayer = exoPlayer;
        this.resettable = resettable;
    }

    @Override
    public PlayheadSeekController get() {
        // Each get resolves all six providers again and constructs a new controller; the argument
        // order must match newInstance exactly.
        return newInstance((ScopeProvider) scopeProvider.get(), (PlayerStore) playerStore.get(), (EventEmitter3) eventEmitter.get(), (SourceList) sourceList.get(), (ExoPlayerWrapper) exoPlayer.get(), (ResettableComponent) resettable.get());
    }

    public static ScopedControllerFactory create(Provider scopeProvider,
            Provider playerStore, Provider eventEmitter,
            Provider sourceList, Provider exoPlayer, Provider resettable) {
        return new ScopedControllerFactory(scopeProvider, playerStore, eventEmitter, sourceList, exoPlayer, resettable);
    }

    public static PlayheadSeekController newInstance(ScopeProvider scopeProvider, PlayerStore playerStore, EventEmitter3 eventEmitter, SourceList sourceList, ExoPlayerWrapper exoPlayer, ResettableComponent resettable) {
        return new PlayheadSeekController(scopeProvider, playerStore, eventEmitter, sourceList, exoPlayer, resettable);
    }
}
