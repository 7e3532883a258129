/*
 * Builds a Handler for a Looper read from the stored provider, via
 * AndroidPlatformProvider.createHandler and kF.d_2.c. LooperProvider in this package produces a
 * Looper from a Context, so the two can be chained.
 */
package com.bitmovin.player.core.factory;

import android.os.Handler;
import android.os.Looper;

public final class HandlerProvider implements kF.b_2<Handler> {
    private final AndroidPlatformProvider module;
    private final QG.a_2 provider;

    public HandlerProvider(AndroidPlatformProvider androidPlatformProvider, QG.a_2 looperProvider) {
        module = androidPlatformProvider;
        provider = looperProvider;
    }

    public static HandlerProvider create(AndroidPlatformProvider androidPlatformProvider, QG.a_2 looperProvider) {
        return new HandlerProvider(androidPlatformProvider, looperProvider);
    }

    public static Handler proxyProvide(AndroidPlatformProvider androidPlatformProvider, Looper looper) {
        return kF.d_2.c(androidPlatformProvider.createHandler(looper));
    }

    @Override
    public Handler get() {
        // Each get fetches the Looper again and builds a new result through createHandler; nothing
        // is stored here.
        return proxyProvide(module, (Looper) provider.get());
    }
}
