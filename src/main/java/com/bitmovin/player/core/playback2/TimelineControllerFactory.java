/*
 * Dagger Factory that builds a PlaybackTimeEmitter from a scope provider, the player store, the
 * PlayerConfig and an EventEmitter3. The providers are stored unresolved; get resolves each, casts
 * it and forwards them to newInstance in that order, creating a new emitter per call.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.state.PlayerStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TimelineControllerFactory implements Factory {

    private final Provider scopeProvider;

    private final Provider playerStore;

    private final Provider playerConfig;

    private final Provider eventEmitter;

    public TimelineControllerFactory(Provider scopeProvider,
            Provider playerStore, Provider playerConfig,
            Provider eventEmitter) {
        this.scopeProvider = scopeProvider;
        this.playerStore = playerStore;
        this.playerConfig = playerConfig;
        this.eventEmitter = eventEmitter;
    }

    @Override
    public PlaybackTimeEmitter get() {
        // The cast types and argument order follow newInstance exactly; a provider bound to
        // another type fails here rather than when the factory is built.
        return newInstance((ScopeProvider) scopeProvider.get(), (PlayerStore) playerStore.get(), (PlayerConfig) playerConfig.get(), (EventEmitter3) eventEmitter.get());
    }

    public static TimelineControllerFactory create(Provider scopeProvider,
            Provider playerStore, Provider playerConfig,
            Provider eventEmitter) {
        return new TimelineControllerFactory(scopeProvider, playerStore, playerConfig, eventEmitter);
    }

    public static PlaybackTimeEmitter newInstance(ScopeProvider scopeProvider, PlayerStore playerStore, PlayerConfig playerConfig, EventEmitter3 eventEmitter) {
        return new PlaybackTimeEmitter(scopeProvider, playerStore, playerConfig, eventEmitter);
    }
}
