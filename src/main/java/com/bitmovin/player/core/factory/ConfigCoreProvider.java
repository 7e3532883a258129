/*
 * Turns a PlayerConfig from the stored provider into a MacroConfig via
 * VastMacroModule.Companion.provideMacroConfig, wrapped in kF.d_2.c.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.ads3.MacroConfig;

public final class ConfigCoreProvider implements kF.b_2<MacroConfig> {
    private final QG.a_2 provider;

    public ConfigCoreProvider(QG.a_2 configProvider) {
        provider = configProvider;
    }

    public static ConfigCoreProvider create(QG.a_2 configProvider) {
        return new ConfigCoreProvider(configProvider);
    }

    public static MacroConfig proxyProvide(PlayerConfig config) {
        return kF.d_2.c(VastMacroModule.Companion.provideMacroConfig(config));
    }

    @Override
    public MacroConfig get() {
        // The config is fetched and cast on every call, so nothing here is reused between gets.
        return proxyProvide((PlayerConfig) provider.get());
    }
}
