/*
 * Supplies a SubtitleMediaSourceFactory from TtmlWorkaroundModule.Companion.provideSubtitleFactory
 * and needs no inputs, so one shared instance serves every caller.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.cache.SubtitleMediaSourceFactory;

public final class ConfigSingletonProvider implements kF.b_2<SubtitleMediaSourceFactory> {
    public static SubtitleMediaSourceFactory proxyProvide() {
        return kF.d_2.c(TtmlWorkaroundModule.Companion.provideSubtitleFactory());
    }

    @Override
    public SubtitleMediaSourceFactory get() {
        return proxyProvide();
    }

    /**
     * The instance is created when this nested class is first initialized. Java class
     * initialization runs once, so getInstance always returns the same object.
     */
    public abstract static class ConfigSingletonHolder {
        private static final ConfigSingletonProvider instance = new ConfigSingletonProvider();

        public static ConfigSingletonProvider getInstance() {
            return instance;
        }
    }

    public static ConfigSingletonProvider getInstance() {
        return ConfigSingletonHolder.getInstance();
    }
}
