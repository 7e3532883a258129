/*
 * Dependency-injection factory that assembles a CastPlaybackCoordinator from nine injected
 * collaborators. The constructor only stores the providers, and nothing is resolved until get()
 * runs. get() pulls one instance from each provider, casts it to its concrete type and hands them
 * to the instance-taking create. The provider-taking create is the entry point for wiring code and
 * returns a new factory. The instance-taking create lets callers build a coordinator directly.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.core.events.CastEventEmitter;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.playback.CastPlayer2;
import com.bitmovin.player.core.playback.PlaybackController;
import com.bitmovin.player.core.playback.PlaybackController2;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.di.PlaylistApiWrapper;
import com.bitmovin.player.core.state.PlayerStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ControllerFactory implements Factory {
    /**
     * Providers are raw-typed, so the compiler does not check what they yield. Each one must
     * supply the type it is cast to in get(), or get() fails with ClassCastException.
     */
    private final Provider castEventEmitterProvider;
    private final Provider castPlayer2Provider;
    private final Provider eventEmitterProvider;
    private final Provider navigationFactoryProvider;
    private final Provider playbackController2Provider;
    private final Provider playbackControllerProvider;
    private final Provider playerStoreProvider;
    private final Provider playlistApiWrapperProvider;
    private final Provider sourceListProvider;

    /**
     * This positional order is the one get() and both create overloads rely on, and it differs
     * from the field order. playbackController2 comes before playbackController, and since both
     * are plain Provider, swapping them is not a compile error.
     */
    public ControllerFactory(Provider playerStoreProvider2, Provider eventEmitterProvider2, Provider sourceListProvider2, Provider playlistApiWrapperProvider2, Provider playbackController2Provider2, Provider playbackControllerProvider2, Provider navigationFactoryProvider2, Provider castPlayer2Provider2, Provider castEventEmitterProvider2) {
        this.playerStoreProvider = playerStoreProvider2;
        this.eventEmitterProvider = eventEmitterProvider2;
        this.sourceListProvider = sourceListProvider2;
        this.playlistApiWrapperProvider = playlistApiWrapperProvider2;
        this.playbackController2Provider = playbackController2Provider2;
        this.playbackControllerProvider = playbackControllerProvider2;
        this.navigationFactoryProvider = navigationFactoryProvider2;
        this.castPlayer2Provider = castPlayer2Provider2;
        this.castEventEmitterProvider = castEventEmitterProvider2;
    }

    @Override
    public CastPlaybackCoordinator get() {
        // Each call resolves every provider again and constructs a new coordinator. Whether the
        // collaborators are shared across calls depends on how each provider is scoped.
        return create((PlayerStore) this.playerStoreProvider.get(), (EventEmitter3) this.eventEmitterProvider.get(), (SourceList) this.sourceListProvider.get(), (PlaylistApiWrapper) this.playlistApiWrapperProvider.get(), (PlaybackController2) this.playbackController2Provider.get(), (PlaybackController) this.playbackControllerProvider.get(), (NavigationFactory) this.navigationFactoryProvider.get(), (CastPlayer2) this.castPlayer2Provider.get(), (CastEventEmitter) this.castEventEmitterProvider.get());
    }

    /**
     * This overload is chosen when the arguments are Provider objects, and it returns the factory
     * rather than a coordinator.
     */
    public static ControllerFactory create(Provider playerStoreProvider2, Provider eventEmitterProvider2, Provider sourceListProvider2, Provider playlistApiWrapperProvider2, Provider playbackController2Provider2, Provider playbackControllerProvider2, Provider navigationFactoryProvider2, Provider castPlayer2Provider2, Provider castEventEmitterProvider2) {
        return new ControllerFactory(playerStoreProvider2, eventEmitterProvider2, sourceListProvider2, playlistApiWrapperProvider2, playbackController2Provider2, playbackControllerProvider2, navigationFactoryProvider2, castPlayer2Provider2, castEventEmitterProvider2);
    }

    /**
     * Instance overload that get() delegates to. A change to the coordinator constructor's
     * parameters must be mirrored here and in get().
     */
    public static CastPlaybackCoordinator create(PlayerStore playerStoreProvider2, EventEmitter3 eventEmitterProvider2, SourceList sourceListProvider2, PlaylistApiWrapper playlistApiWrapperProvider2, PlaybackController2 playbackController2Provider2, PlaybackController playbackControllerProvider2, NavigationFactory navigationFactoryProvider2, CastPlayer2 castPlayer2Provider2, CastEventEmitter castEventEmitterProvider2) {
        return new CastPlaybackCoordinator(playerStoreProvider2, eventEmitterProvider2, sourceListProvider2, playlistApiWrapperProvider2, playbackController2Provider2, playbackControllerProvider2, navigationFactoryProvider2, castPlayer2Provider2, castEventEmitterProvider2);
    }
}
