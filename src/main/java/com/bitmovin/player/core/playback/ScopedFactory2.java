/*
 * Builds PlaybackErrorRecoveryService objects from a ScopeProvider, an ExoPlayerWrapper, an
 * EventEmitter3, a SourceList and a LiveOffsetProvider. get() fetches one value from each of the
 * five fields, casts it and passes the values to newInstance, which calls the constructor. create
 * only wraps the five holders, so no value is fetched before get().
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback2.LiveOffsetProvider;

public final class ScopedFactory2 implements kF.b_2 {
    private final QG.a_2 scopeProvider;
    private final QG.a_2 settingsProvider;
    private final QG.a_2 storeProvider;
    private final QG.a_2 handlerProvider;
    private final QG.a_2 optionsProvider;

    public ScopedFactory2(QG.a_2 scopeProvider, QG.a_2 settingsProvider, QG.a_2 storeProvider, QG.a_2 handlerProvider, QG.a_2 optionsProvider) {
        this.scopeProvider = scopeProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.handlerProvider = handlerProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public PlaybackErrorRecoveryService get() {
        // The types come from the fields as follows: settingsProvider yields the ExoPlayerWrapper,
        // storeProvider the EventEmitter3, handlerProvider the SourceList and optionsProvider the
        // LiveOffsetProvider. Holders passed to create in a different order would show up here as
        // a ClassCastException.
        return newInstance((ScopeProvider) this.scopeProvider.get(), (ExoPlayerWrapper) this.settingsProvider.get(), (EventEmitter3) this.storeProvider.get(), (SourceList) this.handlerProvider.get(), (LiveOffsetProvider) this.optionsProvider.get());
    }

    public static ScopedFactory2 create(QG.a_2 scopeProvider, QG.a_2 settingsProvider, QG.a_2 storeProvider, QG.a_2 handlerProvider, QG.a_2 optionsProvider) {
        return new ScopedFactory2(scopeProvider, settingsProvider, storeProvider, handlerProvider, optionsProvider);
    }

    public static PlaybackErrorRecoveryService newInstance(ScopeProvider scopeProvider, ExoPlayerWrapper settingsProvider, EventEmitter3 storeProvider, SourceList handlerProvider, LiveOffsetProvider optionsProvider) {
        return new PlaybackErrorRecoveryService(scopeProvider, settingsProvider, storeProvider, handlerProvider, optionsProvider);
    }
}
