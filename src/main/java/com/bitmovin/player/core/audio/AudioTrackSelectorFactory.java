/*
 * Builds AudioTrackSelector instances from seven stored suppliers. The constructor and create only
 * keep them. get() reads each supplier once, casts the value and passes the results to
 * newInstance, which forwards them to the AudioTrackSelector constructor. Each get() therefore
 * returns a new selector that has already called attach().
 */
package com.bitmovin.player.core.audio;

import android.os.Handler;

import androidx.media3.exoplayer.trackselection.z_2;

import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.ConfigService2;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector;

public final class AudioTrackSelectorFactory implements kF.b_2 {
    private final QG.a_2 playerProvider;
    private final QG.a_2 eventProvider;
    private final QG.a_2 sourceSettingsProvider;
    private final QG.a_2 trackSelectorProvider;
    private final QG.a_2 qualityProvider;
    private final QG.a_2 sourceProvider;
    private final QG.a_2 handlerProvider;

    public AudioTrackSelectorFactory(
            QG.a_2 sourceProvider,
            QG.a_2 sourceSettingsProvider,
            QG.a_2 playerProvider,
            QG.a_2 eventProvider,
            QG.a_2 trackSelectorProvider,
            QG.a_2 qualityProvider,
            QG.a_2 handlerProvider
    ) {
        // Names and casts differ: get() casts sourceProvider to EventEmitter3,
        // sourceSettingsProvider to SourceList, playerProvider to ConfigService2 and eventProvider
        // to ExoPlayerWrapper. So the parameter position, not the name, decides what each supplier
        // must yield.
        this.sourceProvider = sourceProvider;
        this.sourceSettingsProvider = sourceSettingsProvider;
        this.playerProvider = playerProvider;
        this.eventProvider = eventProvider;
        this.trackSelectorProvider = trackSelectorProvider;
        this.qualityProvider = qualityProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public AudioTrackSelector get() {
        // The casts follow newInstance's parameter order. A supplier that returns another type
        // fails here with a ClassCastException.
        return newInstance((EventEmitter3) this.sourceProvider.get(), (SourceList) this.sourceSettingsProvider.get(), (ConfigService2) this.playerProvider.get(), (ExoPlayerWrapper) this.eventProvider.get(), (BitmovinTrackSelector) this.trackSelectorProvider.get(), (z_2.b_2) this.qualityProvider.get(), (Handler) this.handlerProvider.get());
    }

    public static AudioTrackSelectorFactory create(
            QG.a_2 sourceProvider,
            QG.a_2 sourceSettingsProvider,
            QG.a_2 playerProvider,
            QG.a_2 eventProvider,
            QG.a_2 trackSelectorProvider,
            QG.a_2 qualityProvider,
            QG.a_2 handlerProvider
    ) {
        return new AudioTrackSelectorFactory(
                sourceProvider,
                sourceSettingsProvider,
                playerProvider,
                eventProvider,
                trackSelectorProvider,
                qualityProvider,
                handlerProvider
        );
    }

    public static AudioTrackSelector newInstance(
            EventEmitter3 eventEmitter,
            SourceList sourceProvider,
            ConfigService2 playerController,
            ExoPlayerWrapper exoController,
            BitmovinTrackSelector trackSelector,
            z_2.b_2 qualityFactory,
            Handler mediaInternalHandler
    ) {
        // Arguments are forwarded in the same order. The z_2.b_2 value named qualityFactory here
        // fills the selector's formatSupport parameter.
        return new AudioTrackSelector(
                eventEmitter,
                sourceProvider,
                playerController,
                exoController,
                trackSelector,
                qualityFactory,
                mediaInternalHandler
        );
    }
}
