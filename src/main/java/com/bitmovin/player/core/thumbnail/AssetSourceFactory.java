/*
 * Dagger factory creating a new AssetSource on each get(), from an Android AssetManager and a
 * ScopeProvider, both taken from their providers at call time.
 */
package com.bitmovin.player.core.thumbnail;

import android.content.res.AssetManager;

import com.bitmovin.player.base.internal.util.ScopeProvider;

public final class AssetSourceFactory implements dagger.internal.Factory
{
    private final javax.inject.Provider assetManagerProvider;
    private final javax.inject.Provider scopeProvider;

    public AssetSourceFactory(javax.inject.Provider assetManagerProvider, javax.inject.Provider scopeProvider) {
        this.assetManagerProvider = assetManagerProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public AssetSource get() {
        // A provider of the wrong type fails its cast with ClassCastException.
        return create((AssetManager) this.assetManagerProvider.get(), (ScopeProvider) this.scopeProvider.get());
    }

    public static AssetSourceFactory create(javax.inject.Provider assetManagerProvider, javax.inject.Provider scopeProvider) {
        return new AssetSourceFactory(assetManagerProvider, scopeProvider);
    }

    /**
     * Builds the AssetSource directly when providers are not involved.
     */
    public static AssetSource create(AssetManager assetManager, ScopeProvider scopeProvider) {
        return new AssetSource(assetManager, scopeProvider);
    }
}
