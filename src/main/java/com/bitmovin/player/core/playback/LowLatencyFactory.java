/*
 * Dependency-injection factory that assembles a PlaybackController from nineteen collaborators.
 * These cover the player store, event emitter and configuration; live sync, playback time and
 * subtitles; video and audio quality, live controls, and error recovery and handling; and the
 * low-latency and VR APIs, the track selector and the ExoPlayer wrapper. The constructor only
 * stores providers, and nothing is resolved until get(). get() pulls one instance from each
 * provider, casts it and passes them to the instance-taking create. The provider-taking create is
 * the entry point for wiring code and returns a new factory.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.core.audio.AudioQualities;
import com.bitmovin.player.core.control.ErrorRecoveryService;
import com.bitmovin.player.core.control.LivePlaybackControlsBinding;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.subtitle2.SubtitleTrackHolder;
import com.bitmovin.player.core.playback2.LiveSyncController;
import com.bitmovin.player.core.playback2.PlaybackTimeEmitter;
import com.bitmovin.player.core.playback2.PlaybackTimeSource;
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.core.quality2.VideoFrameRateSource;
import com.bitmovin.player.core.quality2.VideoQualityContract;
import com.bitmovin.player.core.vr.VrController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LowLatencyFactory implements Factory {
    /**
     * Fields are declared alphabetically, while the constructor, get() and both create overloads
     * use a different positional order. Edits must follow the constructor order, not this list.
     */
    private final Provider audioQualitiesProvider;
    private final Provider bitmovinTrackSelectorProvider;
    private final Provider configServiceProvider;
    private final Provider errorRecoveryServiceProvider;
    private final Provider eventEmitterProvider;
    private final Provider exoPlayerWrapperProvider;
    private final Provider livePlaybackControlsBindingProvider;
    private final Provider liveSyncControllerProvider;
    private final Provider lowLatencyApiProvider;
    /**
     * Supplies the PlaybackController2 the built controller receives as a collaborator. The type
     * get() returns is the separate PlaybackController.
     */
    private final Provider playbackController2Provider;
    private final Provider playbackTimeEmitterProvider;
    private final Provider playbackTimeSourceProvider;
    /**
     * Must yield a PlayerErrorHandler. Like every field here it is a raw Provider, so a wrong
     * binding fails only when get() casts it.
     */
    private final Provider playerErrorHandlerProvider;
    private final Provider playerStoreProvider;
    private final Provider subtitleTrackHolderProvider;
    private final Provider videoFrameRateSourceProvider;
    private final Provider videoQualityContractProvider;
    private final Provider vrApiProvider;
    private final Provider vrControllerProvider;

    /**
     * Takes nineteen untyped Provider parameters in a fixed order. The order is: player store,
     * event emitter, config service, live sync controller, playback time source, playback time
     * emitter, PlaybackController2, subtitle holder, video quality contract, audio qualities, live
     * controls binding, error recovery service, frame rate source, error handler, low-latency API,
     * VR controller, VR API, track selector and ExoPlayer wrapper. Since all share the type
     * Provider, transposing two of them still compiles.
     */
    public LowLatencyFactory(Provider playerStoreProvider2, Provider eventEmitterProvider2, Provider configServiceProvider2, Provider liveSyncControllerProvider2, Provider playbackTimeSourceProvider2, Provider playbackTimeEmitterProvider2, Provider playbackController2Provider2, Provider subtitleTrackHolderProvider2, Provider videoQualityContractProvider2, Provider audioQualitiesProvider2, Provider livePlaybackControlsBindingProvider2, Provider errorRecoveryServiceProvider2, Provider videoFrameRateSourceProvider2, Provider playerErrorHandlerProvider2, Provider lowLatencyApiProvider2, Provider vrControllerProvider2, Provider vrApiProvider2, Provider bitmovinTrackSelectorProvider2, Provider exoPlayerWrapperProvider2) {
        // These are assignments only; no provider is invoked at construction, so building the
        // factory never resolves a dependency.
        this.playerStoreProvider = playerStoreProvider2;
        this.eventEmitterProvider = eventEmitterProvider2;
        this.configServiceProvider = configServiceProvider2;
        this.liveSyncControllerProvider = liveSyncControllerProvider2;
        // The time source comes before the time emitter here, the reverse of the alphabetical
        // field list.
        this.playbackTimeSourceProvider = playbackTimeSourceProvider2;
        this.playbackTimeEmitterProvider = playbackTimeEmitterProvider2;
        this.playbackController2Provider = playbackController2Provider2;
        this.subtitleTrackHolderProvider = subtitleTrackHolderProvider2;
        this.videoQualityContractProvider = videoQualityContractProvider2;
        this.audioQualitiesProvider = audioQualitiesProvider2;
        this.livePlaybackControlsBindingProvider = livePlaybackControlsBindingProvider2;
        this.errorRecoveryServiceProvider = errorRecoveryServiceProvider2;
        this.videoFrameRateSourceProvider = videoFrameRateSourceProvider2;
        this.playerErrorHandlerProvider = playerErrorHandlerProvider2;
        this.lowLatencyApiProvider = lowLatencyApiProvider2;
        // The VR controller precedes the VR API positionally, again unlike the field order.
        this.vrControllerProvider = vrControllerProvider2;
        this.vrApiProvider = vrApiProvider2;
        this.bitmovinTrackSelectorProvider = bitmovinTrackSelectorProvider2;
        this.exoPlayerWrapperProvider = exoPlayerWrapperProvider2;
    }

    @Override
    public PlaybackController get() {
        // Every call resolves all nineteen providers afresh and constructs a new
        // PlaybackController. Java evaluates the arguments left to right, so any side effects of
        // resolving the providers happen in constructor order.
        return create((PlayerStore) this.playerStoreProvider.get(), (EventEmitter3) this.eventEmitterProvider.get(), (ConfigService2) this.configServiceProvider.get(), (LiveSyncController) this.liveSyncControllerProvider.get(), (PlaybackTimeSource) this.playbackTimeSourceProvider.get(), (PlaybackTimeEmitter) this.playbackTimeEmitterProvider.get(), (PlaybackController2) this.playbackController2Provider.get(), (SubtitleTrackHolder) this.subtitleTrackHolderProvider.get(), (VideoQualityContract) this.videoQualityContractProvider.get(), (AudioQualities) this.audioQualitiesProvider.get(), (LivePlaybackControlsBinding) this.livePlaybackControlsBindingProvider.get(), (ErrorRecoveryService) this.errorRecoveryServiceProvider.get(), (VideoFrameRateSource) this.videoFrameRateSourceProvider.get(), (PlayerErrorHandler) this.playerErrorHandlerProvider.get(), (LowLatencyApi) this.lowLatencyApiProvider.get(), (VrController) this.vrControllerProvider.get(), (VrApi) this.vrApiProvider.get(), (BitmovinTrackSelector) this.bitmovinTrackSelectorProvider.get(), (ExoPlayerWrapper) this.exoPlayerWrapperProvider.get());
    }

    /**
     * Provider overload that returns the factory itself rather than a controller, leaving
     * resolution to get().
     */
    public static LowLatencyFactory create(Provider playerStoreProvider2, Provider eventEmitterProvider2, Provider configServiceProvider2, Provider liveSyncControllerProvider2, Provider playbackTimeSourceProvider2, Provider playbackTimeEmitterProvider2, Provider playbackController2Provider2, Provider subtitleTrackHolderProvider2, Provider videoQualityContractProvider2, Provider audioQualitiesProvider2, Provider livePlaybackControlsBindingProvider2, Provider errorRecoveryServiceProvider2, Provider videoFrameRateSourceProvider2, Provider playerErrorHandlerProvider2, Provider lowLatencyApiProvider2, Provider vrControllerProvider2, Provider vrApiProvider2, Provider bitmovinTrackSelectorProvider2, Provider exoPlayerWrapperProvider2) {
        return new LowLatencyFactory(playerStoreProvider2, eventEmitterProvider2, configServiceProvider2, liveSyncControllerProvider2, playbackTimeSourceProvider2, playbackTimeEmitterProvider2, playbackController2Provider2, subtitleTrackHolderProvider2, videoQualityContractProvider2, audioQualitiesProvider2, livePlaybackControlsBindingProvider2, errorRecoveryServiceProvider2, videoFrameRateSourceProvider2, playerErrorHandlerProvider2, lowLatencyApiProvider2, vrControllerProvider2, vrApiProvider2, bitmovinTrackSelectorProvider2, exoPlayerWrapperProvider2);
    }

    /**
     * Instance overload that get() delegates to. Parameter types are checked here at compile time,
     * which the provider overload cannot do.
     */
    public static PlaybackController create(PlayerStore playerStoreProvider2, EventEmitter3 eventEmitterProvider2, ConfigService2 configServiceProvider2, LiveSyncController liveSyncControllerProvider2, PlaybackTimeSource playbackTimeSourceProvider2, PlaybackTimeEmitter playbackTimeEmitterProvider2, PlaybackController2 playbackController2Provider2, SubtitleTrackHolder subtitleTrackHolderProvider2, VideoQualityContract videoQualityContractProvider2, AudioQualities audioQualitiesProvider2, LivePlaybackControlsBinding livePlaybackControlsBindingProvider2, ErrorRecoveryService errorRecoveryServiceProvider2, VideoFrameRateSource videoFrameRateSourceProvider2, PlayerErrorHandler playerErrorHandlerProvider2, LowLatencyApi lowLatencyApiProvider2, VrController vrControllerProvider2, VrApi vrApiProvider2, BitmovinTrackSelector bitmovinTrackSelectorProvider2, ExoPlayerWrapper exoPlayerWrapperProvider2) {
        // Arguments go straight to the constructor in the same order, with no null checks or
        // defaults applied.
        return new PlaybackController(playerStoreProvider2, eventEmitterProvider2, configServiceProvider2, liveSyncControllerProvider2, playbackTimeSourceProvider2, playbackTimeEmitterProvider2, playbackController2Provider2, subtitleTrackHolderProvider2, videoQualityContractProvider2, audioQualitiesProvider2, livePlaybackControlsBindingProvider2, errorRecoveryServiceProvider2, videoFrameRateSourceProvider2, playerErrorHandlerProvider2, lowLatencyApiProvider2, vrControllerProvider2, vrApiProvider2, bitmovinTrackSelectorProvider2, exoPlayerWrapperProvider2);
    }
}
