/*
 * Dagger Factory that builds a DurationChangeTracker from a scope provider, a SourceStore2 and an
 * EventEmitter4. The providers are only stored at construction; get resolves them, casts each
 * value and forwards them to newInstance, building a new tracker per call.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.state.SourceStore2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SeekControllerFactory implements Factory {

    private final Provider scopeProvider;

    private final Provider sourceStore;

    private final Provider eventEmitter;

    public SeekControllerFactory(Provider scopeProvider, Provider sourceStore,
            Provider eventEmitter) {
        this.scopeProvider = scopeProvider;
        this.sourceStore = sourceStore;
        this.eventEmitter = eventEmitter;
    }

    @Override
    public DurationChangeTracker get() {
        // The casts expect SourceStore2 and EventEmitter4, not the PlayerStore and EventEmitter3
        // used by other factories in this package.
        return newInstance((ScopeProvider) scopeProvider.get(), (SourceStore2) sourceStore.get(), (EventEmitter4) eventEmitter.get());
    }

    public static SeekControllerFactory create(Provider scopeProvider,
            Provider sourceStore, Provider eventEmitter) {
        return new SeekControllerFactory(scopeProvider, sourceStore, eventEmitter);
    }

    public static DurationChangeTracker newInstance(ScopeProvider scopeProvider, SourceStore2 sourceStore, EventEmitter4 eventEmitter) {
        return new DurationChangeTracker(scopeProvider, sourceStore, eventEmitter);
    }
}
