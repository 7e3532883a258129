/*
 * Builds a QualityTracker from five collaborators: a ScopeProvider, a PlayerStore, a SourceList,
 * an EventEmitter3 and an ExoPlayerWrapper. Each comes from its own provider when get() runs and
 * is handed to the static create overload, which constructs a new tracker per call. The field
 * names do not match the types they deliver, so wiring must follow constructor argument position
 * rather than names.
 */
package com.bitmovin.player.core.quality;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.PlayerStore;

public final class ControllerFactory implements kF.b_2 {
    private final QG.a_2 contextFactory;
    private final QG.a_2 playerConfig;
    private final QG.a_2 scopeProvider;
    private final QG.a_2 settingsProvider;
    private final QG.a_2 sourceFactory;

    /**
     * By position, the providers must supply ScopeProvider, PlayerStore, SourceList, EventEmitter3
     * and ExoPlayerWrapper, in that order. This holds even though they are stored in fields named
     * playerConfig, sourceFactory, contextFactory and settingsProvider.
     */
    public ControllerFactory(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3, QG.a_2 provider4, QG.a_2 provider5) {
        this.scopeProvider = provider;
        this.playerConfig = provider2;
        this.sourceFactory = provider3;
        this.contextFactory = provider4;
        this.settingsProvider = provider5;
    }

    @Override
    public QualityTracker get() {
        // The casts are unchecked, so a provider bound to the wrong type throws ClassCastException
        // here, not at construction.
        return create((ScopeProvider) this.scopeProvider.get(), (PlayerStore) this.playerConfig.get(), (SourceList) this.sourceFactory.get(), (EventEmitter3) this.contextFactory.get(), (ExoPlayerWrapper) this.settingsProvider.get());
    }

    public static ControllerFactory create(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3, QG.a_2 provider4, QG.a_2 provider5) {
        return new ControllerFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static QualityTracker create(ScopeProvider scopeProvider, PlayerStore playerStore, SourceList sourceList, EventEmitter3 eventEmitter, ExoPlayerWrapper exoPlayerWrapper) {
        return new QualityTracker(scopeProvider, playerStore, sourceList, eventEmitter, exoPlayerWrapper);
    }
}
