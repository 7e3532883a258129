/*
 * Builds a DataSourceFactoryProvider from a Context, a PlayerConfig and a
 * BandwidthTrackingListener. create() stores three QG.a_2 objects, and get() calls get() on each,
 * casts the results and hands them to newInstance(). newInstance() forwards them unchanged to the
 * constructor and may also be called directly with resolved values.
 */
package com.bitmovin.player.core.cache;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.datasource.BandwidthTrackingListener;

public final class PlayerProvider implements kF.b_2 {

    private final QG.a_2 contextProvider;

    private final QG.a_2 configProvider;

    /**
     * Despite its name, this field supplies the BandwidthTrackingListener; a value of another type
     * fails the cast in get().
     */
    private final QG.a_2 bridgeProvider;

    public PlayerProvider(
            QG.a_2 contextProvider,
            QG.a_2 configProvider,
            QG.a_2 bridgeProvider
    ) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.bridgeProvider = bridgeProvider;
    }

    @Override
    public DataSourceFactoryProvider get() {
        return newInstance(
                (Context) this.contextProvider.get(),
                (PlayerConfig) this.configProvider.get(),
                (BandwidthTrackingListener) this.bridgeProvider.get()
        );
    }

    public static PlayerProvider create(
            QG.a_2 contextProvider,
            QG.a_2 configProvider,
            QG.a_2 bridgeProvider
    ) {
        return new PlayerProvider(contextProvider, configProvider, bridgeProvider);
    }

    public static DataSourceFactoryProvider newInstance(
            Context context,
            PlayerConfig config,
            BandwidthTrackingListener bandwidthTrackingListener
    ) {
        return new DataSourceFactoryProvider(
                context, config, bandwidthTrackingListener);
    }
}
