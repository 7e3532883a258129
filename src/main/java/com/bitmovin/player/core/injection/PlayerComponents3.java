/*
 * Builds and connects the player's object graph at four scopes: one PlayerComponent per player, a
 * PlaylistComponent per playlist, a SourceComponent per source, and a MediaComponent for ad
 * handling. Control enters through factory(), whose PlayerFactory builds a PlayerComponent. From
 * there, PlaylistFactory, SourceFactory and SourceDependenciesFactory each build the next scope
 * down. Every component fills its QG.a_2 fields once, in a private wire method called from its
 * constructor, in an order where each step reads only fields set before it. Lower scopes read
 * their parents' private fields directly and share them. The public getters call get() on one
 * stored field and cast the result.
 */
package com.bitmovin.player.core.injection;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.live.SourceLiveConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.adconfig.AdLoaderConfigFactory;
import com.bitmovin.player.core.adloader.AdLoaderFactory;
import com.bitmovin.player.core.adplayback.AdPlaybackFactory;
import com.bitmovin.player.core.adplayback.AdPlayerFactory;
import com.bitmovin.player.core.adplayback.AdPlayerStateBinder;
import com.bitmovin.player.core.adplayback.AdPlayerStateFactory;
import com.bitmovin.player.core.ads2.AdSchedulerProvider;
import com.bitmovin.player.core.ads2.AdsHttpFactory;
import com.bitmovin.player.core.ads2.AdsModule;
import com.bitmovin.player.core.ads2.AdsModuleFactory;
import com.bitmovin.player.core.ads2.PlaylistNetworkFactory;
import com.bitmovin.player.core.ads2.PlaylistSchedulerFactory;
import com.bitmovin.player.core.ads2.PlaylistTrackerFactory;
import com.bitmovin.player.core.adtracking.AdTrackingFactory;
import com.bitmovin.player.core.advertising.AdQueueProvider;
import com.bitmovin.player.core.analytics.AnalyticsBridgeFactory;
import com.bitmovin.player.core.analytics.AnalyticsSinkProvider;
import com.bitmovin.player.core.audio.AudioEventFactory;
import com.bitmovin.player.core.quality.AudioTrackFactory;
import com.bitmovin.player.core.audio.CastAudioTrackFactory;
import com.bitmovin.player.core.audio.SourceAudioTrackFactory;
import com.bitmovin.player.core.buffer.BufferConfigFactory;
import com.bitmovin.player.core.buffer.BufferControllerFactory;
import com.bitmovin.player.core.buffer.BufferEventFactory;
import com.bitmovin.player.core.buffer.BufferTrackerFactory;
import com.bitmovin.player.core.cast.CastAdFactory;
import com.bitmovin.player.core.cast.CastHandlerFactory;
import com.bitmovin.player.core.cast.CastMediaClientFactory;
import com.bitmovin.player.core.cast.CastMediaQueueFactory;
import com.bitmovin.player.core.cast.CastPlaybackFactory;
import com.bitmovin.player.core.cast.CastPlayerConfigFactory;
import com.bitmovin.player.core.cast.CastPlaylistFactory;
import com.bitmovin.player.core.cast.CastQueueBinder;
import com.bitmovin.player.core.cast.CastRemoteFactory;
import com.bitmovin.player.core.cast.CastSessionFactory;
import com.bitmovin.player.core.cast.CastSessionManagerFactory;
import com.bitmovin.player.core.cast.CastSourceFactory;
import com.bitmovin.player.core.cast.PairFactory;
import com.bitmovin.player.core.cast.PlaybackControllerFactory;
import com.bitmovin.player.core.R.ChunkSourceFactoryProvider;
import com.bitmovin.player.core.chunk.DashChunkFactory;
import com.bitmovin.player.core.diagnostics.DiagnosticsCollector;
import com.bitmovin.player.core.diagnostics.SourceDiagnosticsFactory;
import com.bitmovin.player.core.drm.DrmKeyProvider;
import com.bitmovin.player.core.drm.DrmSessionFactory;
import com.bitmovin.player.core.drm.SourceDrmFactory;
import com.bitmovin.player.core.drmsource.DrmSourceProvider;
import com.bitmovin.player.core.errors.ConfigHolderProvider;
import com.bitmovin.player.core.errors.ErrorMapperProvider;
import com.bitmovin.player.core.errors.ErrorReporterFactory;
import com.bitmovin.player.core.errors.ErrorStateProvider;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.exo.ExoPlayerFactory;
import com.bitmovin.player.core.exo.ExoRendererProvider;
import com.bitmovin.player.core.exo.ExoSourceConfigFactory;
import com.bitmovin.player.core.exo.ExoTrackProvider;
import com.bitmovin.player.core.factory.AdConfigBridgeFactory;
import com.bitmovin.player.core.factory.AdConfigProvider;
import com.bitmovin.player.core.factory.AdPipelineFactory;
import com.bitmovin.player.core.factory.GalveZoCoordinatorFactory;
import com.bitmovin.player.core.factory.AndroidPlatformProvider;
import com.bitmovin.player.core.factory.AssetManagerProvider;
import com.bitmovin.player.core.factory.CastContextProvider;
import com.bitmovin.player.core.factory.ComponentProvider2;
import com.bitmovin.player.core.factory.ConfigSingletonProvider;
import com.bitmovin.player.core.factory.ContextBoundFactory;
import com.bitmovin.player.core.factory.ContextConfigProvider;
import com.bitmovin.player.core.factory.DashModuleProvider;
import com.bitmovin.player.core.factory.DependencyBundleProvider;
import com.bitmovin.player.core.factory.EventBridgeProvider;
import com.bitmovin.player.core.factory.HandlerProvider;
import com.bitmovin.player.core.factory.LoggerProvider;
import com.bitmovin.player.core.factory.LooperProvider;
import com.bitmovin.player.core.factory.MediaPlayerProvider;
import com.bitmovin.player.core.factory.NetworkModule;
import com.bitmovin.player.core.factory.NetworkModuleProvider;
import com.bitmovin.player.core.factory.PlaybackControllerProvider;
import com.bitmovin.player.core.factory.PlaybackPipelineFactory;
import com.bitmovin.player.core.factory.PlaybackStateProvider;
import com.bitmovin.player.core.factory.PlayerConfigDependentProvider;
import com.bitmovin.player.core.factory.PlayerConfigSourceProvider;
import com.bitmovin.player.core.factory.PlayerSessionProvider;
import com.bitmovin.player.core.factory.PlaylistPlayerProvider;
import com.bitmovin.player.core.factory.ScopeProviderSource;
import com.bitmovin.player.core.factory.SeekDependencyProvider;
import com.bitmovin.player.core.factory.SharedDependencyProviderC;
import com.bitmovin.player.core.factory.SharedPreferencesProvider;
import com.bitmovin.player.core.factory.StreamingFactory;
import com.bitmovin.player.core.factory.TimeShiftDependencyProvider;
import com.bitmovin.player.core.factory.TrackSelectorProvider;
import com.bitmovin.player.core.factory.VrRendererProvider;
import com.bitmovin.player.core.ima.AdsManagerFactory;
import com.bitmovin.player.core.license.LicenseFactory;
import com.bitmovin.player.core.licensing.DrmLicenseFactory;
import com.bitmovin.player.core.live.LiveControllerFactory;
import com.bitmovin.player.core.liveedge.LiveEdgeFactory;
import com.bitmovin.player.core.liveedge.LiveEdgeProvider;
import com.bitmovin.player.core.loading.LoadControlFactory;
import com.bitmovin.player.core.loading.LoadErrorFactory;
import com.bitmovin.player.core.loading.LoadingEventFactory;
import com.bitmovin.player.core.audio.MediaSourceFactory;
import com.bitmovin.player.core.thumbnail.MediaSessionFactory;
import com.bitmovin.player.core.meta.MetadataDecoderProvider;
import com.bitmovin.player.core.meta.MetadataFactory;
import com.bitmovin.player.core.meta.MetadataParserProvider;
import com.bitmovin.player.core.meta.MetadataStoreFactory;
import com.bitmovin.player.core.metaevent.MetadataEventFactory;
import com.bitmovin.player.core.playback.CastPlayerProvider;
import com.bitmovin.player.core.playback.ComponentFactory;
import com.bitmovin.player.core.playback.ContextFactory;
import com.bitmovin.player.core.playback.LicenseKeyHolder;
import com.bitmovin.player.core.playback.LowLatencyFactory;
import com.bitmovin.player.core.playback.PlaybackStatusBinder;
import com.bitmovin.player.core.playback.PlaybackStatusFactory;
import com.bitmovin.player.core.playback.PlayerComponentProvider;
import com.bitmovin.player.core.playback.PlayerConfigProvider;
import com.bitmovin.player.core.playback.PlayerSeekerFactory;
import com.bitmovin.player.core.playback.PlaylistModule;
import com.bitmovin.player.core.playback.PlaylistModuleFactory;
import com.bitmovin.player.core.playback.PlaylistSourceFactory;
import com.bitmovin.player.core.playback.ProviderFactory;
import com.bitmovin.player.core.playback.ScopeProvider2;
import com.bitmovin.player.core.playback.ScopedFactory;
import com.bitmovin.player.core.playback.ScopedProviderFactory2;
import com.bitmovin.player.core.playback.VelnoNixFactory;
import com.bitmovin.player.core.playback.SourceModule;
import com.bitmovin.player.core.playback.SourceModuleFactory;
import com.bitmovin.player.core.playback.SourceQueue;
import com.bitmovin.player.core.playback.SourceStateFactory;
import com.bitmovin.player.core.playback.SourceTransitionFactory;
import com.bitmovin.player.core.playback.StreamFactory;
import com.bitmovin.player.core.playback2.LatencyProviderFactory;
import com.bitmovin.player.core.playback2.PlaybackTimerFactory;
import com.bitmovin.player.core.playback2.PlaylistEventFactory;
import com.bitmovin.player.core.playback2.PlaylistManifestFactory;
import com.bitmovin.player.core.playback2.QualityEventFactory;
import com.bitmovin.player.core.playback2.QualityTransitionFactory;
import com.bitmovin.player.core.playback2.RetryControllerFactory;
import com.bitmovin.player.core.playback2.ScopedControllerFactory;
import com.bitmovin.player.core.playback2.SourceControllerFactory;
import com.bitmovin.player.core.playback2.SyncControllerFactory;
import com.bitmovin.player.core.playback2.TimeShiftControllerFactory;
import com.bitmovin.player.core.playback2.TimelineControllerFactory;
import com.bitmovin.player.core.playback2.VideoQualityControllerFactory;
import com.bitmovin.player.core.player.AdsComponentFactory;
import com.bitmovin.player.core.di.PlaylistProvider;
import com.bitmovin.player.core.playlist.PlaylistStateFactory;
import com.bitmovin.player.core.playlist.PlaylistTimelineFactory;
import com.bitmovin.player.core.providers.ChunkSourceFactory;
import com.bitmovin.player.core.providers.EventHandleBinder;
import com.bitmovin.player.core.providers.ProgressTrackerFactory;
import com.bitmovin.player.core.providers.RetryPolicyFactory;
import com.bitmovin.player.core.providers.SourceBufferFactory;
import com.bitmovin.player.core.providers.SourceLoaderFactory;
import com.bitmovin.player.core.providers.SourceProgressBinder;
import com.bitmovin.player.core.providers.SourceProgressFactory;
import com.bitmovin.player.core.scope.EventBusFactory;
import com.bitmovin.player.core.scope.EventSinkProvider;
import com.bitmovin.player.core.scope.SourceScope;
import com.bitmovin.player.core.seek.SeekEventFactory;
import com.bitmovin.player.core.seek.SeekHandlerFactory;
import com.bitmovin.player.core.seek.SeekTrackerFactory;
import com.bitmovin.player.core.trackselection.MediaLoaderProvider;
import com.bitmovin.player.core.trackselection.SelectionParametersProvider;
import com.bitmovin.player.core.selection.TrackSelectorFactory;
import com.bitmovin.player.core.session.SessionStoreFactory;
import com.bitmovin.player.core.session.SessionTrackerFactory;
import com.bitmovin.player.core.state.SourceIdFactory;
import com.bitmovin.player.core.state.SourceStateReducer;
import com.bitmovin.player.core.state.StateBinder;
import com.bitmovin.player.core.state.StateHolder;
import com.bitmovin.player.core.state.StateReducer;
import com.bitmovin.player.core.subtitle.CastSubtitleFactory;
import com.bitmovin.player.core.subtitle.SourceSubtitleSelectionFactory;
import com.bitmovin.player.core.subtitle.SourceSubtitleTrackFactory;
import com.bitmovin.player.core.subtitle.SubtitleEventFactory;
import com.bitmovin.player.core.subtitle.SubtitleRenderingFactory;
import com.bitmovin.player.core.subtitle.SubtitleSelectionFactory;
import com.bitmovin.player.core.subtitle.SubtitleTrackFactory;
import com.bitmovin.player.core.thumbnail.CastThumbnailFactory;
import com.bitmovin.player.core.thumbnail.SourceThumbnailFactory;
import com.bitmovin.player.core.thumbnail.ThumbnailEventFactory;
import com.bitmovin.player.core.thumbnail.ThumbnailParserProvider;
import com.bitmovin.player.core.thumbnail.ThumbnailRenderingFactory;
import com.bitmovin.player.core.thumbnail.ThumbnailSelectionFactory;
import com.bitmovin.player.core.timer.TimerFactory;
import com.bitmovin.player.core.timer.TimerProvider;
import com.bitmovin.player.core.timeshift.TimeShiftFactory;
import com.bitmovin.player.core.timeshift.TimeShiftRangeFactory;
import com.bitmovin.player.core.timeshift.TimeShiftStateFactory;
import com.bitmovin.player.core.timeshift.TimeShiftWindowProvider;
import com.bitmovin.player.core.track.SourceTrackFactory;
import com.bitmovin.player.core.track.TrackEventFactory;
import com.bitmovin.player.core.track.TrackIdFactory;
import com.bitmovin.player.core.track.TrackOrderProvider;
import com.bitmovin.player.core.track.TrackRegistryFactory;
import com.bitmovin.player.core.factory.TrackSelectionFactory;
import com.bitmovin.player.core.track.TrackSelectorBinder;
import com.bitmovin.player.core.track.TrackStateFactory;
import com.bitmovin.player.core.track.TrackSwitchFactory;
import com.bitmovin.player.core.video.CastVideoTrackFactory;
import com.bitmovin.player.core.video.SourceVideoSelectionFactory;
import com.bitmovin.player.core.video.SourceVideoTrackFactory;
import com.bitmovin.player.core.video.VideoQualityFactory;
import com.bitmovin.player.core.video.VideoSelectionFactory;
import com.bitmovin.player.core.video.VideoTrackFactory;
import com.bitmovin.player.core.vr.VrControllerFactory;
import com.bitmovin.player.core.vr.VrSessionProvider;
import com.bitmovin.player.core.vr.VrStateProvider;
import com.bitmovin.player.core.vr.VrSurfaceFactory;

/**
 * Holds only static members and nested classes, and the shown code never instantiates it. The
 * nested classes have private constructors, so code outside this class can reach the graph only
 * through factory() and the factory objects it leads to.
 */
public abstract class PlayerComponents3 {
    /**
     * Returns a new PlayerFactory on each call. PlayerFactory holds no fields, so two factories
     * obtained this way behave the same and may be used interchangeably.
     */
    public static PlayerCoreVod.Factory factory() {
        return new PlayerFactory();
    }

    /**
     * Entry factory for the player scope. Its constructor is private, so factory() is the only way
     * to obtain one.
     */
    public static final class PlayerFactory implements PlayerCoreVod.Factory {
        private PlayerFactory() {
        }

        /**
         * Builds one PlayerComponent per call, so two calls give two independent graphs that share
         * nothing except the arguments the caller passes to both.
         */
        @Override
        public PlayerCoreVod create(
            final Context context,
            final PlayerConfig playerConfig,
            final LicenseKeyHolder licenseKeyHolder,
            final ExoPlayerConfig exoPlayerConfig
        ) {
            // Passes each of the four arguments through kF.d_2.a, one at a time and in parameter
            // order, before anything else happens. Anything that call throws surfaces before any
            // provider or component is created, so a rejected argument leaves no partly wired
            // graph.
            kF.d_2.a(context);
            kF.d_2.a(playerConfig);
            kF.d_2.a(licenseKeyHolder);
            kF.d_2.a(exoPlayerConfig);
            // A new AndroidPlatformProvider is made for every player. It is handed to wire and
            // never stored, and only the looper, handler, shared-preferences and asset-manager
            // steps use it.
            return new PlayerComponent(
                new AndroidPlatformProvider(),
                context,
                playerConfig,
                licenseKeyHolder,
                exoPlayerConfig
            );
        }
    }

    /**
     * Player-wide scope. Its QG.a_2 fields are assigned once, inside wire, and the playlist,
     * source and media components read them directly. Java allows this access because all of these
     * classes are nested in PlayerComponents3. Any PlaylistComponent built from this object sees
     * every field already set, because a PlaylistFactory can only come from a fully constructed
     * PlayerComponent.
     */
    public static final class PlayerComponent implements PlayerCoreVod {
        /**
         * Always refers to this same object. It is passed to each PlaylistFactory so that the
         * playlists it creates point back to this component.
         */
        private final PlayerComponent self;

        /**
         * Holds the caller's PlayerConfig wrapped by kF.c_2.a. Steps at every scope read it,
         * including the ad, track, load and media-source factories.
         */
        private QG.a_2 playerConfig;

        /**
         * The caller's Context, wrapped the same way. It is the first input of the looper step and
         * later feeds the diagnostics, DRM, cast context, error reporter and storage providers.
         */
        private QG.a_2 context;

        /**
         * Built by LooperProvider from the platform provider and context. Its only reader is the
         * HandlerProvider step, which turns it into applicationContext.
         */
        private QG.a_2 networkClient;

        /**
         * Built by HandlerProvider from networkClient. It feeds EventBusFactory and the cast
         * handler and event sink at this level. It also feeds the video and audio track, cast
         * remote, cast playback and ad tracking factories per playlist, and MediaSourceFactory per
         * source.
         */
        private QG.a_2 applicationContext;

        /**
         * Built by EventBusFactory from applicationContext. It is the dependency passed most often
         * in this class: nearly every step at the player and playlist scopes receives it, and each
         * source derives scopedHttpClient from it.
         */
        private QG.a_2 httpClient;

        /**
         * Built by StateHolder.create with no inputs. Its only use is as one of the two inputs of
         * StateReducer.
         */
        private QG.a_2 deviceInfo;

        private QG.a_2 configSource;

        /**
         * Built by StateReducer from deviceInfo and configSource. It is read by the chunk source,
         * ExoPlayer, VelnoNix, playback controller, cast session and AdsComponentFactory steps,
         * and by the playlist's StateBinder and cast media queue.
         */
        private QG.a_2 eventBus;

        private QG.a_2 playbackSession;

        private QG.a_2 networkStack;

        /**
         * Built by ScopeProviderSource.create with no inputs. It is the first argument to many
         * factories at the player, playlist and source scopes, and the only input of drmSession.
         */
        private QG.a_2 castSession;

        /**
         * Holds the caller's LicenseKeyHolder as wrapped by kF.c_2.a. Only LicenseFactory and, per
         * playlist, MediaSessionFactory read it.
         */
        private QG.a_2 analyticsCollector;

        private QG.a_2 drmSession;

        private QG.a_2 metrics;

        private QG.a_2 eventHandle;

        private QG.a_2 systemInfo;

        private QG.a_2 setAudioTrack;

        private QG.a_2 remoteProgress;

        private QG.a_2 analyticsSink;

        private QG.a_2 cacheConfig;

        private QG.a_2 subtitleStyling;

        private QG.a_2 uiState;

        private QG.a_2 settingsProvider;

        /**
         * The product of ExoPlayerFactory. Most playback-related factories at the playlist and
         * source scopes take it, so it must be assigned before any of them run.
         */
        private QG.a_2 sourceAssembly;

        private QG.a_2 drmAdapter;

        private QG.a_2 attachments;

        private QG.a_2 playlistManager;

        private QG.a_2 subtitleStore;

        private QG.a_2 caption;

        private QG.a_2 cacheRepo;

        private QG.a_2 textTrack;

        private QG.a_2 qualityLogic;

        private QG.a_2 errorReporter;

        private QG.a_2 sessionStore;

        private QG.a_2 audioConfig;

        private QG.a_2 videoConfig;

        private QG.a_2 playbackPipeline;

        private QG.a_2 cdnTracker;

        private QG.a_2 gateway;

        private QG.a_2 statsCollector;

        private QG.a_2 adManager;

        private QG.a_2 mediaPipe;

        private QG.a_2 castSessionManager;

        private QG.a_2 audioRenderer;

        private QG.a_2 lifecycle;

        private QG.a_2 decoderPool;

        private QG.a_2 clockSync;

        /**
         * The object that getPlayer returns. It is built by AdsComponentFactory from most of the
         * player-scope fields set before it.
         */
        private QG.a_2 playerInstance;

        private QG.a_2 pauseFlag;

        private QG.a_2 seekController;

        private QG.a_2 offlineManager;

        private QG.a_2 keyStore;

        private QG.a_2 sessionEvents;

        private QG.a_2 licenseProvider;

        private QG.a_2 bufferMonitor;

        /**
         * Sets self, then calls wire. wire is called nowhere else, so each field is written
         * exactly once, during construction, and is not reassigned afterwards.
         */
        private PlayerComponent(
            final AndroidPlatformProvider androidPlatformProvider,
            final Context context,
            final PlayerConfig playerConfig,
            final LicenseKeyHolder licenseKeyHolder,
            final ExoPlayerConfig exoPlayerConfig
        ) {
            this.self = this;
            this.wire(androidPlatformProvider, context, playerConfig, licenseKeyHolder, exoPlayerConfig);
        }

        /**
         * Calls get() on playerInstance on every call rather than keeping a separate reference.
         * The cast throws ClassCastException if the object supplied is not a Player.
         */
        @Override
        public Player getPlayer() {
            return (Player) playerInstance.get();
        }

        /**
         * Returns a new PlaylistFactory on each call. Every PlaylistComponent it creates shares
         * this component's fields but has its own playlist-scope fields.
         */
        @Override
        public PlaylistSource.Factory getPlaylistSourceFactory() {
            return new PlaylistFactory(self);
        }

        /**
         * Java passes each field's value as it stands at the moment of the call, so every step
         * must come after the steps whose fields it reads. For example, the looper step at the
         * next lines reads context, which is assigned just before it. Moving a step above one of
         * its inputs would pass null into that provider.
         */
        private void wire(
            final AndroidPlatformProvider androidPlatformProvider,
            final Context context,
            final PlayerConfig playerConfig,
            final LicenseKeyHolder licenseKeyHolder,
            final ExoPlayerConfig exoPlayerConfig
        ) {
            // The caller-supplied objects (player config, context, license key holder, ExoPlayer
            // config) enter the graph through kF.c_2.a. Objects this method builds itself enter
            // through kF.a_2.a applied to a create() result.
            this.playerConfig = kF.c_2.a(playerConfig);
            this.context = kF.c_2.a(context);
            // The platform provider is also used at the handler, shared-preferences and
            // asset-manager steps, and nowhere else in the graph.
            this.networkClient = kF.a_2.a(LooperProvider.create(androidPlatformProvider, this.context));
            this.applicationContext = kF.a_2.a(HandlerProvider.create(androidPlatformProvider, this.networkClient));
            this.httpClient = kF.a_2.a(EventBusFactory.create(this.applicationContext));
            this.deviceInfo = kF.a_2.a(StateHolder.create());
            // configSource is built from playerConfig alone. Together with deviceInfo on the line
            // above, it must exist before the StateReducer step that combines them.
            this.configSource = kF.a_2.a(PlayerSessionProvider.create(this.playerConfig));
            this.eventBus = kF.a_2.a(StateReducer.create(this.deviceInfo, this.configSource));
            this.playbackSession = kF.a_2.a(PlayerConfigProvider.create(
                this.context,
                this.playerConfig
            ));
            // Reads httpClient, so it cannot move above the EventBusFactory step. LicenseFactory,
            // ExoTrackProvider and AdsComponentFactory consume its result at the player level, and
            // PlaybackStatusBinder consumes it per playlist.
            this.networkStack = kF.a_2.a(DiagnosticsCollector.create(this.context, this.httpClient));
            this.castSession = kF.a_2.a(ScopeProviderSource.create());
            this.analyticsCollector = kF.c_2.a(licenseKeyHolder);
            // drmSession depends only on castSession. MediaSessionFactory in each playlist also
            // reads it.
            this.drmSession = kF.a_2.a(ScopeProvider2.create(this.castSession));
            // Every one of LicenseFactory's six inputs is assigned above. Its result, metrics, has
            // exactly one reader: AdsComponentFactory.
            this.metrics = kF.a_2.a(LicenseFactory.create(
                this.castSession,
                this.httpClient,
                this.analyticsCollector,
                this.playbackSession,
                this.networkStack,
                this.drmSession
            ));

            // eventHandle wraps the ChunkSourceFactory product built over eventBus. Each playlist
            // pairs it with its own repository through EventHandleBinder, and AdsComponentFactory
            // also receives it.
            this.eventHandle = kF.a_2.a(ChunkSourceFactory.create(this.eventBus));

            // systemInfo, built from playerConfig alone, feeds TrackSelectorFactory here and the
            // video and audio track factories in each playlist.
            this.systemInfo = kF.a_2.a(SelectionParametersProvider.create(this.playerConfig));

            // setAudioTrack holds the TrackSelectorFactory product. ExoPlayerFactory reads it, and
            // so do the playlist segment, track and low-latency factories and the source buffer,
            // video quality, subtitle and thumbnail rendering factories.
            this.setAudioTrack = kF.a_2.a(TrackSelectorFactory.create(
                this.context,
                this.systemInfo,
                this.playerConfig
            ));

            // remoteProgress, built with no inputs, goes into ExoPlayerFactory and later into the
            // progress trackers at the playlist and source scopes.
            this.remoteProgress = kF.a_2.a(ExoRendererProvider.create());

            // The analytics sink feeds AnalyticsBridgeFactory. That product, cacheConfig, then
            // feeds ExoTrackProvider. So these three lines must keep this order.
            this.analyticsSink = kF.a_2.a(AnalyticsSinkProvider.create());
            this.cacheConfig = kF.a_2.a(AnalyticsBridgeFactory.create(this.analyticsSink));

            // subtitleStyling is read by ExoPlayerFactory and, per playlist, by the video
            // selection and seek tracker factories.
            this.subtitleStyling = kF.a_2.a(ExoTrackProvider.create(this.castSession, this.cacheConfig, this.networkStack));
            this.uiState = kF.a_2.a(ContextConfigProvider.create(this.context, this.playerConfig));

            // Holds the caller's ExoPlayerConfig. When it is passed to ExoPlayerFactory it is cast
            // to kF.b_2, so the value kF.c_2.a returns must be of that type, or construction fails
            // with ClassCastException.
            this.settingsProvider = kF.c_2.a(exoPlayerConfig);
            // Needs ten inputs, all set above. It must therefore stay after the track selector,
            // renderer, analytics, track provider and context config steps. Its result is read at
            // all three lower scopes.
            this.sourceAssembly = kF.a_2.a(ExoPlayerFactory.create(
                this.context,
                this.eventBus,
                this.castSession,
                this.httpClient,
                this.setAudioTrack,
                this.remoteProgress,
                this.cacheConfig,
                this.subtitleStyling,
                this.uiState,
                (kF.b_2) this.settingsProvider
            ));

            // drmAdapter comes from TimerProvider and is read only by TimerFactory below.
            // TimerFactory's result, attachments, is read by AdsComponentFactory and by the
            // sessionEvents step near the end of this method.
            this.drmAdapter = kF.a_2.a(TimerProvider.create());
            this.attachments = kF.a_2.a(TimerFactory.create(this.httpClient, this.playbackSession, this.drmAdapter));

            // Needs sourceAssembly, so it must follow the ExoPlayerFactory step. Its result goes
            // only into AdsComponentFactory.
            this.playlistManager = kF.a_2.a(VelnoNixFactory.create(
                this.castSession,
                this.eventBus,
                this.httpClient,
                this.sourceAssembly
            ));

            // subtitleStore comes from DrmKeyProvider. AdsComponentFactory reads it, and so does
            // DrmSessionFactory at the end of this method.
            this.subtitleStore = kF.a_2.a(DrmKeyProvider.create());
            this.caption = kF.a_2.a(DrmLicenseFactory.create(this.context, this.httpClient));

            // These three steps form a chain: VrRendererProvider feeds VrSessionProvider, whose
            // result (textTrack) joins httpClient and caption in VrSurfaceFactory. Playlist-level
            // VrControllerFactory later reads caption, qualityLogic and textTrack again.
            this.cacheRepo = kF.a_2.a(VrRendererProvider.create());
            this.textTrack = kF.a_2.a(VrSessionProvider.create(this.cacheRepo));
            this.qualityLogic = kF.a_2.a(VrSurfaceFactory.create(this.httpClient, this.caption, this.textTrack));
            this.errorReporter = kF.a_2.a(PlaylistProvider.create(this.httpClient));
            this.sessionStore = kF.a_2.a(SessionStoreFactory.create(this.httpClient));
            this.audioConfig = kF.a_2.a(ComponentProvider2.create());

            // videoConfig feeds PlaybackControllerProvider. That product, playbackPipeline, is
            // read by AdsComponentFactory and by every MediaComponent's context-bound, ad
            // pipeline, playback pipeline, streaming and ads module steps.
            this.videoConfig = kF.a_2.a(PlaylistTrackerFactory.create(this.httpClient));
            this.playbackPipeline = kF.a_2.a(PlaybackControllerProvider.create(
                this.context,
                this.playerConfig,
                this.eventBus,
                this.videoConfig
            ));

            // cdnTracker and gateway, from the next two lines, both exist only to feed
            // MediaPlayerProvider. Its result, statsCollector, reaches AdsComponentFactory and
            // each playlist's scheduler.
            this.cdnTracker = kF.a_2.a(PlayerConfigDependentProvider.create(this.playerConfig));
            this.gateway = kF.a_2.a(AdsManagerFactory.create());
            this.statsCollector = kF.a_2.a(MediaPlayerProvider.create(
                this.context,
                this.httpClient,
                this.cdnTracker,
                this.gateway,
                this.playerConfig
            ));

            // adManager feeds CastContextProvider here, and later CastAdFactory,
            // CastPlayerConfigFactory and each source's SourceLoaderFactory.
            this.adManager = kF.a_2.a(ConfigHolderProvider.create());
            // mediaPipe, built from adManager and context, is shared by the cast session, cast
            // session manager and most playlist-level cast factories.
            this.mediaPipe = kF.a_2.a(CastContextProvider.create(this.adManager, this.context));
            this.castSessionManager = kF.a_2.a(CastSessionFactory.create(
                this.castSession,
                this.eventBus,
                this.httpClient,
                this.mediaPipe
            ));
            // audioRenderer and lifecycle are both built from applicationContext. lifecycle is
            // then an input of PlaybackControllerFactory below and of the playlist's cast remote
            // and cast playlist factories.
            this.audioRenderer = kF.a_2.a(CastHandlerFactory.create(this.applicationContext, this.httpClient));
            this.lifecycle = kF.a_2.a(EventSinkProvider.create(this.applicationContext));
            this.decoderPool = kF.a_2.a(PlaybackControllerFactory.create(this.eventBus, this.httpClient, this.lifecycle));

            // clockSync needs mediaPipe and decoderPool, so it must follow both. decoderPool has
            // no other reader.
            this.clockSync = kF.a_2.a(CastSessionManagerFactory.create(
                this.mediaPipe,
                this.decoderPool
            ));
            // Needs twenty-one inputs, and every one is assigned above this line. The steps after
            // it are not among those inputs. Those later fields are read by the playlist and
            // source scopes, which cannot exist until this constructor returns.
            this.playerInstance = kF.a_2.a(AdsComponentFactory.create(
                this.playerConfig,
                this.applicationContext,
                this.httpClient,
                this.eventBus,
                this.playbackSession,
                this.networkStack,
                this.metrics,
                this.eventHandle,
                this.sourceAssembly,
                this.attachments,
                this.playlistManager,
                this.subtitleStore,
                this.qualityLogic,
                this.errorReporter,
                this.sessionStore,
                this.audioConfig,
                this.playbackPipeline,
                this.statsCollector,
                this.castSessionManager,
                this.audioRenderer,
                this.clockSync
            ));

            // pauseFlag is read by each playlist's time-shift controller, video selection and
            // media session factories, and by none of the steps in this method.
            this.pauseFlag = kF.a_2.a(ErrorMapperProvider.create());
            // seekController is built from context. It is read by the playlist's VideoTrackFactory
            // and by each source's MetadataFactory.
            this.seekController = kF.a_2.a(ErrorReporterFactory.create(this.context));
            // The platform provider is used here and on the next line to build shared-preferences
            // and asset-manager providers. Their results go only to MediaSessionFactory
            // (offlineManager) and MetadataStoreFactory (keyStore).
            this.offlineManager = kF.a_2.a(SharedPreferencesProvider.create(androidPlatformProvider, this.context));
            this.keyStore = kF.a_2.a(AssetManagerProvider.create(androidPlatformProvider, this.context));
            // Reads attachments, assigned by the TimerFactory step above. Its only reader is
            // LoadControlFactory in each source.
            this.sessionEvents = kF.a_2.a(ChunkSourceFactoryProvider.create(this.attachments));
            this.licenseProvider = kF.a_2.a(DrmSourceProvider.create());
            // licenseProvider must be assigned on the line above before this call. The result,
            // bufferMonitor, is read only by BufferEventFactory in each SourceComponent.
            this.bufferMonitor = kF.a_2.a(DrmSessionFactory.create(
                this.subtitleStore,
                this.context,
                this.playbackSession,
                this.httpClient,
                this.licenseProvider
            ));
        }
    }

    /**
     * Playlist scope. Each PlaylistFactory.create call builds one, tied to its parent
     * PlayerComponent and to a new NetworkModule. Its fields are read by the SourceComponents and
     * MediaComponents created from it.
     */
    public static final class PlaylistComponent implements PlaylistSource {
        /**
         * Always this object. It is given to SourceFactory and SourceDependenciesFactory so the
         * child components can reach this playlist's fields.
         */
        private final PlaylistComponent self;
        private final PlayerComponent component;
        private QG.a_2 playlistConfig;
        private QG.a_2 playlistSource;
        private QG.a_2 playlistParser;
        private QG.a_2 playlistLoader;
        private QG.a_2 playlistRepo;
        private QG.a_2 playlistEvents;
        private QG.a_2 playlistSegments;
        private QG.a_2 playlistStats;
        private QG.a_2 playlistRetry;
        private QG.a_2 playlistController;
        private QG.a_2 playlistNetwork;
        private QG.a_2 playlistManifest;
        private QG.a_2 playlistReader;
        private QG.a_2 playlistPolicy;
        private QG.a_2 playlistSourceFactory;
        private QG.a_2 playlistSession;
        private QG.a_2 playlistCodec;
        private QG.a_2 playlistAdapter;
        private QG.a_2 subtitleTracks;
        private QG.a_2 videoTracks;
        private QG.a_2 audioTracks;
        private QG.a_2 adQueue;
        private QG.a_2 adConfig;
        private QG.a_2 adLoaderConfig;
        private QG.a_2 adLoaderBridge;
        private QG.a_2 adLoader;
        private QG.a_2 mediaComponentFactory;
        private QG.a_2 adScheduler;
        private QG.a_2 adNetwork;
        private QG.a_2 videoSelection;
        private QG.a_2 playbackStatus;
        private QG.a_2 playbackStatusBinder;
        private QG.a_2 sessionTracker;
        private QG.a_2 vrController;
        private QG.a_2 lowLatency;
        private QG.a_2 mediaSession;
        private QG.a_2 playlistTimeline;
        private QG.a_2 streamSource;
        private QG.a_2 castAds;
        private QG.a_2 castMediaQueue;
        private QG.a_2 castPlayerConfig;
        private QG.a_2 castPair;
        private QG.a_2 castQueue;
        private QG.a_2 castRemote;
        private QG.a_2 castPlayback;
        private QG.a_2 castPlayer;
        private QG.a_2 videoQualityController;
        private QG.a_2 playbackState;
        private QG.a_2 qualityEvents;
        private QG.a_2 qualityTransition;
        private QG.a_2 sourceTransition;
        private QG.a_2 scopedController;
        private QG.a_2 playlistState;
        private QG.a_2 eventHandleBinder;
        private QG.a_2 progressTracker;
        private QG.a_2 seekTracker;
        private QG.a_2 bufferTracker;
        private QG.a_2 trackSelection;
        private QG.a_2 subtitleSelection;
        private QG.a_2 playerSeeker;
        private QG.a_2 scopedProvider;
        private QG.a_2 castVideoTracks;
        private QG.a_2 castAudioTracks;
        private QG.a_2 castSource;
        private QG.a_2 castMediaClient;
        private QG.a_2 vrState;
        private QG.a_2 castComponents;
        private QG.a_2 castPlaylist;
        private QG.a_2 castSubtitles;
        private QG.a_2 castThumbnails;
        private QG.a_2 playlistModule;
        private QG.a_2 adTracking;
        private QG.a_2 galveZo;
        private QG.a_2 adPlayerState;
        private QG.a_2 adPlayerStateBinder;
        private QG.a_2 adPlayer;
        private QG.a_2 networkModule;
        private QG.a_2 adsManager;
        private QG.a_2 errorState;
        private QG.a_2 metadataParser;
        private QG.a_2 metadataEvents;

        /**
         * The component is stored before wire runs because wire reads the parent's fields through
         * it. Reversing these two lines would make the first parent field read fail with a
         * NullPointerException.
         */
        private PlaylistComponent(
            final PlayerComponent component,
            final NetworkModule networkModule,
            final PlaylistConfig playlistConfig
        ) {
            this.self = this;
            this.component = component;
            this.wire(networkModule, playlistConfig);
        }

        /**
         * Returns a new SourceFactory on each call. All sources it creates share this playlist and
         * its parent player.
         */
        @Override
        public LiveSourceFactory.Factory getSourceFactory() {
            return new SourceFactory(component, self);
        }

        /**
         * Returns whatever playlistLoader supplies, that is, the PlaylistSourceFactory product,
         * cast to SourceQueue. A different type would throw ClassCastException.
         */
        @Override
        public SourceQueue getTimeline() {
            return (SourceQueue) playlistLoader.get();
        }

        /**
         * Returns the product of the PlaylistModuleFactory step, which draws on most of the
         * playlist-scope fields built before it.
         */
        @Override
        public PlaylistModule getPlaylistModule() {
            return (PlaylistModule) playlistModule.get();
        }

        /**
         * Parent fields are always ready when this runs, but this component's own fields are not.
         * Each step may only read playlist fields assigned above it, for the same null-passing
         * reason as in the player's wire.
         */
        private void wire(
            final NetworkModule networkModule,
            final PlaylistConfig playlistConfig
        ) {
            // The caller's PlaylistConfig goes into PlaylistPlayerProvider, PlaylistSourceFactory
            // and PlaylistModuleFactory, and nowhere else.
            this.playlistConfig = kF.c_2.a(playlistConfig);
            this.playlistSource = kF.a_2.a(PlaylistPlayerProvider.create(
                this.component.playerConfig,
                this.playlistConfig
            ));
            // playlistParser binds the player's eventBus to this playlist's source. It is the
            // playlist field read most often. Each SourceComponent reads it for its state reducer
            // and buffer events, and each MediaComponent reads it for its GalveZo coordinator.
            this.playlistParser = kF.a_2.a(StateBinder.create(
                this.component.eventBus,
                this.playlistSource
            ));
            // The object behind playlistLoader is what getTimeline returns. It also feeds
            // playlistRepo and the playlist state and module factories.
            this.playlistLoader = kF.a_2.a(PlaylistSourceFactory.create(
                this.component.httpClient,
                this.playlistParser,
                this.playlistConfig,
                this.component.playerConfig
            ));
            // playlistRepo combines the parser and the loader. Many playlist factories take it,
            // and each source passes it to its state, track, thumbnail, metadata, media source,
            // buffer event and track registry factories.
            this.playlistRepo = kF.a_2.a(ComponentFactory.create(
                this.playlistParser,
                this.playlistLoader
            ));
            this.playlistEvents = kF.a_2.a(MediaLoaderProvider.create(
                this.component.eventBus,
                this.playlistRepo
            ));
            // playlistSegments needs playlistEvents, so it must follow MediaLoaderProvider. It
            // later feeds PlaylistStateFactory and PlaylistModuleFactory.
            this.playlistSegments = kF.a_2.a(ContextFactory.create(
                this.component.httpClient,
                this.component.context,
                this.component.playerConfig,
                this.playlistRepo,
                this.component.setAudioTrack,
                this.playlistEvents,
                this.component.sourceAssembly
            ));
            // Reads component.pauseFlag, which the player assigns near the end of its wire. This
            // is safe only because the player's constructor has finished before any
            // PlaylistComponent exists.
            this.playlistStats = kF.a_2.a(TimeShiftControllerFactory.create(
                this.playlistParser,
                this.component.sourceAssembly,
                this.component.pauseFlag,
                this.component.castSession,
                this.component.playerConfig,
                this.playlistRepo
            ));
            // A three-step chain: the retry policy feeds the retry controller, and the controller
            // then becomes one of PlaybackTimerFactory's inputs. playlistNetwork on the following
            // line depends only on sourceAssembly.
            this.playlistRetry = kF.a_2.a(RetryPolicyFactory.create(this.playlistRepo));
            this.playlistController = kF.a_2.a(RetryControllerFactory.create(this.playlistRetry));
            this.playlistNetwork = kF.a_2.a(LatencyProviderFactory.create(this.component.sourceAssembly));
            // playlistManifest needs the stats, retry controller and network fields above. It is
            // read by the reader, provider, low-latency, session tracker, ad and scoped provider
            // steps, and by each MediaComponent's GalveZo coordinator.
            this.playlistManifest = kF.a_2.a(PlaybackTimerFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.component.httpClient,
                this.component.playbackSession,
                this.component.sourceAssembly,
                this.playlistStats,
                this.playlistController,
                this.playlistNetwork,
                this.playlistRepo
            ));
            this.playlistReader = kF.a_2.a(PlaylistManifestFactory.create(
                this.playlistParser,
                this.playlistRepo,
                this.component.sourceAssembly
            ));
            this.playlistPolicy = kF.a_2.a(TimelineControllerFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.component.playerConfig,
                this.component.httpClient
            ));
            // Must follow PlaybackTimerFactory because it reads playlistManifest. Its result feeds
            // ScopedFactory, PlayerSeekerFactory and ScopedProviderFactory2.
            this.playlistSourceFactory = kF.a_2.a(ProviderFactory.create(
                this.playlistParser,
                this.playlistRepo,
                this.playlistManifest
            ));
            this.playlistSession = kF.a_2.a(PlaylistEventFactory.create(this.playlistParser));
            this.playlistCodec = kF.a_2.a(ScopedFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.component.httpClient,
                this.component.playbackSession,
                this.component.sourceAssembly,
                this.playlistRepo,
                this.playlistSourceFactory,
                this.playlistSession
            ));
            // playlistAdapter pairs the ScopedFactory product with playlistManifest. Several later
            // steps read it, including the low-latency, transition, state, cast playlist, ad
            // tracking and ad playback steps.
            this.playlistAdapter = kF.a_2.a(EventBridgeProvider.create(
                this.playlistCodec,
                this.playlistManifest
            ));
            this.subtitleTracks = kF.a_2.a(SubtitleTrackFactory.create(
                this.playlistParser,
                this.component.httpClient,
                this.component.sourceAssembly
            ));
            // VideoTrackFactory mixes playlist fields with late player fields such as
            // seekController and applicationContext. AudioTrackFactory below takes the same
            // inputs, except that it does not take seekController.
            this.videoTracks = kF.a_2.a(VideoTrackFactory.create(
                this.component.httpClient,
                this.component.seekController,
                this.playlistRepo,
                this.component.playbackSession,
                this.component.sourceAssembly,
                this.component.setAudioTrack,
                this.component.systemInfo,
                this.component.applicationContext
            ));
            this.audioTracks = kF.a_2.a(AudioTrackFactory.create(
                this.component.httpClient,
                this.playlistRepo,
                this.component.playbackSession,
                this.component.sourceAssembly,
                this.component.setAudioTrack,
                this.component.systemInfo,
                this.component.applicationContext
            ));
            // adQueue has no inputs. It is shared by the ad loader, the ad scheduler and the ad
            // player state. It is also read by every MediaComponent's streaming step.
            this.adQueue = kF.a_2.a(AdQueueProvider.create());
            // Ad configuration flows down a chain: AdConfigProvider reads playerConfig, its result
            // feeds AdLoaderConfigFactory, and that feeds AdConfigBridgeFactory. The bridge is
            // then given to both AdLoaderFactory and AdPlayerFactory.
            this.adConfig = kF.a_2.a(AdConfigProvider.create(this.component.playerConfig));
            this.adLoaderConfig = kF.a_2.a(AdLoaderConfigFactory.create(this.adConfig));
            this.adLoaderBridge = kF.a_2.a(AdConfigBridgeFactory.create(this.adLoaderConfig));
            this.adLoader = kF.a_2.a(AdLoaderFactory.create(
                this.component.castSession,
                this.adLoaderBridge,
                this.adQueue
            ));
            // Hands out a fresh media component on every call.
            this.mediaComponentFactory = new QG.a_2() {
                // Each get() builds a new SourceDependenciesFactory from the current component and
                // self. No MediaComponent exists until that factory's create() is called. A
                // MediaComponent reads adsManager, which is assigned near the end of this method,
                // so one created before this wire finishes would receive null for it.
                @Override
                public MediaComponentContract.Factory get() {
                    return new SourceDependenciesFactory(
                        PlaylistComponent.this.component,
                        PlaylistComponent.this.self
                    );
                }
            };
            // The scheduler receives mediaComponentFactory itself rather than a built component,
            // so it decides when MediaComponents are made. It also takes the player's audioConfig
            // and statsCollector.
            this.adScheduler = kF.a_2.a(PlaylistSchedulerFactory.create(
                this.component.httpClient,
                this.component.playerConfig,
                this.component.audioConfig,
                this.adQueue,
                this.adLoader,
                this.mediaComponentFactory,
                this.component.statsCollector
            ));
            this.adNetwork = kF.a_2.a(PlaylistNetworkFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.adScheduler
            ));
            // videoSelection depends only on player fields: subtitleStyling and pauseFlag.
            this.videoSelection = kF.a_2.a(VideoSelectionFactory.create(
                this.component.subtitleStyling,
                this.component.pauseFlag
            ));
            // PlaybackStatusBinder on the next step wraps this status together with networkStack,
            // sourceAssembly and playlistRepo. The binder, not this status, is what
            // LowLatencyFactory receives.
            this.playbackStatus = kF.a_2.a(PlaybackStatusFactory.create(
                this.component.castSession,
                this.component.sourceAssembly,
                this.component.httpClient,
                this.playlistRepo,
                this.playlistNetwork
            ));
            this.playbackStatusBinder = kF.a_2.a(PlaybackStatusBinder.create(
                this.component.networkStack,
                this.component.sourceAssembly,
                this.playbackStatus,
                this.playlistRepo
            ));
            // sessionTracker is built from playlistManifest. It feeds both LowLatencyFactory and
            // PlayerComponentProvider.
            this.sessionTracker = kF.a_2.a(SessionTrackerFactory.create(this.playlistManifest));
            this.vrController = kF.a_2.a(VrControllerFactory.create(
                this.component.httpClient,
                this.playlistRepo,
                this.component.caption,
                this.component.qualityLogic,
                this.component.textTrack
            ));
            // Needs nineteen inputs, including all three playlist track factories, both ad
            // scheduling steps and vrController. It must therefore follow every one of them. Its
            // result feeds CastPlaylistFactory and PlaylistModuleFactory.
            this.lowLatency = kF.a_2.a(LowLatencyFactory.create(
                this.playlistParser,
                this.component.httpClient,
                this.component.playbackSession,
                this.playlistManifest,
                this.playlistReader,
                this.playlistPolicy,
                this.playlistAdapter,
                this.subtitleTracks,
                this.videoTracks,
                this.audioTracks,
                this.adScheduler,
                this.adNetwork,
                this.videoSelection,
                this.playbackStatusBinder,
                this.sessionTracker,
                this.vrController,
                this.component.qualityLogic,
                this.component.setAudioTrack,
                this.component.sourceAssembly
            ));
            // This is the only playlist step that takes the player's analyticsCollector, which
            // holds the license key holder. It also takes offlineManager, drmSession and
            // pauseFlag.
            this.mediaSession = kF.a_2.a(MediaSessionFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.component.httpClient,
                this.component.analyticsCollector,
                this.component.playbackSession,
                this.component.offlineManager,
                this.component.drmSession,
                this.component.pauseFlag
            ));
            // playlistTimeline is read by PairFactory below. Each SourceComponent passes that
            // pair, castPair, to its SourceModuleFactory.
            this.playlistTimeline = kF.a_2.a(PlaylistTimelineFactory.create(
                this.playlistParser,
                this.component.sourceAssembly,
                this.component.httpClient,
                this.playlistRepo
            ));
            this.streamSource = kF.a_2.a(StreamFactory.create(
                this.playlistParser,
                this.component.httpClient,
                this.component.sourceAssembly
            ));
            // The cast chain starts here. CastAdFactory and CastMediaQueueFactory feed
            // CastPlayerConfigFactory. The media queue also feeds CastQueueBinder and
            // CastPlaybackFactory, so these steps must keep this order.
            this.castAds = kF.a_2.a(CastAdFactory.create(
                this.component.adManager,
                this.component.castSession,
                this.component.httpClient
            ));
            this.castMediaQueue = kF.a_2.a(CastMediaQueueFactory.create(
                this.component.mediaPipe,
                this.playlistRepo,
                this.component.eventBus,
                this.component.castSession
            ));
            this.castPlayerConfig = kF.a_2.a(CastPlayerConfigFactory.create(
                this.component.playerConfig,
                this.component.adManager,
                this.playlistRepo,
                this.component.mediaPipe,
                this.castAds,
                this.castMediaQueue
            ));
            // castPair is read by CastQueueBinder, PlayerComponentProvider and each source's
            // SourceModuleFactory.
            this.castPair = kF.a_2.a(PairFactory.create(this.component.httpClient, this.playlistTimeline));
            this.castQueue = kF.a_2.a(CastQueueBinder.create(this.castMediaQueue, this.castPair));
            this.castRemote = kF.a_2.a(CastRemoteFactory.create(
                this.component.mediaPipe,
                this.castQueue,
                this.component.lifecycle,
                this.component.httpClient,
                this.component.applicationContext
            ));
            // castPlayback needs castRemote and castMediaQueue. Many later steps take it: the
            // video quality controller, quality events, the cast track, source, media client,
            // subtitle and thumbnail factories, and PlayerComponentProvider.
            this.castPlayback = kF.a_2.a(CastPlaybackFactory.create(
                this.component.mediaPipe,
                this.component.applicationContext,
                this.component.httpClient,
                this.playlistRepo,
                this.castRemote,
                this.castMediaQueue
            ));
            this.castPlayer = kF.a_2.a(CastPlayerProvider.create(
                this.playlistParser,
                this.playlistRepo,
                this.castPlayerConfig,
                this.component.mediaPipe,
                this.castPlayback,
                this.component.applicationContext,
                this.component.httpClient,
                this.component.playbackSession
            ));
            this.videoQualityController = kF.a_2.a(VideoQualityControllerFactory.create(
                this.castPlayback,
                this.component.httpClient,
                this.component.playbackSession
            ));
            // playbackState combines castPlayer and videoQualityController. It is read by the
            // source transition, playlist state and PlayerComponentProvider steps.
            this.playbackState = kF.a_2.a(PlaybackStateProvider.create(this.castPlayer, this.videoQualityController));
            this.qualityEvents = kF.a_2.a(QualityEventFactory.create(this.castPlayback));
            // qualityTransition needs playlistReader and qualityEvents. SourceTransitionFactory,
            // ScopedControllerFactory and PlaylistModuleFactory all read it, so it must come
            // before them.
            this.qualityTransition = kF.a_2.a(QualityTransitionFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.playlistReader,
                this.qualityEvents
            ));
            this.sourceTransition = kF.a_2.a(SourceTransitionFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.component.httpClient,
                this.playlistAdapter,
                this.playbackState,
                this.qualityTransition
            ));
            this.scopedController = kF.a_2.a(ScopedControllerFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.component.httpClient,
                this.playlistRepo,
                this.component.sourceAssembly,
                this.qualityTransition
            ));
            // PlaylistStateFactory reads playbackState and castPlayerConfig, so the cast steps
            // above must run first. Its result feeds CastPlaylistFactory and
            // PlaylistModuleFactory.
            this.playlistState = kF.a_2.a(PlaylistStateFactory.create(
                this.playlistParser,
                this.playlistLoader,
                this.playlistRepo,
                this.component.httpClient,
                this.playlistSegments,
                this.castPlayerConfig,
                this.playlistAdapter,
                this.playbackState
            ));
            // Pairs this playlist's repository with the player-wide eventHandle. The player's
            // value is therefore shared by every playlist's binder.
            this.eventHandleBinder = kF.a_2.a(EventHandleBinder.create(this.playlistRepo, this.component.eventHandle));
            this.progressTracker = kF.a_2.a(ProgressTrackerFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.component.remoteProgress
            ));
            this.seekTracker = kF.a_2.a(SeekTrackerFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.component.httpClient,
                this.playlistRepo,
                this.component.sourceAssembly,
                this.component.subtitleStyling
            ));
            this.bufferTracker = kF.a_2.a(BufferTrackerFactory.create(
                this.playlistParser,
                this.playlistRepo,
                this.component.sourceAssembly
            ));
            this.trackSelection = kF.a_2.a(TrackSelectionFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.playlistRepo,
                this.component.httpClient,
                this.component.sourceAssembly
            ));
            this.subtitleSelection = kF.a_2.a(SubtitleSelectionFactory.create(
                this.playlistParser,
                this.component.castSession,
                this.subtitleTracks
            ));
            // playerSeeker reads playlistSourceFactory and playerConfig. Its only reader is
            // ScopedProviderFactory2 on the next step.
            this.playerSeeker = kF.a_2.a(PlayerSeekerFactory.create(this.playlistSourceFactory, this.component.playerConfig));
            this.scopedProvider = kF.a_2.a(ScopedProviderFactory2.create(
                this.playlistParser,
                this.playlistRepo,
                this.component.castSession,
                this.playlistSourceFactory,
                this.playlistStats,
                this.playlistManifest,
                this.playerSeeker
            ));
            this.castVideoTracks = kF.a_2.a(CastVideoTrackFactory.create(
                this.castPlayback,
                this.component.httpClient,
                this.playlistRepo
            ));
            this.castAudioTracks = kF.a_2.a(CastAudioTrackFactory.create(
                this.castPlayback,
                this.component.httpClient,
                this.playlistRepo
            ));
            this.castSource = kF.a_2.a(CastSourceFactory.create(this.playlistParser, this.castPlayback));
            this.castMediaClient = kF.a_2.a(CastMediaClientFactory.create(this.playlistParser, this.castPlayback));
            this.vrState = kF.a_2.a(VrStateProvider.create());
            // Needs seventeen inputs, including the cast track, source and media client factories
            // built just above, plus sessionTracker, vrState, castPair, castMediaQueue and
            // castRemote.
            this.castComponents = kF.a_2.a(PlayerComponentProvider.create(
                this.playlistParser,
                this.component.mediaPipe,
                this.castPlayback,
                this.component.httpClient,
                this.component.playbackSession,
                this.videoQualityController,
                this.qualityEvents,
                this.playbackState,
                this.castVideoTracks,
                this.castAudioTracks,
                this.castSource,
                this.castMediaClient,
                this.sessionTracker,
                this.vrState,
                this.castPair,
                this.castMediaQueue,
                this.castRemote
            ));
            // Takes lowLatency, playlistState and castComponents, so it must follow all three. Its
            // result feeds PlaylistModuleFactory only.
            this.castPlaylist = kF.a_2.a(CastPlaylistFactory.create(
                this.playlistParser,
                this.component.httpClient,
                this.playlistRepo,
                this.playlistState,
                this.playlistAdapter,
                this.lowLatency,
                this.castPlayerConfig,
                this.castComponents,
                this.component.lifecycle
            ));
            this.castSubtitles = kF.a_2.a(CastSubtitleFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.castPlayback
            ));
            this.castThumbnails = kF.a_2.a(CastThumbnailFactory.create(
                this.component.castSession,
                this.playlistParser,
                this.castPlayback
            ));
            // Needs twenty-seven inputs, and every one is assigned above. This is the object
            // getPlaylistModule returns. The ad and metadata steps after it are not among its
            // inputs.
            this.playlistModule = kF.a_2.a(PlaylistModuleFactory.create(
                this.playlistConfig,
                this.playlistParser,
                this.component.httpClient,
                this.playlistLoader,
                this.playlistRepo,
                this.playlistSegments,
                this.lowLatency,
                this.mediaSession,
                this.playlistTimeline,
                this.streamSource,
                this.sourceTransition,
                this.scopedController,
                this.playlistState,
                this.eventHandleBinder,
                this.progressTracker,
                this.seekTracker,
                this.bufferTracker,
                this.trackSelection,
                this.subtitleSelection,
                this.qualityTransition,
                this.scopedProvider,
                this.component.audioRenderer,
                this.castPlayerConfig,
                this.castComponents,
                this.castPlaylist,
                this.castSubtitles,
                this.castThumbnails
            ));
            // adTracking is built from the manifest, parser and adapter plus applicationContext
            // and playerConfig. Its only reader is AdSchedulerProvider.
            this.adTracking = kF.a_2.a(AdTrackingFactory.create(
                this.component.httpClient,
                this.playlistManifest,
                this.playlistParser,
                this.component.castSession,
                this.playlistAdapter,
                this.component.applicationContext,
                this.component.playerConfig
            ));
            // galveZo holds the AdPlaybackFactory product. AdPlayerFactory reads it and nothing
            // else does.
            this.galveZo = kF.a_2.a(AdPlaybackFactory.create(
                this.playlistParser,
                this.component.httpClient,
                this.playlistManifest,
                this.playlistAdapter
            ));
            // The ad player state reads adQueue. Its binder on the next line is what
            // AdPlayerFactory receives.
            this.adPlayerState = kF.a_2.a(AdPlayerStateFactory.create(this.adQueue, this.component.httpClient));
            this.adPlayerStateBinder = kF.a_2.a(AdPlayerStateBinder.create(this.adPlayerState));
            this.adPlayer = kF.a_2.a(AdPlayerFactory.create(
                this.component.castSession,
                this.playlistManifest,
                this.component.httpClient,
                this.galveZo,
                this.playlistParser,
                this.adLoaderBridge,
                this.adQueue,
                this.component.playerConfig,
                this.adPlayerStateBinder
            ));
            // Not cached: a new instance is obtained on every lookup.
            this.networkModule = NetworkModuleProvider.create(networkModule);
            // adsManager depends on adTracking, adPlayer and networkModule, so it must follow
            // them. Each MediaComponent reads it three times, and no step in this playlist's wire
            // does.
            this.adsManager = kF.a_2.a(AdSchedulerProvider.create(
                this.component.httpClient,
                this.adTracking,
                this.adPlayer,
                this.networkModule
            ));
            // errorState has no inputs. Each SourceComponent reads it for its live controller,
            // metadata and time-shift state factories.
            this.errorState = kF.a_2.a(ErrorStateProvider.create());
            this.metadataParser = kF.a_2.a(MetadataParserProvider.create());
            // metadataEvents is built from metadataParser. Its only reader is each source's
            // MetadataFactory.
            this.metadataEvents = kF.a_2.a(MetadataEventFactory.create(this.metadataParser));
        }
    }

    /**
     * Per-source scope, built by SourceFactory.create for one source id. It reads fields from both
     * its PlayerComponent and its PlaylistComponent, and getSourceModule exposes the final
     * product.
     */
    public static final class SourceComponent implements LiveSourceFactory {
        private final SourceComponent self;
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;
        private QG.a_2 sourceId;
        private QG.a_2 sourceIdHolder;
        private QG.a_2 sourceState;
        private QG.a_2 sourceConfig;
        private QG.a_2 scopedHttpClient;
        private QG.a_2 sourceControls;
        private QG.a_2 sourceStateHolder;
        private QG.a_2 trackIds;
        private QG.a_2 sourceDiagnostics;
        private QG.a_2 videoTracks;
        private QG.a_2 trackOrder;
        private QG.a_2 subtitleTracks;
        private QG.a_2 audioTracks;
        private QG.a_2 thumbnailParser;
        private QG.a_2 thumbnails;
        private QG.a_2 tracks;
        private QG.a_2 bufferConfig;
        private QG.a_2 sourceBuffer;
        private QG.a_2 sourceLoader;
        private QG.a_2 trackEvents;
        private QG.a_2 bufferController;
        private QG.a_2 metadataDecoder;
        private QG.a_2 metadataStore;
        private QG.a_2 liveLogger;
        private QG.a_2 liveEdge;
        private QG.a_2 liveEdgeController;
        private QG.a_2 liveController;
        private QG.a_2 dashModule;
        private QG.a_2 dashChunks;
        private QG.a_2 metadata;
        private QG.a_2 sharedDependencies;
        private QG.a_2 timeShiftDependencies;
        private QG.a_2 seekDependencies;
        private QG.a_2 dependencyBundle;
        private QG.a_2 loadingEvents;
        private QG.a_2 liveConfig;
        private QG.a_2 loadControl;
        private QG.a_2 configSingleton;
        private QG.a_2 loadErrorHandler;
        private QG.a_2 trackSelector;
        private QG.a_2 exoSourceConfig;
        private QG.a_2 playerConfigSource;
        private QG.a_2 mediaSource;
        private QG.a_2 videoSelectionSource;
        private QG.a_2 seekHandler;
        private QG.a_2 seekEvents;
        private QG.a_2 timeShiftState;
        private QG.a_2 timeShiftWindow;
        private QG.a_2 timeShiftRange;
        private QG.a_2 timeShift;
        private QG.a_2 syncController;
        private QG.a_2 drmSource;
        private QG.a_2 bufferEvents;
        private QG.a_2 sourceProgress;
        private QG.a_2 sourceProgressBinder;
        private QG.a_2 trackState;
        private QG.a_2 trackSwitcher;
        private QG.a_2 videoQuality;
        private QG.a_2 subtitleSelection;
        private QG.a_2 subtitleRendering;
        private QG.a_2 subtitleEvents;
        private QG.a_2 thumbnailSelection;
        private QG.a_2 thumbnailEvents;
        private QG.a_2 thumbnailRendering;
        private QG.a_2 audioEvents;
        private QG.a_2 trackRegistry;
        private QG.a_2 sourceModule;

        /**
         * Both parents are stored before wire runs because nearly every step in wire reads one of
         * them.
         */
        private SourceComponent(
            final PlayerComponent playerComponent,
            final PlaylistComponent playlistComponent,
            final String sourceId,
            final SourceScope sourceScope,
            final SourceLiveConfig liveConfig
        ) {
            this.self = this;
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
            this.wire(sourceId, sourceScope, liveConfig);
        }

        /**
         * Returns the SourceModuleFactory product. Its cast throws ClassCastException if that
         * object is not a SourceModule.
         */
        @Override
        public SourceModule getSourceModule() {
            return (SourceModule) sourceModule.get();
        }

        /**
         * The player and playlist fields are complete when this runs. Only this source's own
         * fields need to follow their inputs.
         */
        private void wire(
            final String sourceId,
            final SourceScope sourceScope,
            final SourceLiveConfig liveConfig
        ) {
            // The source id, scope and live config (the last at the liveConfig step) enter through
            // kF.c_2.a. Everything else here is built by a provider.
            this.sourceId = kF.c_2.a(sourceId);
            this.sourceIdHolder = kF.a_2.a(SourceIdFactory.create(this.sourceId));
            // sourceState ties the playlist's parser to this source's id holder. Almost every
            // source-level step reads it.
            this.sourceState = kF.a_2.a(SourceStateReducer.create(this.playlistComponent.playlistParser, this.sourceIdHolder));
            this.sourceConfig = kF.c_2.a(sourceScope);
            // scopedHttpClient is built from this source's scope and the player's httpClient. Most
            // source steps take it in place of the player-wide one.
            this.scopedHttpClient = kF.a_2.a(TrackSelectorProvider.create(this.sourceConfig, this.playerComponent.httpClient));
            this.sourceControls = kF.a_2.a(SourceControllerFactory.create(
                this.playerComponent.castSession,
                this.sourceState,
                this.scopedHttpClient
            ));
            // sourceStateHolder needs sourceState, scopedHttpClient and the playlist repository,
            // so it must follow all three. Its only reader is BufferControllerFactory.
            this.sourceStateHolder = kF.a_2.a(SourceStateFactory.create(
                this.sourceId,
                this.scopedHttpClient,
                this.sourceState,
                this.playlistComponent.playlistRepo
            ));
            // trackIds is built from the player's playbackSession. It is shared by the source
            // video and audio track factories.
            this.trackIds = kF.a_2.a(TrackIdFactory.create(this.playerComponent.playbackSession));
            this.sourceDiagnostics = kF.a_2.a(SourceDiagnosticsFactory.create(this.playerComponent.context, this.scopedHttpClient));
            this.videoTracks = kF.a_2.a(SourceVideoTrackFactory.create(
                this.sourceId,
                this.playlistComponent.playlistRepo,
                this.trackIds,
                this.sourceDiagnostics
            ));
            this.trackOrder = kF.a_2.a(TrackOrderProvider.create());
            this.subtitleTracks = kF.a_2.a(SourceSubtitleTrackFactory.create(
                this.playerComponent.playerConfig,
                this.sourceId,
                this.playlistComponent.playlistRepo,
                this.trackOrder
            ));
            this.audioTracks = kF.a_2.a(SourceAudioTrackFactory.create(
                this.sourceId,
                this.playlistComponent.playlistRepo,
                this.trackIds,
                this.sourceDiagnostics
            ));
            // thumbnailParser has no inputs. It is read by SourceThumbnailFactory,
            // TrackEventFactory and SourceModuleFactory.
            this.thumbnailParser = kF.a_2.a(ThumbnailParserProvider.create());
            // Takes the source's audio tracks as an input, so it must follow
            // SourceAudioTrackFactory. Its result feeds SourceTrackFactory.
            this.thumbnails = kF.a_2.a(SourceThumbnailFactory.create(
                this.sourceId,
                this.playlistComponent.playlistRepo,
                this.audioTracks,
                this.sourceDiagnostics,
                this.thumbnailParser
            ));
            // tracks gathers the video, subtitle and thumbnail steps. BufferControllerFactory and
            // TrackSwitchFactory both read it.
            this.tracks = kF.a_2.a(SourceTrackFactory.create(
                this.sourceId,
                this.sourceState,
                this.videoTracks,
                this.subtitleTracks,
                this.thumbnails,
                this.scopedHttpClient
            ));
            // bufferConfig is read by SourceBufferFactory, LoadControlFactory and
            // SourceModuleFactory.
            this.bufferConfig = kF.a_2.a(BufferConfigFactory.create(this.playerComponent.playbackSession));
            this.sourceBuffer = kF.a_2.a(SourceBufferFactory.create(this.sourceId, this.sourceState, this.bufferConfig));
            // sourceLoader reads the player's adManager alongside this source's buffer and scoped
            // client. It feeds BufferControllerFactory.
            this.sourceLoader = kF.a_2.a(SourceLoaderFactory.create(
                this.sourceId,
                this.sourceState,
                this.playerComponent.castSession,
                this.sourceBuffer,
                this.playerComponent.sourceAssembly,
                this.scopedHttpClient,
                this.playerComponent.adManager
            ));
            this.trackEvents = kF.a_2.a(TrackEventFactory.create(this.sourceId, this.sourceState, this.thumbnailParser));
            // Needs ten inputs, including sourceStateHolder, tracks, sourceLoader and trackEvents.
            // It is read by MediaSourceFactory and SourceModuleFactory.
            this.bufferController = kF.a_2.a(BufferControllerFactory.create(
                this.sourceId,
                this.playerComponent.castSession,
                this.sourceState,
                this.playerComponent.sourceAssembly,
                this.sourceStateHolder,
                this.tracks,
                this.sourceLoader,
                this.trackEvents,
                this.playerComponent.setAudioTrack,
                this.scopedHttpClient
            ));
            this.metadataDecoder = kF.a_2.a(MetadataDecoderProvider.create());
            // The metadata store takes the player's keyStore, which is the asset-manager provider.
            // The live edge controller and live controller both read the store.
            this.metadataStore = kF.a_2.a(MetadataStoreFactory.create(this.playerComponent.keyStore, this.playerComponent.castSession));
            // liveLogger feeds LiveEdgeProvider. Its result and the metadata store together form
            // liveEdgeController.
            this.liveLogger = kF.a_2.a(LoggerProvider.create());
            this.liveEdge = kF.a_2.a(LiveEdgeProvider.create(this.liveLogger));
            this.liveEdgeController = kF.a_2.a(LiveEdgeFactory.create(this.metadataStore, this.liveEdge, this.sourceDiagnostics));
            this.liveController = kF.a_2.a(LiveControllerFactory.create(
                this.playerComponent.castSession,
                this.metadataStore,
                this.sourceDiagnostics,
                this.playlistComponent.errorState
            ));
            this.dashModule = kF.a_2.a(DashModuleProvider.create());
            this.dashChunks = kF.a_2.a(DashChunkFactory.create(this.dashModule));
            // Needs fifteen inputs drawn from all three scopes, including the playlist's
            // metadataEvents and errorState and this source's dash chunks and live controllers.
            this.metadata = kF.a_2.a(MetadataFactory.create(
                this.sourceId,
                this.playerComponent.castSession,
                this.sourceState,
                this.scopedHttpClient,
                this.playlistComponent.playlistRepo,
                this.playerComponent.playerConfig,
                this.playerComponent.sourceAssembly,
                this.playerComponent.seekController,
                this.sourceDiagnostics,
                this.metadataDecoder,
                this.liveEdgeController,
                this.liveController,
                this.playlistComponent.metadataEvents,
                this.playlistComponent.errorState,
                this.dashChunks
            ));
            // The three dependency providers are both combined into dependencyBundle and passed
            // individually: seekDependencies to SeekHandlerFactory, sharedDependencies to
            // SeekEventFactory, and timeShiftDependencies to TimeShiftFactory.
            this.sharedDependencies = kF.a_2.a(SharedDependencyProviderC.create());
            this.timeShiftDependencies = kF.a_2.a(TimeShiftDependencyProvider.create());
            this.seekDependencies = kF.a_2.a(SeekDependencyProvider.create());
            this.dependencyBundle = kF.a_2.a(DependencyBundleProvider.create(
                this.sharedDependencies,
                this.timeShiftDependencies,
                this.seekDependencies
            ));
            // loadingEvents reads the player's uiState, the ContextConfigProvider product. It
            // feeds MediaSourceFactory.
            this.loadingEvents = kF.a_2.a(LoadingEventFactory.create(
                this.playerComponent.context,
                this.playerComponent.playerConfig,
                this.playerComponent.uiState
            ));
            this.liveConfig = kF.c_2.a(liveConfig);
            // LoadControlFactory combines the live config with the player's sessionEvents and this
            // source's buffer config, dash module and scoped client.
            this.loadControl = kF.a_2.a(LoadControlFactory.create(
                this.playerComponent.playbackSession,
                this.liveConfig,
                this.playerComponent.sessionEvents,
                this.bufferConfig,
                this.dashModule,
                this.scopedHttpClient
            ));
            this.configSingleton = kF.a_2.a(ConfigSingletonProvider.create());
            // loadErrorHandler needs sourceDiagnostics, sourceAssembly and configSingleton. Its
            // only reader is MediaSourceFactory.
            this.loadErrorHandler = kF.a_2.a(LoadErrorFactory.create(
                this.sourceDiagnostics,
                this.playerComponent.sourceAssembly,
                this.configSingleton
            ));
            this.trackSelector = kF.a_2.a(TrackSelectorBinder.create(this.sourceId, this.sourceState, this.scopedHttpClient));
            this.exoSourceConfig = kF.a_2.a(ExoSourceConfigFactory.create(this.playerComponent.playerConfig));
            this.playerConfigSource = kF.a_2.a(PlayerConfigSourceProvider.create(this.playerComponent.playerConfig));
            // Needs twelve inputs. These include the buffer controller, loading events, load
            // control, load error handler, track selector and both config sources, all built
            // above.
            this.mediaSource = kF.a_2.a(MediaSourceFactory.create(
                this.sourceId,
                this.playerComponent.playerConfig,
                this.playerComponent.applicationContext,
                this.playlistComponent.playlistRepo,
                this.bufferController,
                this.loadingEvents,
                this.loadControl,
                this.loadErrorHandler,
                this.trackSelector,
                this.exoSourceConfig,
                this.playerConfigSource,
                this.sourceState
            ));
            this.videoSelectionSource = kF.a_2.a(SourceVideoSelectionFactory.create(
                this.playerComponent.castSession,
                this.sourceState,
                this.scopedHttpClient
            ));
            this.seekHandler = kF.a_2.a(SeekHandlerFactory.create(
                this.playerComponent.castSession,
                this.sourceId,
                this.sourceState,
                this.scopedHttpClient,
                this.playerComponent.sourceAssembly,
                this.seekDependencies
            ));
            this.seekEvents = kF.a_2.a(SeekEventFactory.create(
                this.sourceId,
                this.playerComponent.castSession,
                this.sourceState,
                this.scopedHttpClient,
                this.playerComponent.sourceAssembly,
                this.sharedDependencies
            ));
            // Time-shift setup is a chain: the playlist's errorState feeds the time-shift state,
            // which with the window forms the range, and the range then goes into
            // TimeShiftFactory.
            this.timeShiftState = kF.a_2.a(TimeShiftStateFactory.create(this.playlistComponent.errorState));
            this.timeShiftWindow = kF.a_2.a(TimeShiftWindowProvider.create());
            this.timeShiftRange = kF.a_2.a(TimeShiftRangeFactory.create(this.timeShiftState, this.timeShiftWindow));
            this.timeShift = kF.a_2.a(TimeShiftFactory.create(
                this.sourceId,
                this.playerComponent.castSession,
                this.sourceState,
                this.scopedHttpClient,
                this.playerComponent.sourceAssembly,
                this.timeShiftDependencies,
                this.timeShiftRange,
                this.sourceDiagnostics
            ));
            this.syncController = kF.a_2.a(SyncControllerFactory.create(
                this.sourceId,
                this.sourceState,
                this.scopedHttpClient,
                this.playerComponent.sourceAssembly
            ));
            this.drmSource = kF.a_2.a(SourceDrmFactory.create(
                this.sourceId,
                this.playerComponent.castSession,
                this.sourceState,
                this.scopedHttpClient,
                this.playerComponent.sourceAssembly
            ));
            // This is the only step that reads the player's bufferMonitor, the DrmSessionFactory
            // product. It also reads the playlist's parser and repository.
            this.bufferEvents = kF.a_2.a(BufferEventFactory.create(
                this.sourceId,
                this.playerComponent.playerConfig,
                this.playlistComponent.playlistParser,
                this.playlistComponent.playlistRepo,
                this.playerComponent.bufferMonitor,
                this.scopedHttpClient
            ));
            // sourceProgress uses the player's remoteProgress. SourceProgressBinder on the next
            // line wraps it, and that binder is what SourceModuleFactory receives.
            this.sourceProgress = kF.a_2.a(SourceProgressFactory.create(
                this.sourceId,
                this.sourceState,
                this.playerComponent.remoteProgress
            ));
            this.sourceProgressBinder = kF.a_2.a(SourceProgressBinder.create(this.sourceState, this.sourceProgress));
            this.trackState = kF.a_2.a(TrackStateFactory.create(this.sourceId, this.sourceState));
            this.trackSwitcher = kF.a_2.a(TrackSwitchFactory.create(
                this.sourceId,
                this.sourceState,
                this.tracks,
                this.playerComponent.sourceAssembly
            ));
            this.videoQuality = kF.a_2.a(VideoQualityFactory.create(
                this.sourceState,
                this.scopedHttpClient,
                this.playerComponent.setAudioTrack,
                this.playerComponent.castSession
            ));
            this.subtitleSelection = kF.a_2.a(SourceSubtitleSelectionFactory.create(
                this.playerComponent.castSession,
                this.sourceState,
                this.scopedHttpClient
            ));
            this.subtitleRendering = kF.a_2.a(SubtitleRenderingFactory.create(
                this.sourceState,
                this.scopedHttpClient,
                this.playerComponent.setAudioTrack,
                this.playerComponent.castSession
            ));
            this.subtitleEvents = kF.a_2.a(SubtitleEventFactory.create(
                this.sourceId,
                this.sourceState,
                this.playerComponent.castSession
            ));
            this.thumbnailSelection = kF.a_2.a(ThumbnailSelectionFactory.create(
                this.playerComponent.castSession,
                this.sourceState,
                this.scopedHttpClient
            ));
            this.thumbnailEvents = kF.a_2.a(ThumbnailEventFactory.create(
                this.playerComponent.castSession,
                this.sourceState,
                this.scopedHttpClient
            ));
            this.thumbnailRendering = kF.a_2.a(ThumbnailRenderingFactory.create(
                this.sourceState,
                this.playerComponent.setAudioTrack,
                this.playerComponent.castSession
            ));
            this.audioEvents = kF.a_2.a(AudioEventFactory.create(
                this.sourceId,
                this.sourceState,
                this.playerComponent.castSession
            ));
            // trackRegistry takes the playlist repository and sourceAssembly alongside this
            // source's state and scoped client.
            this.trackRegistry = kF.a_2.a(TrackRegistryFactory.create(
                this.sourceId,
                this.playerComponent.castSession,
                this.playlistComponent.playlistRepo,
                this.sourceState,
                this.scopedHttpClient,
                this.playerComponent.sourceAssembly
            ));
            // Needs thirty-two inputs and must stay last, since it reads nearly every source field
            // plus the playlist's castPair and the player's sourceAssembly.
            this.sourceModule = kF.a_2.a(SourceModuleFactory.create(
                this.playerComponent.sourceAssembly,
                this.sourceState,
                this.playlistComponent.castPair,
                this.sourceControls,
                this.bufferController,
                this.metadata,
                this.dependencyBundle,
                this.mediaSource,
                this.videoSelectionSource,
                this.seekHandler,
                this.seekEvents,
                this.timeShift,
                this.syncController,
                this.drmSource,
                this.bufferEvents,
                this.bufferConfig,
                this.sourceProgressBinder,
                this.trackSelector,
                this.trackState,
                this.trackSwitcher,
                this.videoQuality,
                this.subtitleSelection,
                this.subtitleRendering,
                this.subtitleEvents,
                this.thumbnailParser,
                this.thumbnailSelection,
                this.thumbnailEvents,
                this.thumbnailRendering,
                this.audioEvents,
                this.sourceDiagnostics,
                this.trackRegistry,
                this.liveConfig
            ));
        }
    }

    /**
     * Ad-handling scope. Each SourceDependenciesFactory.create call builds a new one. It reads the
     * player's playback pipeline, audio config and other fields, and the playlist's adsManager,
     * adQueue, manifest and parser.
     */
    public static final class MediaComponent implements MediaComponentContract {
        private final MediaComponent self;
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;
        private QG.a_2 contextBound;
        private QG.a_2 adPipeline;
        private QG.a_2 adsHttp;
        private QG.a_2 pipeline;
        private QG.a_2 galveZo;
        private QG.a_2 streaming;
        private QG.a_2 adsModule;

        /**
         * Both parents are stored before wire, which reads them at every step. The playlist's
         * adsManager must already be assigned when this constructor runs.
         */
        private MediaComponent(
            final PlayerComponent playerComponent,
            final PlaylistComponent playlistComponent
        ) {
            this.self = this;
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
            this.wire();
        }

        /**
         * Returns the AdsModuleFactory product, cast to AdsModule.
         */
        @Override
        public AdsModule getAdsModule() {
            return (AdsModule) adsModule.get();
        }

        private void wire() {
            this.contextBound = kF.a_2.a(ContextBoundFactory.create(
                this.playerComponent.context,
                this.playerComponent.playbackPipeline,
                this.playerComponent.audioConfig
            ));
            // adPipeline and pipeline both combine playbackPipeline, httpClient and the playlist's
            // adsManager. pipeline also takes adsHttp, so the AdsHttpFactory step must come first.
            this.adPipeline = kF.a_2.a(AdPipelineFactory.create(
                this.playerComponent.playbackPipeline,
                this.playerComponent.httpClient,
                this.playlistComponent.adsManager
            ));
            this.adsHttp = kF.a_2.a(AdsHttpFactory.create(this.playerComponent.httpClient));
            this.pipeline = kF.a_2.a(PlaybackPipelineFactory.create(
                this.playerComponent.playbackPipeline,
                this.playerComponent.httpClient,
                this.playlistComponent.adsManager,
                this.adsHttp
            ));
            // The GalveZo coordinator needs both pipelines plus playlist and player fields. The
            // ads module step below reads it.
            this.galveZo = kF.a_2.a(GalveZoCoordinatorFactory.create(
                this.playlistComponent.playlistParser,
                this.playerComponent.httpClient,
                this.playerComponent.castSession,
                this.playerComponent.playerConfig,
                this.playlistComponent.playlistManifest,
                this.pipeline,
                this.adPipeline,
                this.playerComponent.audioConfig
            ));
            this.streaming = kF.a_2.a(StreamingFactory.create(
                this.playerComponent.playbackPipeline,
                this.playlistComponent.adQueue,
                this.playerComponent.audioConfig
            ));
            // Must be last, since it takes every field built above along with the playlist's
            // adsManager.
            this.adsModule = kF.a_2.a(AdsModuleFactory.create(
                this.playerComponent.playbackPipeline,
                this.contextBound,
                this.adPipeline,
                this.pipeline,
                this.galveZo,
                this.streaming,
                this.playlistComponent.adsManager
            ));
        }
    }

    /**
     * Builds SourceComponents for one playlist. Every source it creates shares the same player and
     * playlist components.
     */
    public static final class SourceFactory implements LiveSourceFactory.Factory {
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;

        private SourceFactory(
            final PlayerComponent playerComponent,
            final PlaylistComponent playlistComponent
        ) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
        }

        /**
         * Validates each argument through kF.d_2.a before building. A new SourceComponent is
         * created on every call, even for a source id used before.
         */
        @Override
        public LiveSourceFactory create(
            final String sourceId,
            final SourceScope sourceScope,
            final SourceLiveConfig liveConfig
        ) {
            kF.d_2.a(sourceId);
            kF.d_2.a(sourceScope);
            kF.d_2.a(liveConfig);
            return new SourceComponent(playerComponent, playlistComponent, sourceId, sourceScope, liveConfig);
        }
    }

    /**
     * Builds MediaComponents for one playlist. Only the playlist's mediaComponentFactory creates
     * instances of it.
     */
    public static final class SourceDependenciesFactory implements MediaComponentContract.Factory {
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;

        private SourceDependenciesFactory(
            final PlayerComponent playerComponent,
            final PlaylistComponent playlistComponent
        ) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
        }

        /**
         * Takes no arguments and checks nothing. Each call wires a new MediaComponent from the
         * stored parents.
         */
        @Override
        public MediaComponentContract create() {
            return new MediaComponent(playerComponent, playlistComponent);
        }
    }

    /**
     * Builds PlaylistComponents for one player. Only PlayerComponent.getPlaylistSourceFactory
     * creates it.
     */
    public static final class PlaylistFactory implements PlaylistSource.Factory {
        private final PlayerComponent component;

        private PlaylistFactory(final PlayerComponent component) {
            this.component = component;
        }

        @Override
        public PlaylistSource create(final PlaylistConfig playlistConfig) {
            // After checking the config, creates a new NetworkModule for each playlist. That
            // module reaches the graph only through NetworkModuleProvider and, from there,
            // adsManager.
            kF.d_2.a(playlistConfig);
            return new PlaylistComponent(component, new NetworkModule(), playlistConfig);
        }
    }
}
