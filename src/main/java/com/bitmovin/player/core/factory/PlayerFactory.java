/*
 * Builds an AdScheduler from eight dependencies, each read from its own stored provider on every
 * get. They are passed to AdModuleFactory.Companion.create and then through kF.d_2.c. Two of the
 * inputs, AdItemLoader and AdPlayer, are the output types of PlaybackPipelineFactory and
 * TrackSelectionFactory.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.ads2.AdItemLoader;
import com.bitmovin.player.core.ads2.AdPlayer;
import com.bitmovin.player.core.ads2.AdScheduler;
import com.bitmovin.player.core.ads2.AdViewGroupHolder;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.playback2.LiveSyncController;

public final class PlayerFactory implements kF.b_2<AdScheduler> {
    /**
     * The eight providers are kept in constructor order. Slot n must yield the type of parameter n
     * of proxyProvide, since get casts each result to that type.
     */
    private final QG.a_2 firstProvider;
    private final QG.a_2 secondProvider;
    private final QG.a_2 thirdProvider;
    private final QG.a_2 fourthProvider;
    private final QG.a_2 fifthProvider;
    private final QG.a_2 sixthProvider;
    private final QG.a_2 seventhProvider;
    private final QG.a_2 eighthProvider;

    public PlayerFactory(QG.a_2 first, QG.a_2 second, QG.a_2 third, QG.a_2 fourth, QG.a_2 fifth, QG.a_2 sixth, QG.a_2 seventh, QG.a_2 eighth) {
        firstProvider = first;
        secondProvider = second;
        thirdProvider = third;
        fourthProvider = fourth;
        fifthProvider = fifth;
        sixthProvider = sixth;
        seventhProvider = seventh;
        eighthProvider = eighth;
    }

    public static PlayerFactory create(QG.a_2 first, QG.a_2 second, QG.a_2 third, QG.a_2 fourth, QG.a_2 fifth, QG.a_2 sixth, QG.a_2 seventh, QG.a_2 eighth) {
        return new PlayerFactory(first, second, third, fourth, fifth, sixth, seventh, eighth);
    }

    /**
     * The eight static types choose this create overload among the several used in this package.
     */
    public static AdScheduler proxyProvide(PlayerStore playerStore, EventEmitter3 eventEmitter, ScopeProvider scopeProvider, PlayerConfig playerConfig, LiveSyncController liveSyncController, AdItemLoader adItemLoader, AdPlayer adPlayer, AdViewGroupHolder adViewGroupHolder) {
        return kF.d_2.c(AdModuleFactory.Companion.create(playerStore, eventEmitter, scopeProvider, playerConfig, liveSyncController, adItemLoader, adPlayer, adViewGroupHolder));
    }

    @Override
    public AdScheduler get() {
        // Java evaluates these arguments left to right, so the providers run first to eighth. A
        // ClassCastException or any other exception from one stops the rest, and no AdScheduler is
        // built. Nothing is cached, so every get repeats all eight lookups.
        return proxyProvide((PlayerStore) firstProvider.get(), (EventEmitter3) secondProvider.get(), (ScopeProvider) thirdProvider.get(), (PlayerConfig) fourthProvider.get(), (LiveSyncController) fifthProvider.get(), (AdItemLoader) sixthProvider.get(), (AdPlayer) seventhProvider.get(), (AdViewGroupHolder) eighthProvider.get());
    }
}
