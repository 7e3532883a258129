/*
 * Builds PlayerFacade objects, each of which takes 27 collaborators covering playlist, playback,
 * playhead, buffer, settings, tracks, quality, subtitles and cast handling. The factory stores one
 * holder per constructor argument. get() fetches a value from each holder, casts it to the
 * matching parameter type and forwards all 27 values to newInstance, which calls the constructor.
 * create only stores the holders, so nothing is fetched until get() runs, and every get() call
 * yields a new PlayerFacade. Argument position is the only link between a holder and its type, so
 * the order in create, the constructor, get() and newInstance must stay identical.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.audiotrack.CastAudioTrackSync;
import com.bitmovin.player.core.cast.CastPlaybackCoordinator;
import com.bitmovin.player.core.cast.CastQueueController;
import com.bitmovin.player.core.cast.CastRemoteControl;
import com.bitmovin.player.core.events.EventEmitter3;
import com.bitmovin.player.core.licensing.PersistentStore;
import com.bitmovin.player.core.playback2.PlayheadSeekController;
import com.bitmovin.player.core.playback2.ResettableComponent;
import com.bitmovin.player.core.di.PlaylistApiWrapper;
import com.bitmovin.player.core.di.PlaylistEventListener;
import com.bitmovin.player.core.quality.QualityTracker;
import com.bitmovin.player.core.settings.SettingsProvider;
import com.bitmovin.player.core.state.PlayerStore;
import com.bitmovin.player.core.subtitle2.CastSubtitleSync;
import com.bitmovin.player.core.subtitle2.SubtitleTrackSynchronizer;
import com.bitmovin.player.core.metadata2.PlaybackSyncHandler;
import com.bitmovin.player.core.tracks.SourceTracks;

public final class SourceComponentFactory implements kF.b_2 {
    /**
     * The first seven fields supply, in order, the PlaylistConfig, PlayerStore, EventEmitter3,
     * SourceQueue, SourceList, PlaylistController and PlaybackController. Most of these names do
     * not describe the value, so the cast in get() decides what each holder must return.
     */
    private final QG.a_2 playlistConfig;
    private final QG.a_2 sourceSettings;
    private final QG.a_2 sourceStore;
    private final QG.a_2 sourceSetup;
    private final QG.a_2 sourceOptions;
    private final QG.a_2 sourceState;
    private final QG.a_2 sourceHandler;
    /**
     * sourceMetrics through sourceBuffer supply the PersistentStore, PlaylistEventListener,
     * UniversalAdId2, PlaybackStateHandler, PlayheadSeekController and PlaylistApiWrapper, in that
     * order.
     */
    private final QG.a_2 sourceMetrics;
    private final QG.a_2 sourceTimer;
    private final QG.a_2 sourceQueue;
    private final QG.a_2 sourceLoader;
    private final QG.a_2 sourceCache;
    private final QG.a_2 sourceBuffer;
    /**
     * bufferApi through sourceAds supply the BufferApi, SettingsProvider, PlaybackSyncHandler,
     * SourceTracks, QualityTracker and SubtitleTrackSynchronizer, in that order.
     */
    private final QG.a_2 bufferApi;
    private final QG.a_2 sourceNetwork;
    private final QG.a_2 sourceDrm;
    private final QG.a_2 sourceTracks;
    private final QG.a_2 sourceEvents;
    private final QG.a_2 sourceAds;
    private final QG.a_2 sourceSubtitles;
    /**
     * sourceSubtitles supplies the ResettableComponent and sourceThumbnails the
     * LocalStartOffsetService. The last six fields, sourceAnalytics to sourceExtras, supply
     * CastRemoteControl, CastQueueController, CastPlayer2, CastPlaybackCoordinator,
     * CastSubtitleSync and CastAudioTrackSync, in that order.
     */
    private final QG.a_2 sourceThumbnails;
    private final QG.a_2 sourceAnalytics;
    private final QG.a_2 sourceMedia;
    private final QG.a_2 sourceRequests;
    private final QG.a_2 sourceResponses;
    private final QG.a_2 sourceErrors;
    private final QG.a_2 sourceExtras;

    /**
     * Only stores the holders and calls get() on none of them, so building the factory does not
     * touch the values it will later supply.
     */
    public SourceComponentFactory(QG.a_2 playlistConfig, QG.a_2 sourceSettings, QG.a_2 sourceStore, QG.a_2 sourceSetup, QG.a_2 sourceOptions, QG.a_2 sourceState, QG.a_2 sourceHandler, QG.a_2 sourceMetrics, QG.a_2 sourceTimer, QG.a_2 sourceQueue, QG.a_2 sourceLoader, QG.a_2 sourceCache, QG.a_2 sourceBuffer, QG.a_2 bufferApi, QG.a_2 sourceNetwork, QG.a_2 sourceDrm, QG.a_2 sourceTracks, QG.a_2 sourceEvents, QG.a_2 sourceAds, QG.a_2 sourceSubtitles, QG.a_2 sourceThumbnails, QG.a_2 sourceAnalytics, QG.a_2 sourceMedia, QG.a_2 sourceRequests, QG.a_2 sourceResponses, QG.a_2 sourceErrors, QG.a_2 sourceExtras) {
        this.playlistConfig = playlistConfig;
        this.sourceSettings = sourceSettings;
        this.sourceStore = sourceStore;
        this.sourceSetup = sourceSetup;
        this.sourceOptions = sourceOptions;
        this.sourceState = sourceState;
        this.sourceHandler = sourceHandler;
        this.sourceMetrics = sourceMetrics;
        this.sourceTimer = sourceTimer;
        this.sourceQueue = sourceQueue;
        this.sourceLoader = sourceLoader;
        this.sourceCache = sourceCache;
        this.sourceBuffer = sourceBuffer;
        this.bufferApi = bufferApi;
        this.sourceNetwork = sourceNetwork;
        this.sourceDrm = sourceDrm;
        this.sourceTracks = sourceTracks;
        this.sourceEvents = sourceEvents;
        this.sourceAds = sourceAds;
        this.sourceSubtitles = sourceSubtitles;
        this.sourceThumbnails = sourceThumbnails;
        this.sourceAnalytics = sourceAnalytics;
        this.sourceMedia = sourceMedia;
        this.sourceRequests = sourceRequests;
        this.sourceResponses = sourceResponses;
        this.sourceErrors = sourceErrors;
        this.sourceExtras = sourceExtras;
    }

    @Override
    public PlayerFacade get() {
        return newInstance((PlaylistConfig) this.playlistConfig.get(), (PlayerStore) this.sourceSettings.get(), (EventEmitter3) this.sourceStore.get(), (SourceQueue) this.sourceSetup.get(), (SourceList) this.sourceOptions.get(), (PlaylistController) this.sourceState.get(), (PlaybackController) this.sourceHandler.get(), (PersistentStore) this.sourceMetrics.get(), (PlaylistEventListener) this.sourceTimer.get(), (UniversalAdId2) this.sourceQueue.get(), (PlaybackStateHandler) this.sourceLoader.get(), (PlayheadSeekController) this.sourceCache.get(), (PlaylistApiWrapper) this.sourceBuffer.get(), (BufferApi) this.bufferApi.get(), (SettingsProvider) this.sourceNetwork.get(), (PlaybackSyncHandler) this.sourceDrm.get(), (SourceTracks) this.sourceTracks.get(), (QualityTracker) this.sourceEvents.get(), (SubtitleTrackSynchronizer) this.sourceAds.get(), (ResettableComponent) this.sourceSubtitles.get(), (LocalStartOffsetService) this.sourceThumbnails.get(), (CastRemoteControl) this.sourceAnalytics.get(), (CastQueueController) this.sourceMedia.get(), (CastPlayer2) this.sourceRequests.get(), (CastPlaybackCoordinator) this.sourceResponses.get(), (CastSubtitleSync) this.sourceErrors.get(), (CastAudioTrackSync) this.sourceExtras.get());
    }

    /**
     * Takes the same 27 holders in the same order as the constructor and keeps no state of its
     * own.
     */
    public static SourceComponentFactory create(QG.a_2 playlistConfig, QG.a_2 sourceSettings, QG.a_2 sourceStore, QG.a_2 sourceSetup, QG.a_2 sourceOptions, QG.a_2 sourceState, QG.a_2 sourceHandler, QG.a_2 sourceMetrics, QG.a_2 sourceTimer, QG.a_2 sourceQueue, QG.a_2 sourceLoader, QG.a_2 sourceCache, QG.a_2 sourceBuffer, QG.a_2 bufferApi, QG.a_2 sourceNetwork, QG.a_2 sourceDrm, QG.a_2 sourceTracks, QG.a_2 sourceEvents, QG.a_2 sourceAds, QG.a_2 sourceSubtitles, QG.a_2 sourceThumbnails, QG.a_2 sourceAnalytics, QG.a_2 sourceMedia, QG.a_2 sourceRequests, QG.a_2 sourceResponses, QG.a_2 sourceErrors, QG.a_2 sourceExtras) {
        return new SourceComponentFactory(playlistConfig, sourceSettings, sourceStore, sourceSetup, sourceOptions, sourceState, sourceHandler, sourceMetrics, sourceTimer, sourceQueue, sourceLoader, sourceCache, sourceBuffer, bufferApi, sourceNetwork, sourceDrm, sourceTracks, sourceEvents, sourceAds, sourceSubtitles, sourceThumbnails, sourceAnalytics, sourceMedia, sourceRequests, sourceResponses, sourceErrors, sourceExtras);
    }

    /**
     * Lets callers build a PlayerFacade from values they already have, bypassing the holders.
     * get() also routes through here, so both paths share one construction call.
     */
    public static PlayerFacade newInstance(PlaylistConfig playlistConfig, PlayerStore sourceSettings, EventEmitter3 sourceStore, SourceQueue sourceSetup, SourceList sourceOptions, PlaylistController sourceState, PlaybackController sourceHandler, PersistentStore sourceMetrics, PlaylistEventListener sourceTimer, UniversalAdId2 sourceQueue, PlaybackStateHandler sourceLoader, PlayheadSeekController sourceCache, PlaylistApiWrapper sourceBuffer, BufferApi bufferApi, SettingsProvider sourceNetwork, PlaybackSyncHandler sourceDrm, SourceTracks sourceTracks, QualityTracker sourceEvents, SubtitleTrackSynchronizer sourceAds, ResettableComponent sourceSubtitles, LocalStartOffsetService sourceThumbnails, CastRemoteControl sourceAnalytics, CastQueueController sourceMedia, CastPlayer2 sourceRequests, CastPlaybackCoordinator sourceResponses, CastSubtitleSync sourceErrors, CastAudioTrackSync sourceExtras) {
        return new PlayerFacade(playlistConfig, sourceSettings, sourceStore, sourceSetup, sourceOptions, sourceState, sourceHandler, sourceMetrics, sourceTimer, sourceQueue, sourceLoader, sourceCache, sourceBuffer, bufferApi, sourceNetwork, sourceDrm, sourceTracks, sourceEvents, sourceAds, sourceSubtitles, sourceThumbnails, sourceAnalytics, sourceMedia, sourceRequests, sourceResponses, sourceErrors, sourceExtras);
    }
}
