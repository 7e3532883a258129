/*
 * Provider that assembles a MediaSourceStateAggregator from ten lazily resolved dependencies. The
 * constructor and create keep the QG.a_2 handles in a fixed order. get() resolves each handle,
 * casts it to its expected type and hands all ten to newInstance, which calls the aggregator's
 * constructor. Nothing is cached, so every get() call produces a new aggregator.
 */
package com.bitmovin.player.core.source;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.playback.PlaybackLifecycle;
import com.bitmovin.player.core.providers.SuspendableLoader;
import com.bitmovin.player.core.quality.TrackSelectionCallback;
import com.bitmovin.player.core.quality.TrackSelectionListener;
import com.bitmovin.player.core.state.SourceStore2;
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector;

public final class ScopedPlayerFactory implements kF.b_2 {
    /**
     * Resolved to a String id for the aggregator.
     */
    private final QG.a_2 sourceId;
    private final QG.a_2 scopeProvider;
    private final QG.a_2 sourceStore;
    private final QG.a_2 exoPlayerWrapper;
    private final QG.a_2 playbackLifecycle;
    private final QG.a_2 trackSelectionCallback;
    private final QG.a_2 suspendableLoader;
    private final QG.a_2 trackSelectionListener;
    private final QG.a_2 bitmovinTrackSelector;
    private final QG.a_2 eventEmitter;

    /**
     * Parameters are positional: provider through provider10 land in sourceId, scopeProvider,
     * sourceStore, exoPlayerWrapper, playbackLifecycle, trackSelectionCallback, suspendableLoader,
     * trackSelectionListener, bitmovinTrackSelector and eventEmitter, in that order.
     */
    public ScopedPlayerFactory(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3, QG.a_2 provider4, QG.a_2 provider5, QG.a_2 provider6, QG.a_2 provider7, QG.a_2 provider8, QG.a_2 provider9, QG.a_2 provider10) {
        this.sourceId = provider;
        this.scopeProvider = provider2;
        this.sourceStore = provider3;
        this.exoPlayerWrapper = provider4;
        this.playbackLifecycle = provider5;
        this.trackSelectionCallback = provider6;
        this.suspendableLoader = provider7;
        this.trackSelectionListener = provider8;
        this.bitmovinTrackSelector = provider9;
        this.eventEmitter = provider10;
    }

    @Override
    public MediaSourceStateAggregator get() {
        // Handles resolve in field order; a handle whose value is not the cast type throws
        // ClassCastException here rather than at construction.
        return newInstance((String) this.sourceId.get(), (ScopeProvider) this.scopeProvider.get(), (SourceStore2) this.sourceStore.get(), (ExoPlayerWrapper) this.exoPlayerWrapper.get(), (PlaybackLifecycle) this.playbackLifecycle.get(), (TrackSelectionCallback) this.trackSelectionCallback.get(), (SuspendableLoader) this.suspendableLoader.get(), (TrackSelectionListener) this.trackSelectionListener.get(), (BitmovinTrackSelector) this.bitmovinTrackSelector.get(), (EventEmitter4) this.eventEmitter.get());
    }

    /**
     * Takes the same ten handles in the same order as the constructor; misordered handles of
     * different types only surface once get() runs.
     */
    public static ScopedPlayerFactory create(QG.a_2 provider, QG.a_2 provider2, QG.a_2 provider3, QG.a_2 provider4, QG.a_2 provider5, QG.a_2 provider6, QG.a_2 provider7, QG.a_2 provider8, QG.a_2 provider9, QG.a_2 provider10) {
        return new ScopedPlayerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    /**
     * Lets callers build an aggregator from already resolved values, bypassing the handles
     * entirely.
     */
    public static MediaSourceStateAggregator newInstance(String sourceId, ScopeProvider scopeProvider, SourceStore2 sourceStore2, ExoPlayerWrapper exoPlayerWrapper, PlaybackLifecycle playbackLifecycle, TrackSelectionCallback trackSelectionCallback, SuspendableLoader suspendableLoader, TrackSelectionListener trackSelectionListener, BitmovinTrackSelector bitmovinTrackSelector, EventEmitter4 eventEmitter) {
        return new MediaSourceStateAggregator(sourceId, scopeProvider, sourceStore2, exoPlayerWrapper, playbackLifecycle, trackSelectionCallback, suspendableLoader, trackSelectionListener, bitmovinTrackSelector, eventEmitter);
    }
}
