/*
 * Dagger factory that builds DashThumbnailTranslator from a ThumbnailFactory provider,
 * constructing a new translator on each get().
 */
package com.bitmovin.player.core.statefactories;

import com.bitmovin.player.core.thumbnail.ThumbnailFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerStateFactory implements Factory<DashThumbnailTranslator> {

    /**
     * Supplies the ThumbnailFactory handed to the DashThumbnailTranslator constructor.
     */
    private final Provider<ThumbnailFactory> sourceProvider;

    public PlayerStateFactory(Provider<ThumbnailFactory> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public DashThumbnailTranslator get() {
        return createInstance((ThumbnailFactory)this.sourceProvider.get());
    }

    public static PlayerStateFactory createProvider(Provider<ThumbnailFactory> sourceProvider) {
        return new PlayerStateFactory(sourceProvider);
    }

    /**
     * Direct construction for callers that already hold a ThumbnailFactory.
     */
    public static DashThumbnailTranslator createInstance(ThumbnailFactory sourceProvider) {
        return new DashThumbnailTranslator(sourceProvider);
    }
}
