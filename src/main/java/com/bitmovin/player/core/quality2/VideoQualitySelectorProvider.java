/*
 * Dagger factory for VideoQualitySelector. Each get() resolves eight dependencies: event emitter,
 * device information, source list, config service, player wrapper, track selector, track index
 * resolver and Handler. It then constructs a new selector from them. Building a selector has side
 * effects on the shared track selector, because the constructor installs a video track adapter and
 * sets the viewport size.
 */
package com.bitmovin.player.core.quality2;

import android.os.Handler;

import androidx.media3.exoplayer.trackselection.z_2;

import com.bitmovin.player.core.drm2.DeviceInformationProvider;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.ConfigService2;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector;

public final class VideoQualitySelectorProvider implements dagger.internal.Factory {
    private final javax.inject.Provider configService;
    private final javax.inject.Provider deviceInformationProvider;
    private final javax.inject.Provider eventEmitter;
    private final javax.inject.Provider handler;
    private final javax.inject.Provider player;
    private final javax.inject.Provider sourceList;
    private final javax.inject.Provider trackIndexResolver;
    private final javax.inject.Provider trackSelector;

    /**
     * All parameters are raw Providers, so their order must match the order in which get() casts
     * them.
     */
    public VideoQualitySelectorProvider(javax.inject.Provider eventEmitter, javax.inject.Provider deviceInformationProvider, javax.inject.Provider sourceList, javax.inject.Provider configService, javax.inject.Provider player, javax.inject.Provider trackSelector, javax.inject.Provider trackIndexResolver, javax.inject.Provider handler) {
        this.eventEmitter = eventEmitter;
        this.deviceInformationProvider = deviceInformationProvider;
        this.sourceList = sourceList;
        this.configService = configService;
        this.player = player;
        this.trackSelector = trackSelector;
        this.trackIndexResolver = trackIndexResolver;
        this.handler = handler;
    }

    @Override
    public VideoQualitySelector get() {
        // Every call builds and attaches a new selector, which replaces the video track adapter on
        // the resolved track selector.
        return create((EventEmitter3) this.eventEmitter.get(), (DeviceInformationProvider) this.deviceInformationProvider.get(), (SourceList) this.sourceList.get(), (ConfigService2) this.configService.get(), (ExoPlayerWrapper) this.player.get(), (BitmovinTrackSelector) this.trackSelector.get(), (z_2.b_2) this.trackIndexResolver.get(), (Handler) this.handler.get());
    }

    /**
     * Stores the providers only; nothing is built until get() is called.
     */
    public static VideoQualitySelectorProvider create(javax.inject.Provider eventEmitter, javax.inject.Provider deviceInformationProvider, javax.inject.Provider sourceList, javax.inject.Provider configService, javax.inject.Provider player, javax.inject.Provider trackSelector, javax.inject.Provider trackIndexResolver, javax.inject.Provider handler) {
        return new VideoQualitySelectorProvider(eventEmitter, deviceInformationProvider, sourceList, configService, player, trackSelector, trackIndexResolver, handler);
    }

    /**
     * Forwards already-resolved dependencies to the constructor, with the same attach and viewport
     * side effects as get().
     */
    public static VideoQualitySelector create(EventEmitter3 eventEmitter, DeviceInformationProvider deviceInformationProvider, SourceList sourceList, ConfigService2 configService, ExoPlayerWrapper player, BitmovinTrackSelector trackSelector, z_2.b_2 trackIndexResolver, Handler handler) {
        return new VideoQualitySelector(eventEmitter, deviceInformationProvider, sourceList, configService, player, trackSelector, trackIndexResolver, handler);
    }
}
