/*
 * Builds an AdItemLoader from a LazyVideoAdPlayerProvider, an EventEmitter3, an AdvertisingFactory
 * and an AdErrorListener, each read from a stored provider on every get. They are passed to
 * AdModuleFactory.Companion.create and then through kF.d_2.c.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.ads2.AdErrorListener;
import com.bitmovin.player.core.ads2.AdItemLoader;
import com.bitmovin.player.core.ads2.AdvertisingFactory;
import com.bitmovin.player.core.ads2.LazyVideoAdPlayerProvider;
import com.bitmovin.player.core.events.EventEmitter3;

public final class PlaybackPipelineFactory implements kF.b_2<AdItemLoader> {
    private final QG.a_2 firstProvider;
    private final QG.a_2 secondProvider;
    private final QG.a_2 thirdProvider;
    private final QG.a_2 fourthProvider;

    public PlaybackPipelineFactory(QG.a_2 first, QG.a_2 second, QG.a_2 third, QG.a_2 fourth) {
        firstProvider = first;
        secondProvider = second;
        thirdProvider = third;
        fourthProvider = fourth;
    }

    public static PlaybackPipelineFactory create(QG.a_2 first, QG.a_2 second, QG.a_2 third, QG.a_2 fourth) {
        return new PlaybackPipelineFactory(first, second, third, fourth);
    }

    public static AdItemLoader proxyProvide(LazyVideoAdPlayerProvider lazyVideoAdPlayerProvider, EventEmitter3 eventEmitter, AdvertisingFactory advertisingFactory, AdErrorListener adErrorListener) {
        // TrackSelectionFactory calls create with the same first three types but no
        // AdErrorListener and gets an AdPlayer. The fourth argument is what selects this overload.
        // The AdItemLoader produced here matches the type PlayerFactory reads from its sixth
        // provider.
        return kF.d_2.c(AdModuleFactory.Companion.create(lazyVideoAdPlayerProvider, eventEmitter, advertisingFactory, adErrorListener));
    }

    @Override
    public AdItemLoader get() {
        // Providers are called first to fourth, left to right; if one throws, the later ones are
        // not called, and a wrongly typed one fails its cast here.
        return proxyProvide((LazyVideoAdPlayerProvider) firstProvider.get(), (EventEmitter3) secondProvider.get(), (AdvertisingFactory) thirdProvider.get(), (AdErrorListener) fourthProvider.get());
    }
}
