/*
 * Dagger factory that builds a CastPlayer from eight dependencies: a player store, the source
 * list, a cast queue controller, the Cast framework's CastContext, a CastPlayer2, an Android
 * Handler, an event emitter and a config service. The constructor and create only keep the
 * providers. Nothing is resolved until get() runs, which takes one value from each provider and
 * passes them to newInstance, the one place that calls the CastPlayer constructor.
 */
package com.bitmovin.player.core.playback;

import android.os.Handler;

import com.bitmovin.player.core.cast.CastPlayer2;
import com.bitmovin.player.core.cast.CastQueueController;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.state.PlayerStore;
import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastPlayer_Factory implements Factory<CastPlayer> {
  private final Provider<PlayerStore> playerStoreProvider;

  private final Provider<SourceList> sourceListProvider;

  private final Provider<CastQueueController> castQueueControllerProvider;

  private final Provider<CastContext> castContextProvider;

  private final Provider<CastPlayer2> castPlayer2Provider;

  private final Provider<Handler> handlerProvider;

  private final Provider<EventEmitter3> eventEmitterProvider;

  private final Provider<ConfigService2> configServiceProvider;

  /**
   * Keeps the providers exactly as passed, neither resolving nor null-checking them, so a broken
   * binding only surfaces when get() runs.
   */
  public CastPlayer_Factory(Provider<PlayerStore> playerStoreProvider,
      Provider<SourceList> sourceListProvider, Provider<CastQueueController> castQueueControllerProvider,
      Provider<CastContext> castContextProvider, Provider<CastPlayer2> castPlayer2Provider,
      Provider<Handler> handlerProvider, Provider<EventEmitter3> eventEmitterProvider,
      Provider<ConfigService2> configServiceProvider) {
    this.playerStoreProvider = playerStoreProvider;
    this.sourceListProvider = sourceListProvider;
    this.castQueueControllerProvider = castQueueControllerProvider;
    this.castContextProvider = castContextProvider;
    this.castPlayer2Provider = castPlayer2Provider;
    this.handlerProvider = handlerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public CastPlayer get() {
    // Every call asks all eight providers again, left to right in argument order, and returns a
    // new CastPlayer; nothing is cached here. If one provider throws, the later ones are not
    // called and no CastPlayer is built.
    return newInstance(playerStoreProvider.get(), sourceListProvider.get(), castQueueControllerProvider.get(), castContextProvider.get(), castPlayer2Provider.get(), handlerProvider.get(), eventEmitterProvider.get(), configServiceProvider.get());
  }

  /**
   * Same result as the constructor: a new factory holding the eight providers.
   */
  public static CastPlayer_Factory create(Provider<PlayerStore> playerStoreProvider,
      Provider<SourceList> sourceListProvider, Provider<CastQueueController> castQueueControllerProvider,
      Provider<CastContext> castContextProvider, Provider<CastPlayer2> castPlayer2Provider,
      Provider<Handler> handlerProvider, Provider<EventEmitter3> eventEmitterProvider,
      Provider<ConfigService2> configServiceProvider) {
    return new CastPlayer_Factory(playerStoreProvider, sourceListProvider, castQueueControllerProvider, castContextProvider, castPlayer2Provider, handlerProvider, eventEmitterProvider, configServiceProvider);
  }

  public static CastPlayer newInstance(PlayerStore playerStore, SourceList sourceList,
      CastQueueController castQueueController, CastContext castContext,
      CastPlayer2 castPlayer2, Handler handler, EventEmitter3 eventEmitter,
      ConfigService2 configService) {
    // Arguments reach the CastPlayer constructor by position, in this method's parameter order, so
    // a reorder there must be matched here and in get().
    return new CastPlayer(playerStore, sourceList, castQueueController, castContext, castPlayer2, handler, eventEmitter, configService);
  }
}
