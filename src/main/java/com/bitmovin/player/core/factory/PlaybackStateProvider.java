/*
 * Creates the PlaybackController from a CastPlayer and a LiveSyncController through
 * PlaybackServiceModule.INSTANCE; get() resolves both from injected providers per call, and
 * provide() accepts already-resolved values.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.playback2.LiveSyncController;
import com.bitmovin.player.core.playback.CastPlayer;
import com.bitmovin.player.core.playback.PlaybackController;

public final class PlaybackStateProvider implements app.events4.ProvidingFactory<PlaybackController> {
    /**
     * Yields the CastPlayer, the first argument to provide().
     */
    private final inject.InstanceProvider<CastPlayer> moduleProvider;
    /**
     * Yields the LiveSyncController, the second argument.
     */
    private final inject.InstanceProvider<LiveSyncController> settingsProvider;

    public PlaybackStateProvider(inject.InstanceProvider<CastPlayer> moduleProvider, inject.InstanceProvider<LiveSyncController> settingsProvider) {
        this.moduleProvider = moduleProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PlaybackController get() {
        // No caching: every call resolves both providers and asks the module again.
        return provide(this.moduleProvider.get(), this.settingsProvider.get());
    }

    public static PlaybackStateProvider create(inject.InstanceProvider<CastPlayer> moduleProvider, inject.InstanceProvider<LiveSyncController> settingsProvider) {
        return new PlaybackStateProvider(moduleProvider, settingsProvider);
    }

    public static PlaybackController provide(CastPlayer castPlayer, LiveSyncController liveSyncController) {
        // The cast narrows checkProvided's result to PlaybackController.
        return (PlaybackController) app.events4.ProvisionChecks.checkProvided(PlaybackServiceModule.INSTANCE.createPlaybackController(castPlayer, liveSyncController));
    }
}
