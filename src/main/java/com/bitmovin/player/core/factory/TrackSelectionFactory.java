/*
 * Builds an AdPlayer from a LazyVideoAdPlayerProvider, an EventEmitter3 and an AdvertisingFactory,
 * each read from a stored provider on every get. They are passed to
 * AdModuleFactory.Companion.create and then through kF.d_2.c.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.ads2.AdPlayer;
import com.bitmovin.player.core.ads2.AdvertisingFactory;
import com.bitmovin.player.core.ads2.LazyVideoAdPlayerProvider;
import com.bitmovin.player.core.events.EventEmitter3;

public final class TrackSelectionFactory implements kF.b_2<AdPlayer> {
    private final QG.a_2 firstProvider;
    private final QG.a_2 secondProvider;
    private final QG.a_2 thirdProvider;

    public TrackSelectionFactory(QG.a_2 first, QG.a_2 second, QG.a_2 third) {
        firstProvider = first;
        secondProvider = second;
        thirdProvider = third;
    }

    public static TrackSelectionFactory create(QG.a_2 first, QG.a_2 second, QG.a_2 third) {
        return new TrackSelectionFactory(first, second, third);
    }

    public static AdPlayer proxyProvide(LazyVideoAdPlayerProvider lazyVideoAdPlayerProvider, EventEmitter3 eventEmitter, AdvertisingFactory advertisingFactory) {
        // The same first three types plus an AdErrorListener select the overload
        // PlaybackPipelineFactory uses. Without the fourth argument, this overload returns an
        // AdPlayer, the type PlayerFactory reads from its seventh provider.
        return kF.d_2.c(AdModuleFactory.Companion.create(lazyVideoAdPlayerProvider, eventEmitter, advertisingFactory));
    }

    @Override
    public AdPlayer get() {
        // Providers are called first to third; an exception from one stops the rest, and nothing
        // is cached between calls.
        return proxyProvide((LazyVideoAdPlayerProvider) firstProvider.get(), (EventEmitter3) secondProvider.get(), (AdvertisingFactory) thirdProvider.get());
    }
}
