/*
 * Builds PlayerErrorHandler objects from a DeficiencyService, an ExoPlayerWrapper, a
 * PlaybackErrorRecoveryService and a SourceList, taken in that order from xStore,
 * settingsProvider, scopedProvider and handlerProvider. get() casts each fetched value and passes
 * them to newInstance, which calls the constructor. create only wraps the four holders.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.core.diagnostics.DeficiencyService;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;

public final class TrackerFactory implements kF.b_2 {
    private final QG.a_2 xStore;
    private final QG.a_2 settingsProvider;
    private final QG.a_2 scopedProvider;
    private final QG.a_2 handlerProvider;

    public TrackerFactory(QG.a_2 xStore, QG.a_2 settingsProvider, QG.a_2 scopedProvider, QG.a_2 handlerProvider) {
        this.xStore = xStore;
        this.settingsProvider = settingsProvider;
        this.scopedProvider = scopedProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public PlayerErrorHandler get() {
        // The PlaybackErrorRecoveryService comes from scopedProvider. ScopedFactory2 in this
        // package has a get() that returns that type, so this handler can receive a recovery
        // service built there.
        return newInstance((DeficiencyService) this.xStore.get(), (ExoPlayerWrapper) this.settingsProvider.get(), (PlaybackErrorRecoveryService) this.scopedProvider.get(), (SourceList) this.handlerProvider.get());
    }

    public static TrackerFactory create(QG.a_2 xStore, QG.a_2 settingsProvider, QG.a_2 scopedProvider, QG.a_2 handlerProvider) {
        return new TrackerFactory(xStore, settingsProvider, scopedProvider, handlerProvider);
    }

    public static PlayerErrorHandler newInstance(DeficiencyService xStore, ExoPlayerWrapper settingsProvider, PlaybackErrorRecoveryService scopedProvider, SourceList handlerProvider) {
        return new PlayerErrorHandler(xStore, settingsProvider, scopedProvider, handlerProvider);
    }
}
