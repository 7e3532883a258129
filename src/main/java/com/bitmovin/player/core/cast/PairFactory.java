/*
 * Dependency-injection factory that builds a CastSourceHolder from an event emitter and a playlist
 * event listener. get() resolves both providers and forwards them to the instance-taking create,
 * which calls the constructor. The provider-taking create only wraps the two providers in a new
 * factory.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.di.PlaylistEventListener;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PairFactory implements Factory {
    private final Provider eventEmitterProvider;
    private final Provider playlistEventListenerProvider;

    public PairFactory(Provider eventEmitterProvider2, Provider playlistEventListenerProvider2) {
        this.eventEmitterProvider = eventEmitterProvider2;
        this.playlistEventListenerProvider = playlistEventListenerProvider2;
    }

    @Override
    public CastSourceHolder get() {
        // A fresh holder is constructed on every call. The first provider must yield an
        // EventEmitter3 and the second a PlaylistEventListener, or the cast fails.
        return create((EventEmitter3) this.eventEmitterProvider.get(), (PlaylistEventListener) this.playlistEventListenerProvider.get());
    }

    public static PairFactory create(Provider eventEmitterProvider2, Provider playlistEventListenerProvider2) {
        return new PairFactory(eventEmitterProvider2, playlistEventListenerProvider2);
    }

    public static CastSourceHolder create(EventEmitter3 eventEmitterProvider2, PlaylistEventListener playlistEventListenerProvider2) {
        return new CastSourceHolder(eventEmitterProvider2, playlistEventListenerProvider2);
    }
}
