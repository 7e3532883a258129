/*
 * Produces the PlayerState from the PlayerConfig via CoreConfigModule.INSTANCE.createPlayerState;
 * get() resolves the config provider on each call and delegates to the static provide().
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.state.PlayerState;

public final class PlayerSessionProvider implements app.events4.ProvidingFactory<PlayerState> {
    private final inject.InstanceProvider<PlayerConfig> configProvider;

    public PlayerSessionProvider(inject.InstanceProvider<PlayerConfig> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public PlayerState get() {
        // No instance is cached; each call goes through the module again.
        return provide(this.configProvider.get());
    }

    public static PlayerSessionProvider create(inject.InstanceProvider<PlayerConfig> configProvider) {
        return new PlayerSessionProvider(configProvider);
    }

    public static PlayerState provide(PlayerConfig playerConfig) {
        // The cast narrows ProvisionChecks.checkProvided's result to PlayerState.
        return (PlayerState) app.events4.ProvisionChecks.checkProvided(CoreConfigModule.INSTANCE.createPlayerState(playerConfig));
    }
}
