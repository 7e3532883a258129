/*
 * Builds an AdPlayerView from a Context, a LazyVideoAdPlayerProvider and an AdViewGroupHolder,
 * each read from a stored provider on every get.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;

import com.bitmovin.player.core.ads2.AdPlayerView;
import com.bitmovin.player.core.ads2.AdViewGroupHolder;
import com.bitmovin.player.core.ads2.LazyVideoAdPlayerProvider;

public final class ContextBoundFactory implements kF.b_2<AdPlayerView> {
    private final QG.a_2 firstProvider;
    private final QG.a_2 secondProvider;
    private final QG.a_2 thirdProvider;

    public ContextBoundFactory(QG.a_2 first, QG.a_2 second, QG.a_2 third) {
        firstProvider = first;
        secondProvider = second;
        thirdProvider = third;
    }

    public static ContextBoundFactory create(QG.a_2 first, QG.a_2 second, QG.a_2 third) {
        return new ContextBoundFactory(first, second, third);
    }

    public static AdPlayerView proxyProvide(Context context, LazyVideoAdPlayerProvider lazyVideoAdPlayerProvider, AdViewGroupHolder adViewGroupHolder) {
        // AdModuleFactory.Companion.create is overloaded across this package, and Java picks the
        // overload from the static argument types. Here it is Context, LazyVideoAdPlayerProvider
        // and AdViewGroupHolder, which yields an AdPlayerView.
        return kF.d_2.c(AdModuleFactory.Companion.create(context, lazyVideoAdPlayerProvider, adViewGroupHolder));
    }

    @Override
    public AdPlayerView get() {
        // Arguments are evaluated left to right, so the providers are called first to third; if
        // one throws, the later ones are not called.
        return proxyProvide((Context) firstProvider.get(), (LazyVideoAdPlayerProvider) secondProvider.get(), (AdViewGroupHolder) thirdProvider.get());
    }
}
