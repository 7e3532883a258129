/*
 * Dagger factory that builds a SourceListManager from eight providers and creates a fresh manager
 * on every get() call. The constructor and create take the providers in one order, the fields are
 * declared in another, and newInstance takes its dependencies by position. Only get() ties each
 * provider to its dependency, so that mapping is the one to check when the wiring changes.
 */
package com.bitmovin.player.core.di;

import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.cast.CastQueueController;
import com.bitmovin.player.core.playback.PlaybackController2;
import com.bitmovin.player.core.playback.PlaylistController;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.playback.SourceQueue;
import com.bitmovin.player.core.state.PlayerStore;

public final class PlaylistApiFactory implements dagger.internal.Factory {
    private final javax.inject.Provider adProvider;

    private final javax.inject.Provider bufferProvider;

    private final javax.inject.Provider drmProvider;

    private final javax.inject.Provider eventProvider;

    private final javax.inject.Provider playerProvider;

    private final javax.inject.Provider segmentProvider;

    private final javax.inject.Provider timelineProvider;

    private final javax.inject.Provider trackProvider;

    /**
     * The parameter order here fixes the meaning of each slot, and create passes its arguments
     * through in the same order.
     */
    public PlaylistApiFactory(
        javax.inject.Provider playerProvider,
        javax.inject.Provider timelineProvider,
        javax.inject.Provider segmentProvider,
        javax.inject.Provider trackProvider,
        javax.inject.Provider bufferProvider,
        javax.inject.Provider eventProvider,
        javax.inject.Provider drmProvider,
        javax.inject.Provider adProvider
    ) {
        this.playerProvider = playerProvider;
        this.timelineProvider = timelineProvider;
        this.segmentProvider = segmentProvider;
        this.trackProvider = trackProvider;
        this.bufferProvider = bufferProvider;
        this.eventProvider = eventProvider;
        this.drmProvider = drmProvider;
        this.adProvider = adProvider;
    }

    public static PlaylistApiFactory create(
        javax.inject.Provider playerProvider,
        javax.inject.Provider timelineProvider,
        javax.inject.Provider segmentProvider,
        javax.inject.Provider trackProvider,
        javax.inject.Provider bufferProvider,
        javax.inject.Provider eventProvider,
        javax.inject.Provider drmProvider,
        javax.inject.Provider adProvider
    ) {
        return new PlaylistApiFactory(playerProvider, timelineProvider, segmentProvider, trackProvider, bufferProvider, eventProvider, drmProvider, adProvider);
    }

    /**
     * Builds the manager directly from already-resolved dependencies; the two PlaybackController2
     * arguments are told apart only by their position.
     */
    public static SourceListManager newInstance(
        PlayerStore playerStore,
        SourceQueue sourceQueue,
        SourceList sourceList,
        EventEmitter3 eventEmitter3,
        PlaylistController playlistController,
        CastQueueController castQueueController,
        PlaybackController2 playbackController2,
        PlaybackController2 otherPlaybackController
    ) {
        return new SourceListManager(playerStore, sourceQueue, sourceList, eventEmitter3, playlistController, castQueueController, playbackController2, otherPlaybackController);
    }

    @Override
    public SourceListManager get() {
        // Mapping by position: playerProvider goes to PlayerStore, timelineProvider to
        // SourceQueue, segmentProvider to SourceList, trackProvider to EventEmitter3,
        // bufferProvider to PlaylistController and eventProvider to CastQueueController, then
        // drmProvider and adProvider fill the two PlaybackController2 slots. Because those last
        // two share a type, swapping them still compiles and runs but gives each controller the
        // other's role.
        return newInstance((PlayerStore) this.playerProvider.get(), (SourceQueue) this.timelineProvider.get(), (SourceList) this.segmentProvider.get(), (EventEmitter3) this.trackProvider.get(), (PlaylistController) this.bufferProvider.get(), (CastQueueController) this.eventProvider.get(), (PlaybackController2) this.drmProvider.get(), (PlaybackController2) this.adProvider.get());
    }
}
