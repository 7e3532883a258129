/*
 * Produces a ConfigTrackFilter around a ConfigService2. get() reads the service from the provider
 * and builds a new filter per call through the static overload.
 */
package com.bitmovin.player.core.quality;

import com.bitmovin.player.core.playback.ConfigService2;

public final class StreamFactory implements kF.b_2 {
    private final QG.a_2 provider;

    public StreamFactory(QG.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public ConfigTrackFilter get() {
        return create((ConfigService2) this.provider.get());
    }

    public static StreamFactory create(QG.a_2 provider) {
        return new StreamFactory(provider);
    }

    public static ConfigTrackFilter create(ConfigService2 configService2) {
        return new ConfigTrackFilter(configService2);
    }
}
