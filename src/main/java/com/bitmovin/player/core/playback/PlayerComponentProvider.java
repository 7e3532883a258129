/*
 * Dagger factory that builds a CastPlaybackController from seventeen dependencies. These include
 * the player store, the Cast framework's CastContext, a CastPlayer2, an event emitter, a config
 * service, live-sync and playback-time components, a PlaybackController2, video and audio quality
 * components, cast state and track handlers, the low-latency and VR APIs, and two registries. The
 * providers are stored at construction, and only get() resolves them, one value each. It passes
 * the values to newInstance, which alone calls the CastPlaybackController constructor.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.playback2.LiveSyncController;
import com.bitmovin.player.core.playback2.PlaybackTimeSource;
import com.bitmovin.player.core.quality2.PlaybackVideoQualitySelector;
import com.bitmovin.player.core.audio.PlaybackAudioQualityProvider;
import com.bitmovin.player.core.cast.CastPlayerStateBinder;
import com.bitmovin.player.core.cast.CastStateManager;
import com.bitmovin.player.core.cast.CastTrackEventHandler;
import com.bitmovin.player.core.cast.SourceRegistry;
import com.bitmovin.player.core.cast.TrackListenerRegistry;
import com.bitmovin.player.core.state.PlayerStore;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerComponentProvider implements Factory<CastPlaybackController> {
  private final Provider<PlayerStore> playerStoreProvider;

  private final Provider<CastContext> castContextProvider;

  /**
   * CastPlayer2 is written with its full package name here and in each signature below; it is the
   * same cast-package type that CastPlayer_Factory imports.
   */
  private final Provider<com.bitmovin.player.core.cast.CastPlayer2> castPlayer2Provider;

  private final Provider<EventEmitter3> eventEmitterProvider;

  private final Provider<ConfigService2> configServiceProvider;

  private final Provider<LiveSyncController> liveSyncControllerProvider;

  private final Provider<PlaybackTimeSource> playbackTimeSourceProvider;

  private final Provider<PlaybackController2> playbackController2Provider;

  private final Provider<PlaybackVideoQualitySelector> videoQualitySelectorProvider;

  private final Provider<PlaybackAudioQualityProvider> playbackAudioQualityProviderProvider;

  private final Provider<CastTrackEventHandler> castTrackEventHandlerProvider;

  private final Provider<CastPlayerStateBinder> castPlayerStateBinderProvider;

  private final Provider<LowLatencyApi> lowLatencyApiProvider;

  private final Provider<VrApi> vrApiProvider;

  private final Provider<TrackListenerRegistry> trackListenerRegistryProvider;

  private final Provider<SourceRegistry> sourceRegistryProvider;

  private final Provider<CastStateManager> castStateManagerProvider;

  /**
   * Only stores the seventeen providers, unresolved and unchecked; a null or unbound provider
   * fails later, at get().
   */
  public PlayerComponentProvider(Provider<PlayerStore> playerStoreProvider,
      Provider<CastContext> castContextProvider,
      Provider<com.bitmovin.player.core.cast.CastPlayer2> castPlayer2Provider,
      Provider<EventEmitter3> eventEmitterProvider, Provider<ConfigService2> configServiceProvider,
      Provider<LiveSyncController> liveSyncControllerProvider,
      Provider<PlaybackTimeSource> playbackTimeSourceProvider,
      Provider<PlaybackController2> playbackController2Provider,
      Provider<PlaybackVideoQualitySelector> videoQualitySelectorProvider,
      Provider<PlaybackAudioQualityProvider> playbackAudioQualityProviderProvider,
      Provider<CastTrackEventHandler> castTrackEventHandlerProvider,
      Provider<CastPlayerStateBinder> castPlayerStateBinderProvider,
      Provider<LowLatencyApi> lowLatencyApiProvider, Provider<VrApi> vrApiProvider,
      Provider<TrackListenerRegistry> trackListenerRegistryProvider,
      Provider<SourceRegistry> sourceRegistryProvider,
      Provider<CastStateManager> castStateManagerProvider) {
    // Assignments follow the parameter order. The fields are final, so a factory's providers never
    // change after construction.
    this.playerStoreProvider = playerStoreProvider;
    this.castContextProvider = castContextProvider;
    this.castPlayer2Provider = castPlayer2Provider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.configServiceProvider = configServiceProvider;
    this.liveSyncControllerProvider = liveSyncControllerProvider;
    this.playbackTimeSourceProvider = playbackTimeSourceProvider;
    this.playbackController2Provider = playbackController2Provider;
    this.videoQualitySelectorProvider = videoQualitySelectorProvider;
    this.playbackAudioQualityProviderProvider = playbackAudioQualityProviderProvider;
    this.castTrackEventHandlerProvider = castTrackEventHandlerProvider;
    this.castPlayerStateBinderProvider = castPlayerStateBinderProvider;
    this.lowLatencyApiProvider = lowLatencyApiProvider;
    this.vrApiProvider = vrApiProvider;
    this.trackListenerRegistryProvider = trackListenerRegistryProvider;
    this.sourceRegistryProvider = sourceRegistryProvider;
    this.castStateManagerProvider = castStateManagerProvider;
  }

  /**
   * get() is the Factory method that Dagger's injection code calls to obtain an instance; create
   * with get(), and newInstance, are two routes to the same kind of result.
   */
  @Override
  public CastPlaybackController get() {
    // Each call resolves every provider once, left to right in the order written, and returns a
    // new CastPlaybackController; no instance is kept here. An exception from any provider ends
    // the call before the later providers are asked and before construction.
    return newInstance(playerStoreProvider.get(), castContextProvider.get(), castPlayer2Provider.get(), eventEmitterProvider.get(), configServiceProvider.get(), liveSyncControllerProvider.get(), playbackTimeSourceProvider.get(), playbackController2Provider.get(), videoQualitySelectorProvider.get(), playbackAudioQualityProviderProvider.get(), castTrackEventHandlerProvider.get(), castPlayerStateBinderProvider.get(), lowLatencyApiProvider.get(), vrApiProvider.get(), trackListenerRegistryProvider.get(), sourceRegistryProvider.get(), castStateManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor, returning a new factory over the same seventeen
   * providers in the same order.
   */
  public static PlayerComponentProvider create(Provider<PlayerStore> playerStoreProvider,
      Provider<CastContext> castContextProvider,
      Provider<com.bitmovin.player.core.cast.CastPlayer2> castPlayer2Provider,
      Provider<EventEmitter3> eventEmitterProvider, Provider<ConfigService2> configServiceProvider,
      Provider<LiveSyncController> liveSyncControllerProvider,
      Provider<PlaybackTimeSource> playbackTimeSourceProvider,
      Provider<PlaybackController2> playbackController2Provider,
      Provider<PlaybackVideoQualitySelector> videoQualitySelectorProvider,
      Provider<PlaybackAudioQualityProvider> playbackAudioQualityProviderProvider,
      Provider<CastTrackEventHandler> castTrackEventHandlerProvider,
      Provider<CastPlayerStateBinder> castPlayerStateBinderProvider,
      Provider<LowLatencyApi> lowLatencyApiProvider, Provider<VrApi> vrApiProvider,
      Provider<TrackListenerRegistry> trackListenerRegistryProvider,
      Provider<SourceRegistry> sourceRegistryProvider,
      Provider<CastStateManager> castStateManagerProvider) {
    return new PlayerComponentProvider(playerStoreProvider, castContextProvider, castPlayer2Provider, eventEmitterProvider, configServiceProvider, liveSyncControllerProvider, playbackTimeSourceProvider, playbackController2Provider, videoQualitySelectorProvider, playbackAudioQualityProviderProvider, castTrackEventHandlerProvider, castPlayerStateBinderProvider, lowLatencyApiProvider, vrApiProvider, trackListenerRegistryProvider, sourceRegistryProvider, castStateManagerProvider);
  }

  /**
   * Can be called directly with ready objects, bypassing the providers. Its parameters follow the
   * same order as the fields, get() and the CastPlaybackController constructor.
   */
  public static CastPlaybackController newInstance(PlayerStore playerStore, CastContext castContext,
      com.bitmovin.player.core.cast.CastPlayer2 castPlayer2, EventEmitter3 eventEmitter,
      ConfigService2 configService, LiveSyncController liveSyncController,
      PlaybackTimeSource playbackTimeSource, PlaybackController2 playbackController2,
      PlaybackVideoQualitySelector videoQualitySelector,
      PlaybackAudioQualityProvider playbackAudioQualityProvider,
      CastTrackEventHandler castTrackEventHandler, CastPlayerStateBinder castPlayerStateBinder,
      LowLatencyApi lowLatencyApi, VrApi vrApi, TrackListenerRegistry trackListenerRegistry,
      SourceRegistry sourceRegistry, CastStateManager castStateManager) {
    // Arguments go to the constructor by position, so any change to its parameter list must be
    // mirrored in newInstance, get(), create and this factory's constructor.
    return new CastPlaybackController(playerStore, castContext, castPlayer2, eventEmitter, configService, liveSyncController, playbackTimeSource, playbackController2, videoQualitySelector, playbackAudioQualityProvider, castTrackEventHandler, castPlayerStateBinder, lowLatencyApi, vrApi, trackListenerRegistry, sourceRegistry, castStateManager);
  }
}
