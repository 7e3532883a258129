/*
 * Dagger factory producing a new SubtitleTrackResolver on every get(), from a PlayerConfig, a
 * String key, a SourceList and a LabelFormatter. The provider-based get() and the static create
 * overloads share one construction path.
 */
package com.bitmovin.player.core.subtitle2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.quality.LabelFormatter;

public final class PlayerSessionFactory implements dagger.internal.Factory
{
    /**
     * Providers stay unresolved until get(); as fixed by the casts there, keyProvider yields the
     * String, controllerProvider the SourceList and settingsProvider the LabelFormatter.
     */
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider keyProvider;
    private final javax.inject.Provider controllerProvider;
    private final javax.inject.Provider settingsProvider;

    public PlayerSessionFactory(javax.inject.Provider configProvider, javax.inject.Provider keyProvider, javax.inject.Provider controllerProvider, javax.inject.Provider settingsProvider) {
        this.configProvider = configProvider;
        this.keyProvider = keyProvider;
        this.controllerProvider = controllerProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public SubtitleTrackResolver get() {
        // Each cast assumes its provider yields that type; otherwise ClassCastException is thrown
        // here, at get() time.
        return create((PlayerConfig) this.configProvider.get(), (String) this.keyProvider.get(), (SourceList) this.controllerProvider.get(), (LabelFormatter) this.settingsProvider.get());
    }

    public static PlayerSessionFactory create(javax.inject.Provider configProvider, javax.inject.Provider keyProvider, javax.inject.Provider controllerProvider, javax.inject.Provider settingsProvider) {
        return new PlayerSessionFactory(configProvider, keyProvider, controllerProvider, settingsProvider);
    }

    /**
     * Plain construction without Dagger; the argument order must match the SubtitleTrackResolver
     * constructor.
     */
    public static SubtitleTrackResolver create(PlayerConfig config, String key, SourceList sourceList, LabelFormatter labelFormatter) {
        return new SubtitleTrackResolver(config, key, sourceList, labelFormatter);
    }
}
