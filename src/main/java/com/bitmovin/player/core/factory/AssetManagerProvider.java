/*
 * Supplies an AssetManager: each get call pulls a Context from the stored context provider and
 * hands it to AndroidPlatformProvider.provideAssets, then passes the result through kF.d_2.c. The
 * static proxyProvide runs the same step on a Context the caller already holds.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;
import android.content.res.AssetManager;

public final class AssetManagerProvider implements kF.b_2<AssetManager> {
    private final AndroidPlatformProvider module;
    private final QG.a_2 provider;

    public AssetManagerProvider(AndroidPlatformProvider androidPlatformProvider, QG.a_2 contextProvider) {
        module = androidPlatformProvider;
        provider = contextProvider;
    }

    public static AssetManagerProvider create(AndroidPlatformProvider androidPlatformProvider, QG.a_2 contextProvider) {
        return new AssetManagerProvider(androidPlatformProvider, contextProvider);
    }

    public static AssetManager proxyProvide(AndroidPlatformProvider androidPlatformProvider, Context context) {
        return kF.d_2.c(androidPlatformProvider.provideAssets(context));
    }

    @Override
    public AssetManager get() {
        // The Context cast happens at call time, so a provider that yields another type fails here
        // with a ClassCastException, not at construction.
        return proxyProvide(module, (Context) provider.get());
    }
}
