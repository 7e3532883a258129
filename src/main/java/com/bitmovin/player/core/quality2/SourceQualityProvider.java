/*
 * Dagger factory for VideoQualityTracker. Each get() resolves a ScopeProvider, a SourceStore2 and
 * an EventEmitter4 and builds a new tracker through the static create.
 */
package com.bitmovin.player.core.quality2;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.state.SourceStore2;

public final class SourceQualityProvider implements dagger.internal.Factory {
    private final javax.inject.Provider eventEmitter;
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider sourceStore;

    public SourceQualityProvider(javax.inject.Provider scopeProvider, javax.inject.Provider sourceStore, javax.inject.Provider eventEmitter) {
        this.scopeProvider = scopeProvider;
        this.sourceStore = sourceStore;
        this.eventEmitter = eventEmitter;
    }

    @Override
    public VideoQualityTracker get() {
        // The order of the casts must match the parameter order of the static create, since all
        // three providers are raw types.
        return create((ScopeProvider) this.scopeProvider.get(), (SourceStore2) this.sourceStore.get(), (EventEmitter4) this.eventEmitter.get());
    }

    public static SourceQualityProvider create(javax.inject.Provider scopeProvider, javax.inject.Provider sourceStore, javax.inject.Provider eventEmitter) {
        return new SourceQualityProvider(scopeProvider, sourceStore, eventEmitter);
    }

    /**
     * Returns a new tracker on every call.
     */
    public static VideoQualityTracker create(ScopeProvider scopeProvider, SourceStore2 sourceStore, EventEmitter4 eventEmitter) {
        return new VideoQualityTracker(scopeProvider, sourceStore, eventEmitter);
    }
}
