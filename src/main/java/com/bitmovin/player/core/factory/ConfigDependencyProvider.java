/*
 * Turns a PlayerConfig from the stored provider into a ConfigSettings.ConfigHolder via
 * TtmlWorkaroundModule.Companion.provideConfig, passed through kF.d_2.c.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;

import config.ConfigSettings;

public final class ConfigDependencyProvider implements kF.b_2<ConfigSettings.ConfigHolder> {
    private final QG.a_2 provider;

    public ConfigDependencyProvider(QG.a_2 configProvider) {
        provider = configProvider;
    }

    public static ConfigDependencyProvider create(QG.a_2 configProvider) {
        return new ConfigDependencyProvider(configProvider);
    }

    public static ConfigSettings.ConfigHolder proxyProvide(PlayerConfig config) {
        return kF.d_2.c(TtmlWorkaroundModule.Companion.provideConfig(config));
    }

    @Override
    public ConfigSettings.ConfigHolder get() {
        // The PlayerConfig is fetched and cast on each call. A provider yielding another type
        // fails here with a ClassCastException.
        return proxyProvide((PlayerConfig) provider.get());
    }
}
