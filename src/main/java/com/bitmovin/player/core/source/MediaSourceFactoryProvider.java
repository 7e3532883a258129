/*
 * Provider that turns a lazily held ConfigService2 handle into a new CompositeLoaderFactory on
 * each get() call; create and newInstance are static shortcuts for the constructor and the build
 * step.
 */
package com.bitmovin.player.core.source;

import com.bitmovin.player.core.playback.ConfigService2;

public final class MediaSourceFactoryProvider implements kF.b_2 {
    private final QG.a_2 configService;

    public MediaSourceFactoryProvider(QG.a_2 provider) {
        this.configService = provider;
    }

    @Override
    public CompositeLoaderFactory get() {
        return newInstance((ConfigService2) this.configService.get());
    }

    public static MediaSourceFactoryProvider create(QG.a_2 provider) {
        return new MediaSourceFactoryProvider(provider);
    }

    public static CompositeLoaderFactory newInstance(ConfigService2 configService2) {
        return new CompositeLoaderFactory(configService2);
    }
}
