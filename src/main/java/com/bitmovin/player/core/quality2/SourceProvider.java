/*
 * Dagger factory for SourceQualityTracker. On each get() it resolves a SourceStore2, an
 * EventEmitter4, a BitmovinTrackSelector and a ScopeProvider and builds a new tracker from them.
 */
package com.bitmovin.player.core.quality2;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.state.SourceStore2;
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector;

public final class SourceProvider implements dagger.internal.Factory {
    private final javax.inject.Provider eventEmitter;
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider sourceStore;
    private final javax.inject.Provider trackSelector;

    public SourceProvider(javax.inject.Provider sourceStore, javax.inject.Provider eventEmitter, javax.inject.Provider trackSelector, javax.inject.Provider scopeProvider) {
        this.sourceStore = sourceStore;
        this.eventEmitter = eventEmitter;
        this.trackSelector = trackSelector;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public SourceQualityTracker get() {
        // All four providers are queried on every call, so each tracker gets whatever values the
        // providers hand out at that moment.
        return create((SourceStore2) this.sourceStore.get(), (EventEmitter4) this.eventEmitter.get(), (BitmovinTrackSelector) this.trackSelector.get(), (ScopeProvider) this.scopeProvider.get());
    }

    /**
     * Only stores the providers; no dependency is resolved until get() runs.
     */
    public static SourceProvider create(javax.inject.Provider sourceStore, javax.inject.Provider eventEmitter, javax.inject.Provider trackSelector, javax.inject.Provider scopeProvider) {
        return new SourceProvider(sourceStore, eventEmitter, trackSelector, scopeProvider);
    }

    /**
     * Direct construction path for callers that already hold resolved dependencies.
     */
    public static SourceQualityTracker create(SourceStore2 sourceStore, EventEmitter4 eventEmitter, BitmovinTrackSelector trackSelector, ScopeProvider scopeProvider) {
        return new SourceQualityTracker(sourceStore, eventEmitter, trackSelector, scopeProvider);
    }
}
