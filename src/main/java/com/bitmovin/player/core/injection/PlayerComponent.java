package com.bitmovin.player.core.injection;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.live.SourceLiveConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.abr.AbrConfigFactory;
import com.bitmovin.player.core.abr.AbrStrategyFactory;
import com.bitmovin.player.core.abr.AbrTaskFactory;
import com.bitmovin.player.core.abr.SourceAbrControllerFactory;
import com.bitmovin.player.core.audio.PlaylistAudioControllerFactory;
import com.bitmovin.player.core.audio.PlaylistAudioTrackSelectorFactory;
import com.bitmovin.player.core.audio.SourceAudioCapabilityFactory;
import com.bitmovin.player.core.audio.SourceAudioEventFactory;
import com.bitmovin.player.core.audio.SourceAudioQualityFactory;
import com.bitmovin.player.core.audio.SourceAudioTrackManagerFactory;
import com.bitmovin.player.core.cache.CacheConfigFactory;
import com.bitmovin.player.core.caption.CaptionRendererFactory;
import com.bitmovin.player.core.caption.CaptionStyleFactory;
import com.bitmovin.player.core.caption.SourceCaptionControllerFactory;
import com.bitmovin.player.core.concurrent.HandlerScopeFactory;
import com.bitmovin.player.core.concurrent.ParentScope;
import com.bitmovin.player.core.connectivity.ConnectivityMonitorFactory;
import com.bitmovin.player.core.diagnostics.PlayerDiagnosticsFactory;
import com.bitmovin.player.core.diagnostics.SourceDiagnosticsFactory;
import com.bitmovin.player.core.download.DownloadConfigFactory;
import com.bitmovin.player.core.download.DownloadSchedulerFactory;
import com.bitmovin.player.core.download.LiveDownloadFactory;
import com.bitmovin.player.core.download.SourceDownloadManagerFactory;
import com.bitmovin.player.core.drm.DrmConfigFactory;
import com.bitmovin.player.core.drm.DrmSessionCacheFactory;
import com.bitmovin.player.core.drm.DrmSessionManagerFactory;
import com.bitmovin.player.core.drm.SourceDrmControllerFactory;
import com.bitmovin.player.core.event.PlayerEventEmitterFactory;
import com.bitmovin.player.core.event.PlaylistEventBridgeFactory;
import com.bitmovin.player.core.event.PlaylistEventEmitterFactory;
import com.bitmovin.player.core.event.PlaylistEventForwarderFactory;
import com.bitmovin.player.core.event.SourceEventBridgeFactory;
import com.bitmovin.player.core.event.SourceEventEmitterFactory;
import com.bitmovin.player.core.event.SourceEventForwarderFactory;
import com.bitmovin.player.core.event.SourceEventRelayFactory;
import com.bitmovin.player.core.exoplayer.ExoPlayerBuilderFactory;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerEventListenerFactory;
import com.bitmovin.player.core.exoplayer.ExoPlayerSourceConfigFactory;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapperFactory;
import com.bitmovin.player.core.factory.AndroidPlatformProvider;
import com.bitmovin.player.core.factory.AssetManagerProvider;
import com.bitmovin.player.core.factory.BufferProvider;
import com.bitmovin.player.core.factory.ClockProvider;
import com.bitmovin.player.core.factory.CodecProvider;
import com.bitmovin.player.core.factory.CompositeProviderFactory;
import com.bitmovin.player.core.factory.ConfigSingletonProvider;
import com.bitmovin.player.core.factory.ContextConfigProvider;
import com.bitmovin.player.core.factory.DashModuleProvider;
import com.bitmovin.player.core.factory.HandlerProvider;
import com.bitmovin.player.core.factory.LoggerProvider;
import com.bitmovin.player.core.factory.LooperProvider;
import com.bitmovin.player.core.factory.MediaModule;
import com.bitmovin.player.core.factory.MediaModuleFirstProvider;
import com.bitmovin.player.core.factory.MediaModuleSecondProvider;
import com.bitmovin.player.core.factory.MediaSourceProvider;
import com.bitmovin.player.core.factory.NetworkComponentModule;
import com.bitmovin.player.core.factory.NetworkComponentProvider;
import com.bitmovin.player.core.factory.PlaybackConfigProvider;
import com.bitmovin.player.core.factory.PlaybackModule;
import com.bitmovin.player.core.factory.PlaybackStatsProvider;
import com.bitmovin.player.core.factory.PlayerModule;
import com.bitmovin.player.core.factory.PlayerModuleCoreProvider;
import com.bitmovin.player.core.factory.PlayerModuleEngineProvider;
import com.bitmovin.player.core.factory.PlayerModuleStreamerProvider;
import com.bitmovin.player.core.factory.PlayerSessionProvider;
import com.bitmovin.player.core.factory.PlaylistPlayerProvider;
import com.bitmovin.player.core.factory.ScopeProviderSource;
import com.bitmovin.player.core.factory.ScopedSourceFactoryHolder;
import com.bitmovin.player.core.factory.SeekerSelectorProvider;
import com.bitmovin.player.core.factory.SessionSourceProvider;
import com.bitmovin.player.core.factory.SourceFactoryHolder;
import com.bitmovin.player.core.factory.SourceFactoryRegistryProvider;
import com.bitmovin.player.core.factory.SourceModule;
import com.bitmovin.player.core.factory.SourceScopeProvider;
import com.bitmovin.player.core.factory.SourceSettingsProvider;
import com.bitmovin.player.core.factory.StateProvider;
import com.bitmovin.player.core.factory.StreamComponentProvider;
import com.bitmovin.player.core.factory.StreamModule;
import com.bitmovin.player.core.factory.StreamProvider;
import com.bitmovin.player.core.factory.TimelineProvider;
import com.bitmovin.player.core.factory.TrackSourceProvider;
import com.bitmovin.player.core.factory.VrRendererProvider;
import com.bitmovin.player.core.image.ImageTrackStateFactory;
import com.bitmovin.player.core.image.SourceImageCapabilityFactory;
import com.bitmovin.player.core.image.SourceImageObserverFactory;
import com.bitmovin.player.core.image.SourceImageQualityFactory;
import com.bitmovin.player.core.image.SourceImageTrackManagerFactory;
import com.bitmovin.player.core.keys.DrmSessionStoreFactory;
import com.bitmovin.player.core.license.LicenseLoggerFactory;
import com.bitmovin.player.core.license.LicenseRequesterFactory;
import com.bitmovin.player.core.lifecycle.LifecycleHandlerFactory;
import com.bitmovin.player.core.lifecycle.LifecycleOwnerFactory;
import com.bitmovin.player.core.manifest.DashManifestParserFactory;
import com.bitmovin.player.core.manifest.ManifestLoaderFactory;
import com.bitmovin.player.core.media.MediaCapabilitiesFactory;
import com.bitmovin.player.core.media.MediaConfigFactory;
import com.bitmovin.player.core.media.PlaylistMediaStateFactory;
import com.bitmovin.player.core.playback.BufferConfigFactory;
import com.bitmovin.player.core.playback.BufferControllerFactory;
import com.bitmovin.player.core.playback.ContextFactory;
import com.bitmovin.player.core.playback.DefaultSourceQueueFactory;
import com.bitmovin.player.core.playback.LicenseKeyHolder;
import com.bitmovin.player.core.factory.MetricsProvider;
import com.bitmovin.player.core.playback.PlaybackController3;
import com.bitmovin.player.core.playback.PlaybackControllerFactory;
import com.bitmovin.player.core.playback.PlaybackEngineFactory;
import com.bitmovin.player.core.playback.PlaybackStateControllerFactory;
import com.bitmovin.player.core.playback.PlayerContextFactory;
import com.bitmovin.player.core.playback.PlayerSeekerFactory;
import com.bitmovin.player.core.playback.PlaylistPositionTrackerFactory;
import com.bitmovin.player.core.playback.PlaylistSourceRegistryFactory;
import com.bitmovin.player.core.playback.PlaylistStateObserverFactory;
import com.bitmovin.player.core.factory.RendererProvider;
import com.bitmovin.player.core.playback.ScopedPairFactory;
import com.bitmovin.player.core.playback.SourceContextFactory;
import com.bitmovin.player.core.playback.SourceController;
import com.bitmovin.player.core.playback.SourceControllerFactory;
import com.bitmovin.player.core.playback.SourceQueue;
import com.bitmovin.player.core.playback2.PlaylistTimelineFactory;
import com.bitmovin.player.core.playback2.SourceTimelineFactory;
import com.bitmovin.player.core.playback2.SourceTimelineUpdaterFactory;
import com.bitmovin.player.core.playback2.TimelineClockFactory;
import com.bitmovin.player.core.playback2.TimelineControllerFactory;
import com.bitmovin.player.core.playback2.TimelineEventFilterFactory;
import com.bitmovin.player.core.playback2.TimelinePositionFactory;
import com.bitmovin.player.core.playback2.TimelineReferenceFactory;
import com.bitmovin.player.core.playback2.TimelineSyncFactory;
import com.bitmovin.player.core.playback2.TimelineUpdaterFactory;
import com.bitmovin.player.core.playback2.TimelineWindowFactory;
import com.bitmovin.player.core.player.DefaultPlayerFactory;
import com.bitmovin.player.core.quality.PlaylistQualityControllerFactory;
import com.bitmovin.player.core.quality.SourceQualityControllerFactory;
import com.bitmovin.player.core.quality.SourceQualityObserverFactory;
import com.bitmovin.player.core.remote.PlaylistRemoteControlFactory;
import com.bitmovin.player.core.remote.RemoteControlFactory;
import com.bitmovin.player.core.renderer.RendererOptionsFactory;
import com.bitmovin.player.core.renderer.RendererSetFactory;
import com.bitmovin.player.core.renewal.LicenseRenewalFactory;
import com.bitmovin.player.core.scheduling.PlayerSchedulerFactory;
import com.bitmovin.player.core.scheduling.PlaylistSchedulerFactory;
import com.bitmovin.player.core.scheduling.PlaylistTransitionSchedulerFactory;
import com.bitmovin.player.core.source.PlaylistSourceLoaderFactory;
import com.bitmovin.player.core.source.SourceCaptionLoaderFactory;
import com.bitmovin.player.core.source.SourceLoaderConfigFactory;
import com.bitmovin.player.core.source.SourceLoaderFactory;
import com.bitmovin.player.core.store.PlayerStoreFactory;
import com.bitmovin.player.core.store.PlaylistStoreFactory;
import com.bitmovin.player.core.store.SourceStateFactory;
import com.bitmovin.player.core.store.SourceStoreFactory;
import com.bitmovin.player.core.store.StoreConfigurationFactory;
import com.bitmovin.player.core.subtitle.PlaylistSubtitleRendererFactory;
import com.bitmovin.player.core.subtitle.SourceSubtitleEventFactory;
import com.bitmovin.player.core.subtitle.SourceSubtitleTrackManagerFactory;
import com.bitmovin.player.core.track.PlaylistTrackControllerFactory;
import com.bitmovin.player.core.track.SourceTrackControllerFactory;
import com.bitmovin.player.core.track.SourceTrackEventFactory;
import com.bitmovin.player.core.track.SourceTrackManagerFactory;
import com.bitmovin.player.core.track.SourceTrackObserverFactory;
import com.bitmovin.player.core.track.SourceTrackSelectorFactory;
import com.bitmovin.player.core.track.SourceTrackStateFactory;
import com.bitmovin.player.core.track.TrackSelectionConfigFactory;
import com.bitmovin.player.core.track.TrackSelectionStateFactory;
import com.bitmovin.player.core.util.AppInfoFactory;
import com.bitmovin.player.core.util.SystemClockFactory;
import com.bitmovin.player.core.util.TaskRunnerFactory;
import com.bitmovin.player.core.util.UuidGeneratorFactory;
import com.bitmovin.player.core.video.PlaylistVideoRendererFactory;
import com.bitmovin.player.core.video.SourceVideoCapabilityFactory;
import com.bitmovin.player.core.video.SourceVideoQualityFactory;
import com.bitmovin.player.core.video.SourceVideoTrackManagerFactory;
import com.bitmovin.player.core.video.VideoSurfaceFactory;
import com.bitmovin.player.core.vr.PlaylistVrControllerFactory;
import com.bitmovin.player.core.vr.VrControllerFactory;
import com.bitmovin.player.core.vr.VrRendererConfigFactory;

/**
 * Dependency graph with three nested scopes: player, playlist and source.
 */
public abstract class PlayerComponent {

    /**
     * Creates playlist-level components that are bound to one player-level component. A new
     * instance of this factory is returned by each call to
     * PlayerComponentImpl.playlistComponentFactory, and every instance keeps the player component
     * it was given.
     */
    public static final class PlaylistComponentFactory implements HlsPlaylistSource.HlsPlaylistSourceFactory {
        private final PlayerComponentImpl playerComponentImpl;

        /**
         * The constructor is private, so within the code shown the only way to obtain this factory
         * is through PlayerComponentImpl.playlistComponentFactory, which passes in its own player
         * component.
         */
        private PlaylistComponentFactory(PlayerComponentImpl playerComponentImpl) {
            this.playerComponentImpl = playerComponentImpl;
        }

        @Override
        public HlsPlaylistSource create(PlaylistConfig playlistConfig) {
            kF.d_2.a(playlistConfig);
            // Each call builds a fresh PlaylistComponentImpl with new StreamModule, MediaModule
            // and PlaybackModule instances. Two playlists created from the same player therefore
            // share every player-level field but none of the fields derived from these modules or
            // from the playlist config.
            return new PlaylistComponentImpl(this.playerComponentImpl, new StreamModule(), new MediaModule(), new PlaybackModule(), playlistConfig);
        }
    }

    /**
     * Playlist level of the graph. Its fields combine the supplied PlaylistConfig and three fresh
     * modules with fields read from the player component. It exposes the source queue, the
     * playback controller and a factory for source components. Source components built through
     * that factory read several of these fields directly, so renaming or reordering them affects
     * the source level as well.
     */
    public static final class PlaylistComponentImpl implements HlsPlaylistSource {
        private final PlayerComponentImpl playerComponentImpl;
        /**
         * A reference to this component that sourceComponentFactory hands to each
         * SourceComponentFactory, so that source components can read playlist-level fields such as
         * the store, the source registry, the stream field and the task runner.
         */
        private final PlaylistComponentImpl playlistComponentImpl = this;
        /**
         * Every field in this block is assigned exactly once, inside initialize. The fields are
         * read by later lines of initialize, by the accessor methods, and in some cases by source
         * components. Before initialize runs they hold null, the Java default.
         */
        private QG.a_2 playlistConfigProvider;
        private QG.a_2 playlistPlayerProvider;
        private QG.a_2 playlistStoreProvider;
        private QG.a_2 sourceQueueProvider;
        private QG.a_2 sourceRegistryProvider;
        private QG.a_2 playlistMediaStateProvider;
        private QG.a_2 playlistContextProvider;
        private QG.a_2 playlistTimelineProvider;
        private QG.a_2 playlistEventEmitterProvider;
        private QG.a_2 timelineEventFilterProvider;
        private QG.a_2 timelinePositionProvider;
        private QG.a_2 timelineControllerProvider;
        private QG.a_2 timelineSyncProvider;
        private QG.a_2 timelineWindowProvider;
        private QG.a_2 playlistPositionTrackerProvider;
        private QG.a_2 timelineReferenceProvider;
        private QG.a_2 playerSeekerProvider;
        private QG.a_2 seekerSelectorProvider;
        private QG.a_2 playlistAudioControllerProvider;
        private QG.a_2 playlistVideoRendererProvider;
        private QG.a_2 playlistSubtitleRendererProvider;
        private QG.a_2 mediaModuleSecondProvider;
        private QG.a_2 mediaModuleFirstProvider;
        private QG.a_2 videoSurfaceProvider;
        private QG.a_2 bufferConfigProvider;
        private QG.a_2 bufferControllerProvider;
        private QG.a_2 playlistRemoteControlProvider;
        private QG.a_2 playlistVrControllerProvider;
        private QG.a_2 playbackEngineProvider;
        private QG.a_2 streamComponentProvider;
        private QG.a_2 playlistSchedulerProvider;
        private QG.a_2 playlistStateObserverProvider;
        private QG.a_2 bufferProvider;
        private QG.a_2 clockProvider;
        private QG.a_2 timelineClockProvider;
        private QG.a_2 scopedPairProvider;
        private QG.a_2 timelineUpdaterProvider;
        private QG.a_2 codecProvider;
        private QG.a_2 playlistTransitionSchedulerProvider;
        private QG.a_2 playlistEventForwarderProvider;
        private QG.a_2 playlistEventBridgeProvider;
        private QG.a_2 playlistQualityControllerProvider;
        private QG.a_2 playlistSourceLoaderProvider;
        private QG.a_2 playlistTrackControllerProvider;
        private QG.a_2 playlistAudioTrackSelectorProvider;
        private QG.a_2 metricsProvider;
        private QG.a_2 rendererProvider;
        private QG.a_2 stateProvider;
        private QG.a_2 timelineProvider;
        private QG.a_2 playbackConfigProvider;
        private QG.a_2 playbackStatsProvider;
        private QG.a_2 playbackControllerProvider;
        private QG.a_2 streamProvider;
        private QG.a_2 taskRunnerProvider;
        private QG.a_2 drmSessionCacheProvider;
        private QG.a_2 drmSessionStoreProvider;

        /**
         * The parent reference is stored before initialize runs because nearly every line of
         * initialize reads a field of playerComponentImpl. If the two statements were swapped, the
         * first such read would dereference a null reference.
         */
        private PlaylistComponentImpl(PlayerComponentImpl playerComponentImpl, StreamModule streamModule, MediaModule mediaModule, PlaybackModule playbackModule, PlaylistConfig playlistConfig) {
            this.playerComponentImpl = playerComponentImpl;
            initialize(streamModule, mediaModule, playbackModule, playlistConfig);
        }

        /**
         * The statements are ordered by dependency: a field must be assigned before any later line
         * passes it to a factory. Moving a line above one of its inputs would pass that input's
         * default null value into the factory.
         */
        private void initialize(StreamModule streamModule, MediaModule mediaModule, PlaybackModule playbackModule, PlaylistConfig playlistConfig) {
            // The raw PlaylistConfig goes through kF.c_2.a, not kF.a_2.a like the values built by
            // factories. The playlist player, the source queue and the playback controller all
            // read this field.
            this.playlistConfigProvider = kF.c_2.a(playlistConfig);
            // The playlist player combines the player-wide config, read from the parent, with this
            // playlist's own config. The playlist store built next depends on it.
            this.playlistPlayerProvider = kF.a_2.a(PlaylistPlayerProvider.create(this.playerComponentImpl.playerConfigProvider, this.playlistConfigProvider));
            // The playlist store is layered on the parent's player store. It is the most widely
            // read playlist-level field, and source components also read it to build their own
            // source stores.
            this.playlistStoreProvider = kF.a_2.a(PlaylistStoreFactory.create(this.playerComponentImpl.playerStoreProvider, this.playlistPlayerProvider));
            // The source queue needs the handler scope, the playlist store and both configs.
            // sourceQueue() returns it, and the source registry and the transition scheduler read
            // it.
            this.sourceQueueProvider = kF.a_2.a(DefaultSourceQueueFactory.create(this.playerComponentImpl.handlerScopeProvider, this.playlistStoreProvider, this.playlistConfigProvider, this.playerComponentImpl.playerConfigProvider));
            // The source registry is built from the store and the queue. Most later playlist
            // fields, and several source-level managers and controllers, take this registry as an
            // input.
            this.sourceRegistryProvider = kF.a_2.a(PlaylistSourceRegistryFactory.create(this.playlistStoreProvider, this.sourceQueueProvider));
            // The playlist media state joins the player store with the registry built on the line
            // above. It must come before the context, which takes it as an input.
            this.playlistMediaStateProvider = kF.a_2.a(PlaylistMediaStateFactory.create(this.playerComponentImpl.playerStoreProvider, this.sourceRegistryProvider));
            // The playlist context merges player-level pieces (handler scope, Android context,
            // player config, media capabilities and the ExoPlayer wrapper) with this playlist's
            // registry and media state. The transition scheduler and the playback controller read
            // it.
            this.playlistContextProvider = kF.a_2.a(ContextFactory.create(this.playerComponentImpl.handlerScopeProvider, this.playerComponentImpl.contextProvider, this.playerComponentImpl.playerConfigProvider, this.sourceRegistryProvider, this.playerComponentImpl.mediaCapabilitiesProvider, this.playlistMediaStateProvider, this.playerComponentImpl.exoPlayerWrapperProvider));
            // The playlist timeline reads the system clock field of the player component. That
            // field is assigned late in the player's initialize, but it is already set because a
            // playlist can only be built after the player constructor returns.
            this.playlistTimelineProvider = kF.a_2.a(PlaylistTimelineFactory.create(this.playlistStoreProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.playerComponentImpl.systemClockProvider, this.playerComponentImpl.scopeProviderSourceProvider, this.playerComponentImpl.playerConfigProvider, this.sourceRegistryProvider));
            this.playlistEventEmitterProvider = kF.a_2.a(PlaylistEventEmitterFactory.create(this.sourceRegistryProvider));
            // The timeline event filter wraps the playlist event emitter. That is why the emitter
            // is assigned on the line before it.
            this.timelineEventFilterProvider = kF.a_2.a(TimelineEventFilterFactory.create(this.playlistEventEmitterProvider));
            this.timelinePositionProvider = kF.a_2.a(TimelinePositionFactory.create(this.playerComponentImpl.exoPlayerWrapperProvider));
            // The timeline controller takes the playlist timeline, the event filter and the
            // timeline position. All three must already be assigned. The position tracker, the
            // seeker selector, the remote control, the playback engine and the renderer field read
            // this controller.
            this.timelineControllerProvider = kF.a_2.a(TimelineControllerFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.playlistStoreProvider, this.playerComponentImpl.handlerScopeProvider, this.playerComponentImpl.playerContextProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.playlistTimelineProvider, this.timelineEventFilterProvider, this.timelinePositionProvider, this.sourceRegistryProvider));
            // Timeline sync reads the store, the registry and the ExoPlayer wrapper. The playback
            // engine and the timeline clock built further down both take it.
            this.timelineSyncProvider = kF.a_2.a(TimelineSyncFactory.create(this.playlistStoreProvider, this.sourceRegistryProvider, this.playerComponentImpl.exoPlayerWrapperProvider));
            this.timelineWindowProvider = kF.a_2.a(TimelineWindowFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.playlistStoreProvider, this.playerComponentImpl.playerConfigProvider, this.playerComponentImpl.handlerScopeProvider));
            // The position tracker depends on the timeline controller, so it cannot move above the
            // controller. The seeker, the metrics field and the renderer field all take it.
            this.playlistPositionTrackerProvider = kF.a_2.a(PlaylistPositionTrackerFactory.create(this.playlistStoreProvider, this.sourceRegistryProvider, this.timelineControllerProvider));
            this.timelineReferenceProvider = kF.a_2.a(TimelineReferenceFactory.create(this.playlistStoreProvider));
            // The player seeker takes the position tracker and the timeline reference. Both of
            // those are assigned on the lines just above it.
            this.playerSeekerProvider = kF.a_2.a(PlayerSeekerFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.playlistStoreProvider, this.playerComponentImpl.handlerScopeProvider, this.playerComponentImpl.playerContextProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.sourceRegistryProvider, this.playlistPositionTrackerProvider, this.timelineReferenceProvider));
            // The seeker selector receives both the player seeker and the timeline controller. The
            // playback engine, the scoped pair and the transition scheduler receive the selector
            // rather than the seeker itself.
            this.seekerSelectorProvider = kF.a_2.a(SeekerSelectorProvider.create(this.playerSeekerProvider, this.timelineControllerProvider));
            // The playlist audio controller is used twice: by the playback engine and by the audio
            // track selector assigned later.
            this.playlistAudioControllerProvider = kF.a_2.a(PlaylistAudioControllerFactory.create(this.playlistStoreProvider, this.playerComponentImpl.handlerScopeProvider, this.playerComponentImpl.exoPlayerWrapperProvider));
            // The video renderer combines the playlist registry with player-level media
            // capabilities, media config and handler fields.
            this.playlistVideoRendererProvider = kF.a_2.a(PlaylistVideoRendererFactory.create(this.playerComponentImpl.handlerScopeProvider, this.playerComponentImpl.appInfoProvider, this.sourceRegistryProvider, this.playerComponentImpl.playerContextProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.playerComponentImpl.mediaCapabilitiesProvider, this.playerComponentImpl.mediaConfigProvider, this.playerComponentImpl.handlerProvider));
            this.playlistSubtitleRendererProvider = kF.a_2.a(PlaylistSubtitleRendererFactory.create(this.playerComponentImpl.handlerScopeProvider, this.sourceRegistryProvider, this.playerComponentImpl.playerContextProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.playerComponentImpl.mediaCapabilitiesProvider, this.playerComponentImpl.mediaConfigProvider, this.playerComponentImpl.handlerProvider));
            // Of the two MediaModule-derived fields, this one goes through kF.a_2.a. The next one
            // is stored exactly as MediaModuleFirstProvider.create returns it.
            this.mediaModuleSecondProvider = kF.a_2.a(MediaModuleSecondProvider.create(mediaModule));
            this.mediaModuleFirstProvider = MediaModuleFirstProvider.create(mediaModule);
            // The video surface is built only from player-level fields: the ExoPlayer builder and
            // the system clock.
            this.videoSurfaceProvider = kF.a_2.a(VideoSurfaceFactory.create(this.playerComponentImpl.exoPlayerBuilderProvider, this.playerComponentImpl.systemClockProvider));
            this.bufferConfigProvider = kF.a_2.a(BufferConfigFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.playerComponentImpl.handlerScopeProvider, this.sourceRegistryProvider, this.timelinePositionProvider));
            // The buffer controller takes the buffer config assigned on the line above, along with
            // player diagnostics and the registry.
            this.bufferControllerProvider = kF.a_2.a(BufferControllerFactory.create(this.playerComponentImpl.playerDiagnosticsProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.bufferConfigProvider, this.sourceRegistryProvider));
            this.playlistRemoteControlProvider = kF.a_2.a(PlaylistRemoteControlFactory.create(this.timelineControllerProvider));
            // The playlist VR controller wraps the player-level VR controller and VR renderer
            // config together with connectivity monitoring. The engine receives both the
            // playlist-level and the player-level VR controller.
            this.playlistVrControllerProvider = kF.a_2.a(PlaylistVrControllerFactory.create(this.playerComponentImpl.handlerScopeProvider, this.sourceRegistryProvider, this.playerComponentImpl.connectivityMonitorProvider, this.playerComponentImpl.vrControllerProvider, this.playerComponentImpl.vrRendererConfigProvider));
            // The playback engine gathers every playlist field from the timeline controller
            // through the playlist VR controller, plus player-level VR, capability and wrapper
            // fields. All of these must be assigned before this line.
            this.playbackEngineProvider = kF.a_2.a(PlaybackEngineFactory.create(this.playlistStoreProvider, this.playerComponentImpl.handlerScopeProvider, this.playerComponentImpl.playerContextProvider, this.timelineControllerProvider, this.timelineSyncProvider, this.timelineWindowProvider, this.seekerSelectorProvider, this.playlistAudioControllerProvider, this.playlistVideoRendererProvider, this.playlistSubtitleRendererProvider, this.mediaModuleSecondProvider, this.mediaModuleFirstProvider, this.videoSurfaceProvider, this.bufferControllerProvider, this.playlistRemoteControlProvider, this.playlistVrControllerProvider, this.playerComponentImpl.vrControllerProvider, this.playerComponentImpl.mediaCapabilitiesProvider, this.playerComponentImpl.exoPlayerWrapperProvider));
            // The stream component comes from the StreamModule instance that this playlist's
            // factory created. The playback controller is the only consumer in the code shown.
            this.streamComponentProvider = kF.a_2.a(StreamComponentProvider.create(streamModule));
            this.playlistSchedulerProvider = kF.a_2.a(PlaylistSchedulerFactory.create(this.playlistStoreProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.playerComponentImpl.handlerScopeProvider, this.sourceRegistryProvider));
            this.playlistStateObserverProvider = kF.a_2.a(PlaylistStateObserverFactory.create(this.playlistStoreProvider, this.playerComponentImpl.handlerScopeProvider, this.playerComponentImpl.exoPlayerWrapperProvider));
            // The buffer, clock, codec, state, timeline, playback config, playback stats and
            // stream fields all come from this playlist's own PlaybackModule instance. They are
            // stored as create returns them, without the kF.a_2.a call applied to most other
            // fields.
            this.bufferProvider = BufferProvider.create(playbackModule);
            this.clockProvider = ClockProvider.create(playbackModule);
            // The timeline clock combines timeline sync with the clock taken from the
            // PlaybackModule. The scoped pair, the timeline updater and the playback controller
            // read it.
            this.timelineClockProvider = kF.a_2.a(TimelineClockFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.playlistStoreProvider, this.timelineSyncProvider, this.clockProvider));
            // The scoped pair takes the seeker selector, the module buffer and the timeline clock.
            // The clock it receives is the one built on the line above.
            this.scopedPairProvider = kF.a_2.a(ScopedPairFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.playlistStoreProvider, this.playerComponentImpl.handlerScopeProvider, this.seekerSelectorProvider, this.bufferProvider, this.timelineClockProvider));
            this.timelineUpdaterProvider = kF.a_2.a(TimelineUpdaterFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.playlistStoreProvider, this.playerComponentImpl.handlerScopeProvider, this.sourceRegistryProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.timelineClockProvider));
            this.codecProvider = CodecProvider.create(playbackModule);
            // The transition scheduler is one of the few consumers of the source queue itself. It
            // also takes the playlist context, the module codec and buffer, and the seeker
            // selector.
            this.playlistTransitionSchedulerProvider = kF.a_2.a(PlaylistTransitionSchedulerFactory.create(this.playlistStoreProvider, this.sourceQueueProvider, this.sourceRegistryProvider, this.playerComponentImpl.handlerScopeProvider, this.playlistContextProvider, this.codecProvider, this.seekerSelectorProvider, this.bufferProvider));
            // The event forwarder connects the playlist's source registry to the player-level
            // event emitter.
            this.playlistEventForwarderProvider = kF.a_2.a(PlaylistEventForwarderFactory.create(this.sourceRegistryProvider, this.playerComponentImpl.playerEventEmitterProvider));
            this.playlistEventBridgeProvider = kF.a_2.a(PlaylistEventBridgeFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.playlistStoreProvider, this.playerComponentImpl.exoPlayerEventListenerProvider));
            this.playlistQualityControllerProvider = kF.a_2.a(PlaylistQualityControllerFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.playlistStoreProvider, this.playerComponentImpl.handlerScopeProvider, this.sourceRegistryProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.playerComponentImpl.exoPlayerBuilderProvider));
            this.playlistSourceLoaderProvider = kF.a_2.a(PlaylistSourceLoaderFactory.create(this.playlistStoreProvider, this.sourceRegistryProvider, this.playerComponentImpl.exoPlayerWrapperProvider));
            this.playlistTrackControllerProvider = kF.a_2.a(PlaylistTrackControllerFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.playlistStoreProvider, this.sourceRegistryProvider, this.playerComponentImpl.handlerScopeProvider, this.playerComponentImpl.exoPlayerWrapperProvider));
            this.playlistAudioTrackSelectorProvider = kF.a_2.a(PlaylistAudioTrackSelectorFactory.create(this.playlistStoreProvider, this.playerComponentImpl.scopeProviderSourceProvider, this.playlistAudioControllerProvider));
            // The metrics field is built from the position tracker and the player config. It must
            // be assigned before the renderer field on the next line, which takes it.
            this.metricsProvider = kF.a_2.a(MetricsProvider.create(this.playlistPositionTrackerProvider, this.playerComponentImpl.playerConfigProvider));
            // The renderer field combines the store, the registry, the position tracker, the
            // playlist timeline, the timeline controller and metrics.
            this.rendererProvider = kF.a_2.a(RendererProvider.create(this.playlistStoreProvider, this.sourceRegistryProvider, this.playerComponentImpl.scopeProviderSourceProvider, this.playlistPositionTrackerProvider, this.playlistTimelineProvider, this.timelineControllerProvider, this.metricsProvider));
            this.stateProvider = StateProvider.create(playbackModule);
            this.timelineProvider = TimelineProvider.create(playbackModule);
            this.playbackConfigProvider = PlaybackConfigProvider.create(playbackModule);
            this.playbackStatsProvider = PlaybackStatsProvider.create(playbackModule);
            // The playback controller is the root of this level and is what playbackController()
            // returns. It takes the playlist config, the queue, the registry, the context, the
            // engine, the schedulers, the observers, the loaders, the track and quality
            // controllers, the player's media source field, and seven PlaybackModule-derived
            // fields. Every one of these must be assigned above this line.
            this.playbackControllerProvider = kF.a_2.a(PlaybackControllerFactory.create(this.playlistConfigProvider, this.playlistStoreProvider, this.playerComponentImpl.handlerScopeProvider, this.sourceQueueProvider, this.sourceRegistryProvider, this.playlistContextProvider, this.playbackEngineProvider, this.streamComponentProvider, this.playlistSchedulerProvider, this.playlistStateObserverProvider, this.scopedPairProvider, this.timelineUpdaterProvider, this.playlistTransitionSchedulerProvider, this.playlistEventForwarderProvider, this.playlistEventBridgeProvider, this.playlistQualityControllerProvider, this.playlistSourceLoaderProvider, this.playlistTrackControllerProvider, this.playlistAudioTrackSelectorProvider, this.timelineClockProvider, this.rendererProvider, this.playerComponentImpl.mediaSourceProvider, this.codecProvider, this.stateProvider, this.timelineProvider, this.playbackConfigProvider, this.playbackStatsProvider));
            // The stream field is not an input to the playback controller, so it can be assigned
            // after it. Source components read it when they build their source controller.
            this.streamProvider = StreamProvider.create(playbackModule);
            // The task runner and the DRM session cache and store have no consumer inside this
            // method. Source components built from this playlist read taskRunnerProvider and
            // drmSessionStoreProvider, so all sources of one playlist are wired to the same field
            // objects.
            this.taskRunnerProvider = kF.a_2.a(TaskRunnerFactory.create());
            this.drmSessionCacheProvider = kF.a_2.a(DrmSessionCacheFactory.create());
            // The session store takes the session cache, so the cache must be assigned first.
            this.drmSessionStoreProvider = kF.a_2.a(DrmSessionStoreFactory.create(this.drmSessionCacheProvider));
        }

        @Override
        public SourceQueue sourceQueue() {
            // This returns whatever get() yields for the source queue field, cast to SourceQueue.
            // If get() yielded a value of another type, the cast would throw ClassCastException.
            return (SourceQueue) this.sourceQueueProvider.get();
        }

        @Override
        public PlaybackController3 playbackController() {
            // This resolves the playback controller field at the time of the call and casts the
            // result.
            return (PlaybackController3) this.playbackControllerProvider.get();
        }

        @Override
        public LiveSourceFactory.Factory sourceComponentFactory() {
            // Each call returns a new factory bound to the same player component and to this
            // playlist component. Sources created through any of these factories therefore read
            // the same playlist-level fields.
            return new SourceComponentFactory(this.playerComponentImpl, this.playlistComponentImpl);
        }
    }

    /**
     * Creates source-level components for one playlist component. It holds its player and playlist
     * parents and passes both to every SourceComponentImpl it builds.
     */
    public static final class SourceComponentFactory implements LiveSourceFactory.Factory {
        private final PlayerComponentImpl playerComponentImpl;
        private final PlaylistComponentImpl playlistComponentImpl;

        /**
         * The constructor is private, so within the code shown these factories come only from
         * PlaylistComponentImpl.sourceComponentFactory.
         */
        private SourceComponentFactory(PlayerComponentImpl playerComponentImpl, PlaylistComponentImpl playlistComponentImpl) {
            this.playerComponentImpl = playerComponentImpl;
            this.playlistComponentImpl = playlistComponentImpl;
        }

        @Override
        public LiveSourceFactory create(String sourceId, ParentScope parentScope, SourceLiveConfig sourceLiveConfig) {
            kF.d_2.a(sourceId);
            kF.d_2.a(parentScope);
            kF.d_2.a(sourceLiveConfig);
            // Each call builds a new SourceComponentImpl, so each source id gets its own set of
            // source-level fields. Calling this twice with the same id would still produce two
            // separate components.
            return new SourceComponentImpl(this.playerComponentImpl, this.playlistComponentImpl, sourceId, parentScope, sourceLiveConfig);
        }
    }

    /**
     * Source level of the graph. It wires one source, identified by its id, parent scope and live
     * config, to the playlist's store and registry and to player-level services, and its
     * sourceController() method returns the resulting controller. Fields created here without any
     * parent input (for example the DRM config, the logger, the ABR config and the three factory
     * holders) are assigned anew for each source component.
     */
    public static final class SourceComponentImpl implements LiveSourceFactory {
        private final PlayerComponentImpl playerComponentImpl;
        private final PlaylistComponentImpl playlistComponentImpl;
        private final SourceComponentImpl sourceComponentImpl = this;
        private QG.a_2 sourceIdProvider;
        private QG.a_2 sourceStateProvider;
        private QG.a_2 sourceStoreProvider;
        private QG.a_2 parentScopeProvider;
        private QG.a_2 sourceScopeProvider;
        private QG.a_2 sourceTimelineProvider;
        private QG.a_2 sourceContextProvider;
        private QG.a_2 trackSelectionConfigProvider;
        private QG.a_2 sourceDiagnosticsProvider;
        private QG.a_2 sourceVideoTrackManagerProvider;
        private QG.a_2 trackSelectionStateProvider;
        private QG.a_2 sourceAudioTrackManagerProvider;
        private QG.a_2 sourceSubtitleTrackManagerProvider;
        private QG.a_2 imageTrackStateProvider;
        private QG.a_2 sourceImageTrackManagerProvider;
        private QG.a_2 sourceTrackManagerProvider;
        private QG.a_2 sourceLoaderConfigProvider;
        private QG.a_2 sourceEventEmitterProvider;
        private QG.a_2 sourceEventBridgeProvider;
        private QG.a_2 sourceTrackEventProvider;
        private QG.a_2 sourceLoaderProvider;
        private QG.a_2 drmConfigProvider;
        private QG.a_2 drmSessionManagerProvider;
        private QG.a_2 loggerProvider;
        private QG.a_2 licenseLoggerProvider;
        private QG.a_2 licenseRequesterProvider;
        private QG.a_2 licenseRenewalProvider;
        private QG.a_2 dashModuleProvider;
        private QG.a_2 dashManifestParserProvider;
        private QG.a_2 sourceDrmControllerProvider;
        private QG.a_2 scopedSourceFactoryHolderProvider;
        private QG.a_2 sourceFactoryHolderProvider;
        private QG.a_2 sourceFactoryRegistryProvider;
        private QG.a_2 compositeProvider;
        private QG.a_2 downloadConfigProvider;
        private QG.a_2 sourceLiveConfigProvider;
        private QG.a_2 liveDownloadProvider;
        private QG.a_2 configSingletonProvider;
        private QG.a_2 downloadSchedulerProvider;
        private QG.a_2 sourceTrackObserverProvider;
        private QG.a_2 exoPlayerSourceConfigProvider;
        private QG.a_2 sourceSettingsProvider;
        private QG.a_2 sourceDownloadManagerProvider;
        private QG.a_2 sourceVideoQualityProvider;
        private QG.a_2 sourceQualityControllerProvider;
        private QG.a_2 sourceQualityObserverProvider;
        private QG.a_2 abrTaskProvider;
        private QG.a_2 abrConfigProvider;
        private QG.a_2 abrStrategyProvider;
        private QG.a_2 sourceAbrControllerProvider;
        private QG.a_2 sourceTimelineUpdaterProvider;
        private QG.a_2 sourceCaptionControllerProvider;
        private QG.a_2 sourceCaptionLoaderProvider;
        private QG.a_2 sourceEventRelayProvider;
        private QG.a_2 sourceEventForwarderProvider;
        private QG.a_2 sourceTrackStateProvider;
        private QG.a_2 sourceTrackSelectorProvider;
        private QG.a_2 sourceVideoCapabilityProvider;
        private QG.a_2 sourceAudioQualityProvider;
        private QG.a_2 sourceAudioCapabilityProvider;
        private QG.a_2 sourceAudioEventProvider;
        private QG.a_2 sourceImageQualityProvider;
        private QG.a_2 sourceImageObserverProvider;
        private QG.a_2 sourceImageCapabilityProvider;
        private QG.a_2 sourceSubtitleEventProvider;
        private QG.a_2 sourceTrackControllerProvider;
        private QG.a_2 sourceControllerProvider;

        /**
         * Both parents are stored before initialize because its very first factory calls read
         * playlist and player fields. Storing them afterwards would make those reads dereference
         * null.
         */
        private SourceComponentImpl(PlayerComponentImpl playerComponentImpl, PlaylistComponentImpl playlistComponentImpl, String sourceId, ParentScope parentScope, SourceLiveConfig sourceLiveConfig) {
            this.playerComponentImpl = playerComponentImpl;
            this.playlistComponentImpl = playlistComponentImpl;
            initialize(sourceId, parentScope, sourceLiveConfig);
        }

        /**
         * As at the playlist level, the lines follow dependency order. The source id, the parent
         * scope and the live config enter as raw values, and each later field may read only fields
         * assigned above it or fields of the two finished parent components.
         */
        private void initialize(String sourceId, ParentScope parentScope, SourceLiveConfig sourceLiveConfig) {
            // The source id is the most widely passed input at this level. The state, context,
            // track managers, event objects, loader, DRM, download, quality, ABR, caption and
            // track-controller fields all take it.
            this.sourceIdProvider = kF.c_2.a(sourceId);
            this.sourceStateProvider = kF.a_2.a(SourceStateFactory.create(this.sourceIdProvider));
            // The source store builds on the playlist's store and on this source's state. Nearly
            // every later source field reads it.
            this.sourceStoreProvider = kF.a_2.a(SourceStoreFactory.create(this.playlistComponentImpl.playlistStoreProvider, this.sourceStateProvider));
            this.parentScopeProvider = kF.c_2.a(parentScope);
            // The source scope is derived from the caller's parent scope and the player handler
            // scope. It must precede the timeline, context, diagnostics and many other fields that
            // take it.
            this.sourceScopeProvider = kF.a_2.a(SourceScopeProvider.create(this.parentScopeProvider, this.playerComponentImpl.handlerScopeProvider));
            this.sourceTimelineProvider = kF.a_2.a(SourceTimelineFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.sourceStoreProvider, this.sourceScopeProvider));
            // The source context ties this source's id, scope and store to the playlist's shared
            // source registry.
            this.sourceContextProvider = kF.a_2.a(SourceContextFactory.create(this.sourceIdProvider, this.sourceScopeProvider, this.sourceStoreProvider, this.playlistComponentImpl.sourceRegistryProvider));
            // Track selection config depends only on the player context. The video and subtitle
            // track managers both read it.
            this.trackSelectionConfigProvider = kF.a_2.a(TrackSelectionConfigFactory.create(this.playerComponentImpl.playerContextProvider));
            // Source diagnostics use the Android context and the source scope. Track managers, the
            // license requester, license renewal, DRM, the download scheduler, ABR and the source
            // controller read it.
            this.sourceDiagnosticsProvider = kF.a_2.a(SourceDiagnosticsFactory.create(this.playerComponentImpl.contextProvider, this.sourceScopeProvider));
            this.sourceVideoTrackManagerProvider = kF.a_2.a(SourceVideoTrackManagerFactory.create(this.sourceIdProvider, this.playlistComponentImpl.sourceRegistryProvider, this.trackSelectionConfigProvider, this.sourceDiagnosticsProvider));
            // Track selection state has no inputs. Only the audio track manager on the next line
            // takes it.
            this.trackSelectionStateProvider = kF.a_2.a(TrackSelectionStateFactory.create());
            // The audio track manager uses the player config and the track selection state. The
            // video and subtitle managers use the selection config and diagnostics instead.
            this.sourceAudioTrackManagerProvider = kF.a_2.a(SourceAudioTrackManagerFactory.create(this.playerComponentImpl.playerConfigProvider, this.sourceIdProvider, this.playlistComponentImpl.sourceRegistryProvider, this.trackSelectionStateProvider));
            this.sourceSubtitleTrackManagerProvider = kF.a_2.a(SourceSubtitleTrackManagerFactory.create(this.sourceIdProvider, this.playlistComponentImpl.sourceRegistryProvider, this.trackSelectionConfigProvider, this.sourceDiagnosticsProvider));
            // The image track state has no inputs and is read in three places: the image track
            // manager, the track event field and the source controller.
            this.imageTrackStateProvider = kF.a_2.a(ImageTrackStateFactory.create());
            // The image track manager takes the subtitle track manager, so the subtitle line has
            // to stay above it.
            this.sourceImageTrackManagerProvider = kF.a_2.a(SourceImageTrackManagerFactory.create(this.sourceIdProvider, this.playlistComponentImpl.sourceRegistryProvider, this.sourceSubtitleTrackManagerProvider, this.sourceDiagnosticsProvider, this.imageTrackStateProvider));
            // The combined track manager receives the video, audio and image managers. The
            // subtitle manager is passed only to the image manager, not here. The loader and the
            // track selector read this combined manager.
            this.sourceTrackManagerProvider = kF.a_2.a(SourceTrackManagerFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.sourceVideoTrackManagerProvider, this.sourceAudioTrackManagerProvider, this.sourceImageTrackManagerProvider, this.sourceScopeProvider));
            // The loader config depends on the player context. The event emitter, live download
            // and the source controller read it, so it must come before all three.
            this.sourceLoaderConfigProvider = kF.a_2.a(SourceLoaderConfigFactory.create(this.playerComponentImpl.playerContextProvider));
            this.sourceEventEmitterProvider = kF.a_2.a(SourceEventEmitterFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.sourceLoaderConfigProvider));
            // The event bridge receives the emitter built on the line above, the player's
            // ExoPlayer wrapper and the player's UUID generator.
            this.sourceEventBridgeProvider = kF.a_2.a(SourceEventBridgeFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.playerComponentImpl.scopeProviderSourceProvider, this.sourceEventEmitterProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.sourceScopeProvider, this.playerComponentImpl.uuidGeneratorProvider));
            this.sourceTrackEventProvider = kF.a_2.a(SourceTrackEventFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.imageTrackStateProvider));
            // The source loader needs the context, the combined track manager, the event bridge
            // and the track events. The download manager reads it later.
            this.sourceLoaderProvider = kF.a_2.a(SourceLoaderFactory.create(this.sourceIdProvider, this.playerComponentImpl.scopeProviderSourceProvider, this.sourceStoreProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.sourceContextProvider, this.sourceTrackManagerProvider, this.sourceEventBridgeProvider, this.sourceTrackEventProvider, this.playerComponentImpl.mediaCapabilitiesProvider, this.sourceScopeProvider));
            // The DRM config has no inputs and is read only by the source DRM controller.
            this.drmConfigProvider = kF.a_2.a(DrmConfigFactory.create());
            // The DRM session manager uses the player's asset manager and scope source. Both the
            // license requester and license renewal take it.
            this.drmSessionManagerProvider = kF.a_2.a(DrmSessionManagerFactory.create(this.playerComponentImpl.assetManagerProvider, this.playerComponentImpl.scopeProviderSourceProvider));
            this.loggerProvider = kF.a_2.a(LoggerProvider.create());
            // The license logger wraps the plain logger from the line above. The requester then
            // combines the session manager, this logger and diagnostics.
            this.licenseLoggerProvider = kF.a_2.a(LicenseLoggerFactory.create(this.loggerProvider));
            this.licenseRequesterProvider = kF.a_2.a(LicenseRequesterFactory.create(this.drmSessionManagerProvider, this.licenseLoggerProvider, this.sourceDiagnosticsProvider));
            // License renewal uses the playlist's task runner. Every source of one playlist
            // therefore passes the same task runner field here.
            this.licenseRenewalProvider = kF.a_2.a(LicenseRenewalFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.drmSessionManagerProvider, this.sourceDiagnosticsProvider, this.playlistComponentImpl.taskRunnerProvider));
            // A single dash module field feeds both the manifest parser below and the live
            // download assigned later.
            this.dashModuleProvider = kF.a_2.a(DashModuleProvider.create());
            this.dashManifestParserProvider = kF.a_2.a(DashManifestParserFactory.create(this.dashModuleProvider));
            // The DRM controller brings together this source's id, store, scope, diagnostics,
            // config, requester, renewal and manifest parser with the playlist's registry, session
            // store and task runner, plus player-level config, wrapper and app info.
            this.sourceDrmControllerProvider = kF.a_2.a(SourceDrmControllerFactory.create(this.sourceIdProvider, this.playerComponentImpl.scopeProviderSourceProvider, this.sourceStoreProvider, this.sourceScopeProvider, this.playlistComponentImpl.sourceRegistryProvider, this.playerComponentImpl.playerConfigProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.playerComponentImpl.appInfoProvider, this.sourceDiagnosticsProvider, this.drmConfigProvider, this.licenseRequesterProvider, this.licenseRenewalProvider, this.playlistComponentImpl.drmSessionStoreProvider, this.playlistComponentImpl.taskRunnerProvider, this.dashManifestParserProvider));
            // These three holders have no inputs. Besides feeding the composite below, the
            // registry goes to the quality controller, the scoped holder to the quality observer,
            // and the plain holder to the ABR controller.
            this.scopedSourceFactoryHolderProvider = kF.a_2.a(ScopedSourceFactoryHolder.create());
            this.sourceFactoryHolderProvider = kF.a_2.a(SourceFactoryHolder.create());
            this.sourceFactoryRegistryProvider = kF.a_2.a(SourceFactoryRegistryProvider.create());
            this.compositeProvider = kF.a_2.a(CompositeProviderFactory.create(this.scopedSourceFactoryHolderProvider, this.sourceFactoryHolderProvider, this.sourceFactoryRegistryProvider));
            // Download config reads the Android context, the player config and the player's
            // context config.
            this.downloadConfigProvider = kF.a_2.a(DownloadConfigFactory.create(this.playerComponentImpl.contextProvider, this.playerComponentImpl.playerConfigProvider, this.playerComponentImpl.contextConfigProvider));
            // The live config enters as a raw value here, just before the live download that first
            // reads it. The source controller reads it too.
            this.sourceLiveConfigProvider = kF.c_2.a(sourceLiveConfig);
            // Live download uses the player's manifest loader together with the loader config, the
            // dash module and the source scope.
            this.liveDownloadProvider = kF.a_2.a(LiveDownloadFactory.create(this.playerComponentImpl.playerContextProvider, this.sourceLiveConfigProvider, this.playerComponentImpl.manifestLoaderProvider, this.sourceLoaderConfigProvider, this.dashModuleProvider, this.sourceScopeProvider));
            this.configSingletonProvider = kF.a_2.a(ConfigSingletonProvider.create());
            // The download scheduler depends on diagnostics, the player wrapper and the config
            // singleton assigned on the line before.
            this.downloadSchedulerProvider = kF.a_2.a(DownloadSchedulerFactory.create(this.sourceDiagnosticsProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.configSingletonProvider));
            this.sourceTrackObserverProvider = kF.a_2.a(SourceTrackObserverFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.sourceScopeProvider));
            this.exoPlayerSourceConfigProvider = kF.a_2.a(ExoPlayerSourceConfigFactory.create(this.playerComponentImpl.playerConfigProvider));
            this.sourceSettingsProvider = kF.a_2.a(SourceSettingsProvider.create(this.playerComponentImpl.playerConfigProvider));
            // The download manager combines the loader, the download config, live download, the
            // scheduler, the track observer, the ExoPlayer source config and the source settings
            // with the playlist registry and player config and handler. All of these are assigned
            // above it.
            this.sourceDownloadManagerProvider = kF.a_2.a(SourceDownloadManagerFactory.create(this.sourceIdProvider, this.playerComponentImpl.playerConfigProvider, this.playerComponentImpl.handlerProvider, this.playlistComponentImpl.sourceRegistryProvider, this.sourceLoaderProvider, this.downloadConfigProvider, this.liveDownloadProvider, this.downloadSchedulerProvider, this.sourceTrackObserverProvider, this.exoPlayerSourceConfigProvider, this.sourceSettingsProvider, this.sourceStoreProvider));
            this.sourceVideoQualityProvider = kF.a_2.a(SourceVideoQualityFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.sourceStoreProvider, this.sourceScopeProvider));
            // The quality controller and the quality observer take different holders: the factory
            // registry here, the scoped holder on the next line.
            this.sourceQualityControllerProvider = kF.a_2.a(SourceQualityControllerFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.sourceIdProvider, this.sourceStoreProvider, this.sourceScopeProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.sourceFactoryRegistryProvider));
            this.sourceQualityObserverProvider = kF.a_2.a(SourceQualityObserverFactory.create(this.sourceIdProvider, this.playerComponentImpl.scopeProviderSourceProvider, this.sourceStoreProvider, this.sourceScopeProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.scopedSourceFactoryHolderProvider));
            // The ABR chain runs task, then config, then strategy, then controller. The task uses
            // the playlist's task runner, and the controller also takes the plain factory holder
            // and diagnostics.
            this.abrTaskProvider = kF.a_2.a(AbrTaskFactory.create(this.playlistComponentImpl.taskRunnerProvider));
            this.abrConfigProvider = kF.a_2.a(AbrConfigFactory.create());
            this.abrStrategyProvider = kF.a_2.a(AbrStrategyFactory.create(this.abrTaskProvider, this.abrConfigProvider));
            this.sourceAbrControllerProvider = kF.a_2.a(SourceAbrControllerFactory.create(this.sourceIdProvider, this.playerComponentImpl.scopeProviderSourceProvider, this.sourceStoreProvider, this.sourceScopeProvider, this.playerComponentImpl.exoPlayerWrapperProvider, this.sourceFactoryHolderProvider, this.abrStrategyProvider, this.sourceDiagnosticsProvider));
            this.sourceTimelineUpdaterProvider = kF.a_2.a(SourceTimelineUpdaterFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.sourceScopeProvider, this.playerComponentImpl.exoPlayerWrapperProvider));
            this.sourceCaptionControllerProvider = kF.a_2.a(SourceCaptionControllerFactory.create(this.sourceIdProvider, this.playerComponentImpl.scopeProviderSourceProvider, this.sourceStoreProvider, this.sourceScopeProvider, this.playerComponentImpl.exoPlayerWrapperProvider));
            // The caption loader reads the playlist store and registry and the player's caption
            // renderer. The player assigns that renderer near the end of its initialize.
            this.sourceCaptionLoaderProvider = kF.a_2.a(SourceCaptionLoaderFactory.create(this.sourceIdProvider, this.playerComponentImpl.playerConfigProvider, this.playlistComponentImpl.playlistStoreProvider, this.playlistComponentImpl.sourceRegistryProvider, this.playerComponentImpl.captionRendererProvider, this.sourceScopeProvider));
            this.sourceEventRelayProvider = kF.a_2.a(SourceEventRelayFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.playerComponentImpl.exoPlayerEventListenerProvider));
            // The event forwarder wraps the relay assigned on the line above. The relay in turn
            // listens through the player-level ExoPlayer event listener.
            this.sourceEventForwarderProvider = kF.a_2.a(SourceEventForwarderFactory.create(this.sourceStoreProvider, this.sourceEventRelayProvider));
            this.sourceTrackStateProvider = kF.a_2.a(SourceTrackStateFactory.create(this.sourceIdProvider, this.sourceStoreProvider));
            // The track selector drives the player wrapper through the combined track manager
            // assigned earlier.
            this.sourceTrackSelectorProvider = kF.a_2.a(SourceTrackSelectorFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.sourceTrackManagerProvider, this.playerComponentImpl.exoPlayerWrapperProvider));
            this.sourceVideoCapabilityProvider = kF.a_2.a(SourceVideoCapabilityFactory.create(this.sourceStoreProvider, this.sourceScopeProvider, this.playerComponentImpl.mediaCapabilitiesProvider, this.playerComponentImpl.scopeProviderSourceProvider));
            this.sourceAudioQualityProvider = kF.a_2.a(SourceAudioQualityFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.sourceStoreProvider, this.sourceScopeProvider));
            this.sourceAudioCapabilityProvider = kF.a_2.a(SourceAudioCapabilityFactory.create(this.sourceStoreProvider, this.sourceScopeProvider, this.playerComponentImpl.mediaCapabilitiesProvider, this.playerComponentImpl.scopeProviderSourceProvider));
            this.sourceAudioEventProvider = kF.a_2.a(SourceAudioEventFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.playerComponentImpl.scopeProviderSourceProvider));
            this.sourceImageQualityProvider = kF.a_2.a(SourceImageQualityFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.sourceStoreProvider, this.sourceScopeProvider));
            this.sourceImageObserverProvider = kF.a_2.a(SourceImageObserverFactory.create(this.playerComponentImpl.scopeProviderSourceProvider, this.sourceStoreProvider, this.sourceScopeProvider));
            this.sourceImageCapabilityProvider = kF.a_2.a(SourceImageCapabilityFactory.create(this.sourceStoreProvider, this.playerComponentImpl.mediaCapabilitiesProvider, this.playerComponentImpl.scopeProviderSourceProvider));
            this.sourceSubtitleEventProvider = kF.a_2.a(SourceSubtitleEventFactory.create(this.sourceIdProvider, this.sourceStoreProvider, this.playerComponentImpl.scopeProviderSourceProvider));
            // The track controller reads the playlist registry together with this source's store
            // and scope.
            this.sourceTrackControllerProvider = kF.a_2.a(SourceTrackControllerFactory.create(this.sourceIdProvider, this.playerComponentImpl.scopeProviderSourceProvider, this.playlistComponentImpl.sourceRegistryProvider, this.sourceStoreProvider, this.sourceScopeProvider, this.playerComponentImpl.exoPlayerWrapperProvider));
            // The source controller is the root of this level and what sourceController() returns.
            // It takes the playlist's stream field and almost every source-level field assigned
            // above, so adding a new dependency means assigning it before this line.
            this.sourceControllerProvider = kF.a_2.a(SourceControllerFactory.create(this.playerComponentImpl.exoPlayerWrapperProvider, this.sourceStoreProvider, this.playlistComponentImpl.streamProvider, this.sourceTimelineProvider, this.sourceLoaderProvider, this.sourceDrmControllerProvider, this.compositeProvider, this.sourceDownloadManagerProvider, this.sourceVideoQualityProvider, this.sourceQualityControllerProvider, this.sourceQualityObserverProvider, this.sourceAbrControllerProvider, this.sourceTimelineUpdaterProvider, this.sourceCaptionControllerProvider, this.sourceCaptionLoaderProvider, this.sourceLoaderConfigProvider, this.sourceEventForwarderProvider, this.sourceTrackObserverProvider, this.sourceTrackStateProvider, this.sourceTrackSelectorProvider, this.sourceVideoCapabilityProvider, this.sourceAudioQualityProvider, this.sourceAudioCapabilityProvider, this.sourceAudioEventProvider, this.imageTrackStateProvider, this.sourceImageQualityProvider, this.sourceImageObserverProvider, this.sourceImageCapabilityProvider, this.sourceSubtitleEventProvider, this.sourceDiagnosticsProvider, this.sourceTrackControllerProvider, this.sourceLiveConfigProvider));
        }

        @Override
        public SourceController sourceController() {
            // This resolves the source controller field at call time and casts the result to
            // SourceController.
            return (SourceController) this.sourceControllerProvider.get();
        }
    }

    /**
     * Creates independent player-level graphs. The private constructor means that, in the code
     * shown, instances come only from the static factory() method.
     */
    public static final class PlayerComponentFactory implements PlayerComponentGraph.Factory {
        private PlayerComponentFactory() {
        }

        @Override
        public PlayerComponentGraph create(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig) {
            kF.d_2.a(context);
            kF.d_2.a(playerConfig);
            kF.d_2.a(licenseKeyHolder);
            kF.d_2.a(exoPlayerConfig);
            // Each call builds a new PlayerComponentImpl with fresh AndroidPlatformProvider,
            // NetworkComponentModule, PlayerModule and SourceModule instances, so two calls give
            // two graphs that share no fields.
            return new PlayerComponentImpl(new AndroidPlatformProvider(), new NetworkComponentModule(), new PlayerModule(), new SourceModule(), context, playerConfig, licenseKeyHolder, exoPlayerConfig);
        }
    }

    /**
     * Player level of the graph. It holds the fields built from the Android context, the player
     * config, the license key holder and the ExoPlayer config. getPlayer returns the assembled
     * player, and playlistComponentFactory opens the playlist level. Playlist and source
     * components read many of these fields directly, including the handler scope, the player
     * store, the ExoPlayer wrapper and the scope source.
     */
    public static final class PlayerComponentImpl implements PlayerComponentGraph {
        /**
         * A reference to this component that playlistComponentFactory passes on, so each playlist
         * factory and its components can read these player-level fields.
         */
        private final PlayerComponentImpl playerComponentImpl = this;
        private QG.a_2 playerConfigProvider;
        private QG.a_2 contextProvider;
        private QG.a_2 looperProvider;
        private QG.a_2 handlerProvider;
        private QG.a_2 handlerScopeProvider;
        private QG.a_2 storeConfigurationProvider;
        private QG.a_2 playerSessionProvider;
        private QG.a_2 playerStoreProvider;
        private QG.a_2 playerContextProvider;
        private QG.a_2 playerDiagnosticsProvider;
        private QG.a_2 networkComponentProvider;
        private QG.a_2 playerEventEmitterProvider;
        private QG.a_2 scopeProviderSourceProvider;
        private QG.a_2 mediaConfigProvider;
        private QG.a_2 mediaCapabilitiesProvider;
        private QG.a_2 exoPlayerEventListenerProvider;
        private QG.a_2 rendererOptionsProvider;
        private QG.a_2 rendererSetProvider;
        private QG.a_2 exoPlayerBuilderProvider;
        private QG.a_2 contextConfigProvider;
        private QG.a_2 exoPlayerConfigProvider;
        private QG.a_2 exoPlayerWrapperProvider;
        private QG.a_2 lifecycleOwnerProvider;
        private QG.a_2 lifecycleHandlerProvider;
        private QG.a_2 playbackStateControllerProvider;
        private QG.a_2 captionStyleProvider;
        private QG.a_2 connectivityMonitorProvider;
        private QG.a_2 vrRendererProvider;
        private QG.a_2 vrRendererConfigProvider;
        private QG.a_2 vrControllerProvider;
        private QG.a_2 playerSchedulerProvider;
        private QG.a_2 remoteControlProvider;
        private QG.a_2 playerModuleCoreProvider;
        private QG.a_2 playerModuleEngineProvider;
        private QG.a_2 playerModuleStreamerProvider;
        private QG.a_2 trackSourceProvider;
        private QG.a_2 mediaSourceProvider;
        private QG.a_2 sessionSourceProvider;
        private QG.a_2 playerProvider;
        private QG.a_2 systemClockProvider;
        private QG.a_2 appInfoProvider;
        private QG.a_2 uuidGeneratorProvider;
        private QG.a_2 assetManagerProvider;
        private QG.a_2 manifestLoaderProvider;
        private QG.a_2 cacheConfigProvider;
        private QG.a_2 captionRendererProvider;

        @Override
        public Player getPlayer() {
            // This resolves the player field and casts the result to Player. The field is assigned
            // inside the constructor, so it is set by the time any caller holds this component.
            return (Player) this.playerProvider.get();
        }

        @Override
        public HlsPlaylistSource.HlsPlaylistSourceFactory playlistComponentFactory() {
            // Each call returns a new playlist factory bound to this player. It is the entry point
            // for building playlist components.
            return new PlaylistComponentFactory(this.playerComponentImpl);
        }

        private PlayerComponentImpl(AndroidPlatformProvider androidPlatformProvider, NetworkComponentModule networkComponentModule, PlayerModule playerModule, SourceModule sourceModule, Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig) {
            // The constructor only delegates to initialize. The LicenseKeyHolder is accepted here,
            // but none of the field assignments in initialize read it.
            initialize(androidPlatformProvider, networkComponentModule, playerModule, sourceModule, context, playerConfig, licenseKeyHolder, exoPlayerConfig);
        }

        private void initialize(AndroidPlatformProvider androidPlatformProvider, NetworkComponentModule networkComponentModule, PlayerModule playerModule, SourceModule sourceModule, Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig) {
            // The player config and the Android context enter as raw values. Most other fields at
            // all three levels are derived from these two.
            this.playerConfigProvider = kF.c_2.a(playerConfig);
            this.contextProvider = kF.c_2.a(context);
            // The looper, the handler and the handler scope form a chain, each built from the one
            // before. The handler scope is then passed to dozens of factories across the three
            // levels.
            this.looperProvider = kF.a_2.a(LooperProvider.create(androidPlatformProvider, this.contextProvider));
            this.handlerProvider = kF.a_2.a(HandlerProvider.create(androidPlatformProvider, this.looperProvider));
            this.handlerScopeProvider = kF.a_2.a(HandlerScopeFactory.create(this.handlerProvider));
            this.storeConfigurationProvider = kF.a_2.a(StoreConfigurationFactory.create());
            this.playerSessionProvider = kF.a_2.a(PlayerSessionProvider.create(this.playerConfigProvider));
            // The player store needs the store configuration and the player session from the two
            // lines above. The playlist store is later layered on top of it.
            this.playerStoreProvider = kF.a_2.a(PlayerStoreFactory.create(this.storeConfigurationProvider, this.playerSessionProvider));
            // The player context combines the Android context with the player config. Playlist and
            // source fields such as the timeline controller, the seeker and the loader config read
            // it.
            this.playerContextProvider = kF.a_2.a(PlayerContextFactory.create(this.contextProvider, this.playerConfigProvider));
            this.playerDiagnosticsProvider = kF.a_2.a(PlayerDiagnosticsFactory.create(this.contextProvider, this.handlerScopeProvider));
            this.networkComponentProvider = kF.a_2.a(NetworkComponentProvider.create(networkComponentModule));
            this.playerEventEmitterProvider = kF.a_2.a(PlayerEventEmitterFactory.create(this.playerStoreProvider));
            // The scope source has no inputs but is passed to more factories than almost any other
            // field, including the ExoPlayer builder and wrapper and most playlist and source
            // controllers.
            this.scopeProviderSourceProvider = kF.a_2.a(ScopeProviderSource.create());
            this.mediaConfigProvider = kF.a_2.a(MediaConfigFactory.create(this.playerConfigProvider));
            // Media capabilities depend on the media config from the line above as well as the
            // context and the player config.
            this.mediaCapabilitiesProvider = kF.a_2.a(MediaCapabilitiesFactory.create(this.contextProvider, this.mediaConfigProvider, this.playerConfigProvider));
            this.exoPlayerEventListenerProvider = kF.a_2.a(ExoPlayerEventListenerFactory.create());
            this.rendererOptionsProvider = kF.a_2.a(RendererOptionsFactory.create());
            this.rendererSetProvider = kF.a_2.a(RendererSetFactory.create(this.rendererOptionsProvider));
            // The ExoPlayer builder uses the renderer set, which is itself built from the renderer
            // options. The playlist's video surface and quality controller also take this builder.
            this.exoPlayerBuilderProvider = kF.a_2.a(ExoPlayerBuilderFactory.create(this.scopeProviderSourceProvider, this.rendererSetProvider, this.playerDiagnosticsProvider));
            this.contextConfigProvider = kF.a_2.a(ContextConfigProvider.create(this.contextProvider, this.playerConfigProvider));
            this.exoPlayerConfigProvider = kF.c_2.a(exoPlayerConfig);
            // The ExoPlayer wrapper takes ten of the earlier fields. It is the dependency shared
            // most widely across the playlist and source levels, so it must stay after every input
            // listed here.
            this.exoPlayerWrapperProvider = kF.a_2.a(ExoPlayerWrapperFactory.create(this.contextProvider, this.playerStoreProvider, this.scopeProviderSourceProvider, this.handlerScopeProvider, this.mediaCapabilitiesProvider, this.exoPlayerEventListenerProvider, this.rendererSetProvider, this.exoPlayerBuilderProvider, this.contextConfigProvider, (kF.b_2) this.exoPlayerConfigProvider));
            this.lifecycleOwnerProvider = kF.a_2.a(LifecycleOwnerFactory.create());
            // The lifecycle handler needs the lifecycle owner from the line above. The manifest
            // loader near the end of this method reads it.
            this.lifecycleHandlerProvider = kF.a_2.a(LifecycleHandlerFactory.create(this.handlerScopeProvider, this.playerContextProvider, this.lifecycleOwnerProvider));
            this.playbackStateControllerProvider = kF.a_2.a(PlaybackStateControllerFactory.create(this.scopeProviderSourceProvider, this.playerStoreProvider, this.handlerScopeProvider, this.exoPlayerWrapperProvider));
            this.captionStyleProvider = kF.a_2.a(CaptionStyleFactory.create());
            this.connectivityMonitorProvider = kF.a_2.a(ConnectivityMonitorFactory.create(this.contextProvider, this.handlerScopeProvider));
            this.vrRendererProvider = kF.a_2.a(VrRendererProvider.create());
            this.vrRendererConfigProvider = kF.a_2.a(VrRendererConfigFactory.create(this.vrRendererProvider));
            // The VR controller comes after connectivity monitoring and the VR renderer config,
            // which it takes. Playlist components read all three of these fields.
            this.vrControllerProvider = kF.a_2.a(VrControllerFactory.create(this.handlerScopeProvider, this.connectivityMonitorProvider, this.vrRendererConfigProvider));
            this.playerSchedulerProvider = kF.a_2.a(PlayerSchedulerFactory.create(this.handlerScopeProvider));
            this.remoteControlProvider = kF.a_2.a(RemoteControlFactory.create(this.handlerScopeProvider));
            // The player module fields and the source module fields come from this graph's own
            // PlayerModule and SourceModule instances. The player field below takes all of them.
            this.playerModuleCoreProvider = kF.a_2.a(PlayerModuleCoreProvider.create(playerModule));
            this.playerModuleEngineProvider = kF.a_2.a(PlayerModuleEngineProvider.create(playerModule));
            this.playerModuleStreamerProvider = kF.a_2.a(PlayerModuleStreamerProvider.create(playerModule));
            this.trackSourceProvider = kF.a_2.a(TrackSourceProvider.create(sourceModule));
            this.mediaSourceProvider = kF.a_2.a(MediaSourceProvider.create(sourceModule));
            this.sessionSourceProvider = kF.a_2.a(SessionSourceProvider.create(sourceModule));
            // The player is built from twenty-one fields, all assigned above this line. The fields
            // assigned after it are not among its inputs.
            this.playerProvider = kF.a_2.a(DefaultPlayerFactory.create(this.playerConfigProvider, this.handlerProvider, this.handlerScopeProvider, this.playerStoreProvider, this.playerContextProvider, this.playerDiagnosticsProvider, this.networkComponentProvider, this.playerEventEmitterProvider, this.exoPlayerWrapperProvider, this.lifecycleHandlerProvider, this.playbackStateControllerProvider, this.captionStyleProvider, this.vrControllerProvider, this.playerSchedulerProvider, this.remoteControlProvider, this.playerModuleCoreProvider, this.playerModuleEngineProvider, this.playerModuleStreamerProvider, this.trackSourceProvider, this.mediaSourceProvider, this.sessionSourceProvider));
            // The remaining fields are not needed by the player. They are read by playlist and
            // source components, which can only be built after this constructor has returned, so
            // they are always set before any playlist or source component uses them.
            this.systemClockProvider = kF.a_2.a(SystemClockFactory.create());
            this.appInfoProvider = kF.a_2.a(AppInfoFactory.create(this.contextProvider));
            this.uuidGeneratorProvider = kF.a_2.a(UuidGeneratorFactory.create());
            this.assetManagerProvider = kF.a_2.a(AssetManagerProvider.create(androidPlatformProvider, this.contextProvider));
            // The manifest loader depends on the lifecycle handler. It is read by the live
            // download field of each source component.
            this.manifestLoaderProvider = kF.a_2.a(ManifestLoaderFactory.create(this.lifecycleHandlerProvider));
            this.cacheConfigProvider = kF.a_2.a(CacheConfigFactory.create());
            // The caption renderer needs the caption style, the Android context, the player
            // context, the handler scope and the cache config assigned just before it. Source
            // caption loaders read it.
            this.captionRendererProvider = kF.a_2.a(CaptionRendererFactory.create(this.captionStyleProvider, this.contextProvider, this.playerContextProvider, this.handlerScopeProvider, this.cacheConfigProvider));
        }
    }

    public static PlayerComponentGraph.Factory factory() {
        // Each call returns a new stateless factory. The graph itself is built only when create is
        // called on that factory.
        return new PlayerComponentFactory();
    }
}
