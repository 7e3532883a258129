/*
 * Dependency-injection factory that builds a PlaylistController from seven collaborators: an event
 * emitter, an Android Context, the player configuration, a source list, the track selector, a
 * parameters override and the ExoPlayer wrapper. The constructor only stores the seven providers.
 * get() resolves each one, casts it to its declared type and delegates to the instance-taking
 * create, which calls the controller constructor in the same argument order.
 */
package com.bitmovin.player.core.playback;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.core.trackselection.ParametersOverride;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextFactory implements Factory {
    /**
     * These are raw Provider fields, so the compiler cannot check what they yield, and type
     * mismatches show up only as ClassCastException in get().
     */
    private final Provider bitmovinTrackSelectorProvider;
    private final Provider contextProvider;
    private final Provider eventEmitterProvider;
    private final Provider exoPlayerWrapperProvider;
    private final Provider parametersOverrideProvider;
    private final Provider playerConfigProvider;
    private final Provider sourceListProvider;

    /**
     * The positional order, with the event emitter first and the ExoPlayer wrapper last, is the
     * order both create overloads and get() rely on.
     */
    public ContextFactory(Provider eventEmitterProvider2, Provider contextProvider2, Provider playerConfigProvider2, Provider sourceListProvider2, Provider bitmovinTrackSelectorProvider2, Provider parametersOverrideProvider2, Provider exoPlayerWrapperProvider2) {
        this.eventEmitterProvider = eventEmitterProvider2;
        this.contextProvider = contextProvider2;
        this.playerConfigProvider = playerConfigProvider2;
        this.sourceListProvider = sourceListProvider2;
        this.bitmovinTrackSelectorProvider = bitmovinTrackSelectorProvider2;
        this.parametersOverrideProvider = parametersOverrideProvider2;
        this.exoPlayerWrapperProvider = exoPlayerWrapperProvider2;
    }

    @Override
    public PlaylistController get() {
        // A new controller is built on each call and every provider is asked again. Whether the
        // Context or config is shared depends on how the providers are scoped.
        return create((EventEmitter3) this.eventEmitterProvider.get(), (Context) this.contextProvider.get(), (PlayerConfig) this.playerConfigProvider.get(), (SourceList) this.sourceListProvider.get(), (BitmovinTrackSelector) this.bitmovinTrackSelectorProvider.get(), (ParametersOverride) this.parametersOverrideProvider.get(), (ExoPlayerWrapper) this.exoPlayerWrapperProvider.get());
    }

    public static ContextFactory create(Provider eventEmitterProvider2, Provider contextProvider2, Provider playerConfigProvider2, Provider sourceListProvider2, Provider bitmovinTrackSelectorProvider2, Provider parametersOverrideProvider2, Provider exoPlayerWrapperProvider2) {
        return new ContextFactory(eventEmitterProvider2, contextProvider2, playerConfigProvider2, sourceListProvider2, bitmovinTrackSelectorProvider2, parametersOverrideProvider2, exoPlayerWrapperProvider2);
    }

    /**
     * Usable directly with already-built instances, bypassing the providers.
     */
    public static PlaylistController create(EventEmitter3 eventEmitterProvider2, Context contextProvider2, PlayerConfig playerConfigProvider2, SourceList sourceListProvider2, BitmovinTrackSelector bitmovinTrackSelectorProvider2, ParametersOverride parametersOverrideProvider2, ExoPlayerWrapper exoPlayerWrapperProvider2) {
        return new PlaylistController(eventEmitterProvider2, contextProvider2, playerConfigProvider2, sourceListProvider2, bitmovinTrackSelectorProvider2, parametersOverrideProvider2, exoPlayerWrapperProvider2);
    }
}
