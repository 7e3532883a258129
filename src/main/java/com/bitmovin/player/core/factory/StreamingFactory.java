/*
 * Builds a LinearAdTracker from a LazyVideoAdPlayerProvider, a QuartileEventSource and an
 * AdViewGroupHolder, each read from a stored provider on every get. They are passed to
 * AdModuleFactory.Companion.create and then through kF.d_2.c.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.ads2.AdViewGroupHolder;
import com.bitmovin.player.core.ads2.LazyVideoAdPlayerProvider;
import com.bitmovin.player.core.events2.LinearAdTracker;
import com.bitmovin.player.core.events2.QuartileEventSource;

public final class StreamingFactory implements kF.b_2<LinearAdTracker> {
    private final QG.a_2 firstProvider;
    private final QG.a_2 secondProvider;
    private final QG.a_2 thirdProvider;

    public StreamingFactory(QG.a_2 first, QG.a_2 second, QG.a_2 third) {
        firstProvider = first;
        secondProvider = second;
        thirdProvider = third;
    }

    public static StreamingFactory create(QG.a_2 first, QG.a_2 second, QG.a_2 third) {
        return new StreamingFactory(first, second, third);
    }

    public static LinearAdTracker proxyProvide(LazyVideoAdPlayerProvider lazyVideoAdPlayerProvider, QuartileEventSource quartileEventSource, AdViewGroupHolder adViewGroupHolder) {
        // The QuartileEventSource in the middle slot is what selects this create overload.
        // ContextBoundFactory passes a Context, LazyVideoAdPlayerProvider and AdViewGroupHolder
        // instead and gets an AdPlayerView.
        return kF.d_2.c(AdModuleFactory.Companion.create(lazyVideoAdPlayerProvider, quartileEventSource, adViewGroupHolder));
    }

    @Override
    public LinearAdTracker get() {
        // Providers are called first to third, left to right. Each result is cast here, so a
        // provider in the wrong slot fails with a ClassCastException.
        return proxyProvide((LazyVideoAdPlayerProvider) firstProvider.get(), (QuartileEventSource) secondProvider.get(), (AdViewGroupHolder) thirdProvider.get());
    }
}
