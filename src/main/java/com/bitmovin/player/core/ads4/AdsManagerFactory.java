/*
 * Builds a DefaultAdComponentFactory from seven stored suppliers. The constructor and the static
 * create method only keep the suppliers. get() calls get() on each one, casts each value to its
 * concrete type and passes them to newInstance, which calls the DefaultAdComponentFactory
 * constructor. Every get() call reads all seven suppliers again and returns a new factory.
 */
package com.bitmovin.player.core.ads4;

import android.os.Handler;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.playback.PlaybackController2;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.playback2.LiveSyncController;

public final class AdsManagerFactory implements kF.b_2 {
    private final QG.a_2 playerProvider;
    private final QG.a_2 adsProvider;
    private final QG.a_2 configProvider;
    private final QG.a_2 eventProvider;
    private final QG.a_2 scopeProvider;
    private final QG.a_2 playerConfigProvider;
    private final QG.a_2 handlerProvider;

    public AdsManagerFactory(
        QG.a_2 eventEmitterProvider,
        QG.a_2 liveSyncControllerProvider,
        QG.a_2 playerStoreProvider,
        QG.a_2 scopeProvider,
        QG.a_2 playbackControllerProvider,
        QG.a_2 mediaInternalHandlerProvider,
        QG.a_2 playerConfigProvider
    ) {
        // Field names do not match the parameters. playerProvider keeps the event emitter
        // supplier, adsProvider the live sync controller, configProvider the player store and
        // eventProvider the playback controller, and get() casts them that way. A change to this
        // mapping must be made in get() too.
        this.playerProvider = eventEmitterProvider;
        this.adsProvider = liveSyncControllerProvider;
        this.configProvider = playerStoreProvider;
        this.scopeProvider = scopeProvider;
        this.eventProvider = playbackControllerProvider;
        this.handlerProvider = mediaInternalHandlerProvider;
        this.playerConfigProvider = playerConfigProvider;
    }

    @Override
    public DefaultAdComponentFactory get() {
        // The casts run in the order of newInstance's parameters. A supplier that yields a value
        // of another type fails at this call with a ClassCastException.
        return newInstance(
            (EventEmitter3) this.playerProvider.get(),
            (LiveSyncController) this.adsProvider.get(),
            (PlayerStore) this.configProvider.get(),
            (ScopeProvider) this.scopeProvider.get(),
            (PlaybackController2) this.eventProvider.get(),
            (Handler) this.handlerProvider.get(),
            (PlayerConfig) this.playerConfigProvider.get()
        );
    }

    public static AdsManagerFactory create(
        QG.a_2 eventEmitterProvider,
        QG.a_2 liveSyncControllerProvider,
        QG.a_2 playerStoreProvider,
        QG.a_2 scopeProvider,
        QG.a_2 playbackControllerProvider,
        QG.a_2 mediaInternalHandlerProvider,
        QG.a_2 playerConfigProvider
    ) {
        return new AdsManagerFactory(
            eventEmitterProvider,
            liveSyncControllerProvider,
            playerStoreProvider,
            scopeProvider,
            playbackControllerProvider,
            mediaInternalHandlerProvider,
            playerConfigProvider
        );
    }

    public static DefaultAdComponentFactory newInstance(
        EventEmitter3 eventEmitter,
        LiveSyncController liveSyncController,
        PlayerStore playerStore,
        ScopeProvider scopeProvider,
        PlaybackController2 playbackController,
        Handler handler,
        PlayerConfig playerConfig
    ) {
        // Arguments are passed in the order of DefaultAdComponentFactory's constructor, and none
        // are checked for null here.
        return new DefaultAdComponentFactory(eventEmitter, liveSyncController, playerStore, scopeProvider, playbackController, handler, playerConfig);
    }
}
