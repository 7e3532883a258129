/*
 * Dagger factory that builds an AudioTrackManager from three providers. The second provider is
 * held as settingsProvider and the third as sessionProvider, but get casts them to SourceStore and
 * SourceEventEmitter. Those values, together with the scope, go to the static create, which
 * constructs a new manager on each call.
 */
package com.bitmovin.player.core.audiotrack;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.SourceEventEmitter;
import com.bitmovin.player.core.state.SourceStore;

public final class ScopedServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider settingsProvider;
    private final javax.inject.Provider sessionProvider;

    /**
     * Positional order is scope, store value, emitter value; field names do not reflect the cast
     * types.
     */
    public ScopedServiceFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        this.scopeProvider = provider;
        this.settingsProvider = provider2;
        this.sessionProvider = provider3;
    }

    @Override
    public AudioTrackManager get() {
        // A wrongly typed provider value throws ClassCastException here.
        return create((ScopeProvider) scopeProvider.get(), (SourceStore) settingsProvider.get(), (SourceEventEmitter) sessionProvider.get());
    }

    public static ScopedServiceFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        return new ScopedServiceFactory(provider, provider2, provider3);
    }

    public static AudioTrackManager create(ScopeProvider scopeProvider, SourceStore sourceStore, SourceEventEmitter eventEmitter) {
        return new AudioTrackManager(scopeProvider, sourceStore, eventEmitter);
    }
}
