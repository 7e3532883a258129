/*
 * Builds an ActivePeriodProcessor from a source id, a ScopeProvider, a SourceList, a SourceStore2,
 * an EventEmitter4 and an ExoPlayerWrapper. On each get(), all six providers are queried and the
 * results go to the static create overload, which constructs a new processor. The same overload
 * lets callers that already hold the dependencies skip the providers. Fields are declared in a
 * different order than the constructor fills them, so binding depends on argument position only.
 */
package com.bitmovin.player.core.quality;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.SourceStore2;

public final class RenditionFactory implements kF.b_2 {
    private final QG.a_2 eventEmitter;
    private final QG.a_2 exoPlayer;
    private final QG.a_2 id;
    private final QG.a_2 scopeProvider;
    private final QG.a_2 sourceList;
    private final QG.a_2 sourceStore;

    /**
     * Positional contract: id, ScopeProvider, SourceList, SourceStore2, EventEmitter4,
     * ExoPlayerWrapper. Swapping two providers compiles, but the casts in get() will then throw.
     */
    public RenditionFactory(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3, QG.a_2 provider4, QG.a_2 provider5, QG.a_2 provider6) {
        this.id = provider;
        this.scopeProvider = provider2;
        this.sourceList = provider3;
        this.sourceStore = provider4;
        this.eventEmitter = provider5;
        this.exoPlayer = provider6;
    }

    @Override
    public ActivePeriodProcessor get() {
        // The casts are unchecked and run on every call, so type mismatches surface only when a
        // processor is first requested.
        return create((String) this.id.get(), (ScopeProvider) this.scopeProvider.get(), (SourceList) this.sourceList.get(), (SourceStore2) this.sourceStore.get(), (EventEmitter4) this.eventEmitter.get(), (ExoPlayerWrapper) this.exoPlayer.get());
    }

    public static RenditionFactory create(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3, QG.a_2 provider4, QG.a_2 provider5, QG.a_2 provider6) {
        return new RenditionFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static ActivePeriodProcessor create(String str, ScopeProvider scopeProvider2, SourceList sourceList2, SourceStore2 sourceStore2, EventEmitter4 eventEmitter4, ExoPlayerWrapper exoPlayerWrapper) {
        return new ActivePeriodProcessor(str, scopeProvider2, sourceList2, sourceStore2, eventEmitter4, exoPlayerWrapper);
    }
}
