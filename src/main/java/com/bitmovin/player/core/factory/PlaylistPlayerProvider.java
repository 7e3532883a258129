/*
 * Produces the PlaybackState from the PlayerConfig and a PlaylistConfig through
 * PlaylistModule.INSTANCE.createPlaybackState; get() resolves both injected providers, player
 * config first, and passes them to the static provide(), which callers with resolved values can
 * also use directly.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;

public final class PlaylistPlayerProvider implements app.events4.ProvidingFactory<com.bitmovin.player.core.state.PlaybackState> {
    /**
     * Yields the PlayerConfig, the first argument to provide().
     */
    private final inject.InstanceProvider<PlayerConfig> configProvider;
    /**
     * Yields the PlaylistConfig, the second argument.
     */
    private final inject.InstanceProvider<PlaylistConfig> playlistConfigProvider;

    public PlaylistPlayerProvider(inject.InstanceProvider<PlayerConfig> configProvider, inject.InstanceProvider<PlaylistConfig> playlistConfigProvider) {
        this.configProvider = configProvider;
        this.playlistConfigProvider = playlistConfigProvider;
    }

    @Override
    public com.bitmovin.player.core.state.PlaybackState get() {
        // Nothing is cached; every call resolves both providers and invokes the module anew.
        return provide(this.configProvider.get(), this.playlistConfigProvider.get());
    }

    public static PlaylistPlayerProvider create(inject.InstanceProvider<PlayerConfig> configProvider, inject.InstanceProvider<PlaylistConfig> playlistConfigProvider) {
        return new PlaylistPlayerProvider(configProvider, playlistConfigProvider);
    }

    public static com.bitmovin.player.core.state.PlaybackState provide(PlayerConfig playerConfig, PlaylistConfig playlistConfig) {
        // Narrowing cast of checkProvided's result to PlaybackState.
        return (com.bitmovin.player.core.state.PlaybackState) app.events4.ProvisionChecks.checkProvided(PlaylistModule.INSTANCE.createPlaybackState(playerConfig, playlistConfig));
    }
}
