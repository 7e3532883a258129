/*
 * Supplies a Looper by reading a Context from the stored provider and passing it to
 * AndroidPlatformProvider.provideMainLooper, then through kF.d_2.c.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;
import android.os.Looper;

public final class LooperProvider implements kF.b_2<Looper> {
    private final AndroidPlatformProvider module;
    private final QG.a_2 provider;

    public LooperProvider(AndroidPlatformProvider androidPlatformProvider, QG.a_2 contextProvider) {
        module = androidPlatformProvider;
        provider = contextProvider;
    }

    public static LooperProvider create(AndroidPlatformProvider androidPlatformProvider, QG.a_2 contextProvider) {
        return new LooperProvider(androidPlatformProvider, contextProvider);
    }

    public static Looper proxyProvide(AndroidPlatformProvider androidPlatformProvider, Context context) {
        return kF.d_2.c(androidPlatformProvider.provideMainLooper(context));
    }

    @Override
    public Looper get() {
        // The Context is fetched and cast on every call. Its output type matches what
        // HandlerProvider's provider is cast to.
        return proxyProvide(module, (Context) provider.get());
    }
}
