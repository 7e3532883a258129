/*
 * Derives the InternalAdConfig from the PlayerConfig alone via
 * AdsModule.INSTANCE.createInternalAdConfig; get() resolves the config from its provider on each
 * call and delegates to provide().
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;

public final class PlayerConfigDependentProvider implements app.events4.ProvidingFactory<com.bitmovin.player.core.ads2.InternalAdConfig> {
    private final inject.InstanceProvider<PlayerConfig> configProvider;

    public PlayerConfigDependentProvider(inject.InstanceProvider<PlayerConfig> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public com.bitmovin.player.core.ads2.InternalAdConfig get() {
        // The config is resolved at call time, so nothing is held between calls.
        return provide(this.configProvider.get());
    }

    public static PlayerConfigDependentProvider create(inject.InstanceProvider<PlayerConfig> configProvider) {
        return new PlayerConfigDependentProvider(configProvider);
    }

    public static com.bitmovin.player.core.ads2.InternalAdConfig provide(PlayerConfig playerConfig) {
        // The result of checkProvided is cast back to InternalAdConfig.
        return (com.bitmovin.player.core.ads2.InternalAdConfig) app.events4.ProvisionChecks.checkProvided(AdsModule.INSTANCE.createInternalAdConfig(playerConfig));
    }
}
