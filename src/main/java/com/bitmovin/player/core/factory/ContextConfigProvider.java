/*
 * Builds the BandwidthTrackingListener from an Android Context and the PlayerConfig through
 * BandwidthModule.INSTANCE; get() pulls both values from injected providers, and the static
 * provide() serves callers that already hold them.
 */
package com.bitmovin.player.core.factory;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.datasource.BandwidthTrackingListener;

public final class ContextConfigProvider implements app.events4.ProvidingFactory<BandwidthTrackingListener> {
    private final inject.InstanceProvider<Context> contextProvider;
    private final inject.InstanceProvider<PlayerConfig> configProvider;

    public ContextConfigProvider(inject.InstanceProvider<Context> contextProvider, inject.InstanceProvider<PlayerConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public BandwidthTrackingListener get() {
        // Resolves the context before the config, matching provide()'s argument order; nothing is
        // cached, so every call goes through the module again.
        return provide(this.contextProvider.get(), this.configProvider.get());
    }

    public static ContextConfigProvider create(inject.InstanceProvider<Context> contextProvider, inject.InstanceProvider<PlayerConfig> configProvider) {
        return new ContextConfigProvider(contextProvider, configProvider);
    }

    public static BandwidthTrackingListener provide(Context context, PlayerConfig playerConfig) {
        // The result of checkProvided is cast back to BandwidthTrackingListener.
        return (BandwidthTrackingListener) app.events4.ProvisionChecks.checkProvided(BandwidthModule.INSTANCE.createBandwidthTrackingListener(context, playerConfig));
    }
}
