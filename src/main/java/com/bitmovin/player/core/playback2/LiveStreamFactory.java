/*
 * Dagger Factory that builds a DefaultTimeService from nine dependencies held as raw Providers.
 * The constructor and create only store the providers; nothing is resolved until get runs, which
 * asks each provider for its value, casts it and forwards everything to newInstance. Because the
 * providers are untyped, a provider bound to the wrong type fails only at get with a
 * ClassCastException, not when the factory is built. newInstance lets code that already holds the
 * resolved services build the service without providers.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.ConfigService2;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.PlayerStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LiveStreamFactory implements Factory {

    /**
     * Every Provider field is resolved anew on each get call, so how long a dependency lives is
     * decided by the provider, not by this factory.
     */
    private final Provider scopeProvider;

    private final Provider playerStore;

    private final Provider eventEmitter;

    private final Provider configService;

    private final Provider exoPlayer;

    private final Provider liveEdgeTracker;

    private final Provider lowLatencySeekService;

    private final Provider liveOffsetProvider;

    private final Provider sourceList;

    public LiveStreamFactory(Provider scopeProvider, Provider playerStore,
            Provider eventEmitter, Provider configService,
            Provider exoPlayer, Provider liveEdgeTracker,
            Provider lowLatencySeekService,
            Provider liveOffsetProvider, Provider sourceList) {
        this.scopeProvider = scopeProvider;
        this.playerStore = playerStore;
        this.eventEmitter = eventEmitter;
        this.configService = configService;
        this.exoPlayer = exoPlayer;
        this.liveEdgeTracker = liveEdgeTracker;
        this.lowLatencySeekService = lowLatencySeekService;
        this.liveOffsetProvider = liveOffsetProvider;
        this.sourceList = sourceList;
    }

    @Override
    public DefaultTimeService get() {
        // The arguments must keep the parameter order of newInstance; two adjacent providers
        // swapped would either fail the cast or, for same-typed ones, wire the wrong instance.
        return newInstance((ScopeProvider) scopeProvider.get(), (PlayerStore) playerStore.get(), (EventEmitter3) eventEmitter.get(), (ConfigService2) configService.get(), (ExoPlayerWrapper) exoPlayer.get(), (LiveEdgeTracker) liveEdgeTracker.get(), (LowLatencySeekService) lowLatencySeekService.get(), (LiveOffsetProvider) liveOffsetProvider.get(), (SourceList) sourceList.get());
    }

    public static LiveStreamFactory create(Provider scopeProvider,
            Provider playerStore, Provider eventEmitter,
            Provider configService, Provider exoPlayer,
            Provider liveEdgeTracker,
            Provider lowLatencySeekService,
            Provider liveOffsetProvider, Provider sourceList) {
        // create and the constructor take the same nine providers in the same order, so adding a
        // dependency means changing the fields, constructor, create, get and newInstance together.
        return new LiveStreamFactory(scopeProvider, playerStore, eventEmitter, configService, exoPlayer, liveEdgeTracker, lowLatencySeekService, liveOffsetProvider, sourceList);
    }

    public static DefaultTimeService newInstance(ScopeProvider scopeProvider, PlayerStore playerStore, EventEmitter3 eventEmitter, ConfigService2 configService, ExoPlayerWrapper exoPlayer, LiveEdgeTracker liveEdgeTracker, LowLatencySeekService lowLatencySeekService, LiveOffsetProvider liveOffsetProvider, SourceList sourceList) {
        return new DefaultTimeService(scopeProvider, playerStore, eventEmitter, configService, exoPlayer, liveEdgeTracker, lowLatencySeekService, liveOffsetProvider, sourceList);
    }
}
