/*
 * Dagger factory that builds an AudioTrackStateManager from three providers: scope provider,
 * source store and source event emitter, in that order. The constructor only stores the providers.
 * get resolves and casts each one, then hands them to the static create, so each call yields a new
 * manager.
 */
package com.bitmovin.player.core.audiotrack;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.SourceEventEmitter;
import com.bitmovin.player.core.state.SourceStore;

public final class EventServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider sourceStoreProvider;
    private final javax.inject.Provider eventEmitterProvider;

    /**
     * Argument order must match the fields: scope, store, then emitter.
     */
    public EventServiceFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        this.scopeProvider = provider;
        this.sourceStoreProvider = provider2;
        this.eventEmitterProvider = provider3;
    }

    @Override
    public AudioTrackStateManager get() {
        // A provider that returns the wrong type fails here with ClassCastException.
        return create((ScopeProvider) scopeProvider.get(), (SourceStore) sourceStoreProvider.get(), (SourceEventEmitter) eventEmitterProvider.get());
    }

    public static EventServiceFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        return new EventServiceFactory(provider, provider2, provider3);
    }

    public static AudioTrackStateManager create(ScopeProvider scopeProvider, SourceStore sourceStore, SourceEventEmitter eventEmitter) {
        return new AudioTrackStateManager(scopeProvider, sourceStore, eventEmitter);
    }
}
