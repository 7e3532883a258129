/*
 * Dependency-injection factory that builds a VolumeController from a scope provider, a state
 * store, an event emitter and the ExoPlayer wrapper. get() resolves the four providers and
 * forwards them to the instance-taking create, which calls the constructor.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.state.StateStore2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VelnoNixFactory implements Factory {
    private final Provider eventEmitterProvider;
    private final Provider exoPlayerWrapperProvider;
    private final Provider scopeProviderProvider;
    private final Provider stateStoreProvider;

    /**
     * The argument order is scope provider, state store, event emitter, then wrapper. The field
     * declarations are alphabetical, so follow this order, not theirs.
     */
    public VelnoNixFactory(Provider scopeProviderProvider2, Provider stateStoreProvider2, Provider eventEmitterProvider2, Provider exoPlayerWrapperProvider2) {
        this.scopeProviderProvider = scopeProviderProvider2;
        this.stateStoreProvider = stateStoreProvider2;
        this.eventEmitterProvider = eventEmitterProvider2;
        this.exoPlayerWrapperProvider = exoPlayerWrapperProvider2;
    }

    @Override
    public VolumeController get() {
        // Each call yields a new VolumeController. The state store provider must supply a
        // StateStore2 for the cast to succeed.
        return create((ScopeProvider) this.scopeProviderProvider.get(), (StateStore2) this.stateStoreProvider.get(), (EventEmitter3) this.eventEmitterProvider.get(), (ExoPlayerWrapper) this.exoPlayerWrapperProvider.get());
    }

    public static VelnoNixFactory create(Provider scopeProviderProvider2, Provider stateStoreProvider2, Provider eventEmitterProvider2, Provider exoPlayerWrapperProvider2) {
        return new VelnoNixFactory(scopeProviderProvider2, stateStoreProvider2, eventEmitterProvider2, exoPlayerWrapperProvider2);
    }

    /**
     * Typed overload for direct construction; the arguments pass through unchanged.
     */
    public static VolumeController create(ScopeProvider scopeProviderProvider2, StateStore2 stateStoreProvider2, EventEmitter3 eventEmitterProvider2, ExoPlayerWrapper exoPlayerWrapperProvider2) {
        return new VolumeController(scopeProviderProvider2, stateStoreProvider2, eventEmitterProvider2, exoPlayerWrapperProvider2);
    }
}
