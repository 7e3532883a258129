/*
 * Dependency-injection factory that builds a CastSessionListener3 from a state store, the general
 * event emitter and the cast event emitter. get() resolves the three providers in constructor
 * order and passes the cast instances to the instance-taking create, which invokes the
 * constructor.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.core.events.CastEventEmitter;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.state.StateStore2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlaybackControllerFactory implements Factory {
    private final Provider castEventEmitterProvider;
    private final Provider eventEmitterProvider;
    private final Provider sourceProvider;

    public PlaybackControllerFactory(Provider sourceProvider2, Provider eventEmitterProvider2, Provider castEventEmitterProvider2) {
        // The first provider is stored as sourceProvider but must supply a StateStore2, because
        // get() casts its result to that type.
        this.sourceProvider = sourceProvider2;
        this.eventEmitterProvider = eventEmitterProvider2;
        this.castEventEmitterProvider = castEventEmitterProvider2;
    }

    @Override
    public CastSessionListener3 get() {
        // A new listener is built per call. A provider returning the wrong type throws
        // ClassCastException here, not when the factory is constructed.
        return create((StateStore2) this.sourceProvider.get(), (EventEmitter3) this.eventEmitterProvider.get(), (CastEventEmitter) this.castEventEmitterProvider.get());
    }

    public static PlaybackControllerFactory create(Provider sourceProvider2, Provider eventEmitterProvider2, Provider castEventEmitterProvider2) {
        return new PlaybackControllerFactory(sourceProvider2, eventEmitterProvider2, castEventEmitterProvider2);
    }

    public static CastSessionListener3 create(StateStore2 sourceProvider2, EventEmitter3 eventEmitterProvider2, CastEventEmitter castEventEmitterProvider2) {
        return new CastSessionListener3(sourceProvider2, eventEmitterProvider2, castEventEmitterProvider2);
    }
}
