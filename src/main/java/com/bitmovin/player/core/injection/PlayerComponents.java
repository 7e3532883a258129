/*
 * Wires the player's object graph as four nested scopes: the player core, one scope per playlist,
 * one per source inside a playlist, and one per ad session inside a playlist.
 * PlayerComponents.create() returns a factory whose create2 checks its four inputs and builds
 * PlayerCoreImpl. The playlist, source and ad-session scopes are reached through the factories
 * each parent scope hands out. Every scope fills its Provider fields in one initialize pass, and
 * most fields are wrapped in DoubleCheck, so an object is built lazily on its first get() and then
 * reused within that scope. Child scopes keep references to their parents and pass the parents'
 * Provider fields straight into their own factories. That is how one event emitter, one state
 * holder and one playback pipeline are shared by everything under a player.
 */
package com.bitmovin.player.core.injection;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.live.SourceLiveConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.adconfig.AdConfigParserFactory;
import com.bitmovin.player.core.adloading.AdLoaderServiceFactory;
import com.bitmovin.player.core.adplayback.AdPlaybackFactory;
import com.bitmovin.player.core.adregistry.AdRegistryFactory;
import com.bitmovin.player.core.adscheduling.AdBreakLoaderFactory;
import com.bitmovin.player.core.adscheduling.AdBreakPlayerFactory;
import com.bitmovin.player.core.adscheduling.AdBreakQueueFactory;
import com.bitmovin.player.core.adscheduling.AdBreakTrackerFactory;
import com.bitmovin.player.core.advertising.AdContainerFactory;
import com.bitmovin.player.core.advertising.AdEventBusFactory;
import com.bitmovin.player.core.advertising.AdHandlerFactory;
import com.bitmovin.player.core.advertising.AdSession;
import com.bitmovin.player.core.advertising.AdSessionFactory;
import com.bitmovin.player.core.advertising.AdStateFactory;
import com.bitmovin.player.core.advertising.CompositeAdPlayerFactory;
import com.bitmovin.player.core.analytics.AnalyticsSessionFactory;
import com.bitmovin.player.core.analytics.AnalyticsTrackerFactory;
import com.bitmovin.player.core.audio.AudioApiFactory;
import com.bitmovin.player.core.audio.AudioEventFactory;
import com.bitmovin.player.core.audio.AudioSelectionFactory;
import com.bitmovin.player.core.audio.AudioSelectorFactory;
import com.bitmovin.player.core.audio.AudioStateFactory;
import com.bitmovin.player.core.audio.AudioTrackListFactory;
import com.bitmovin.player.core.audio.AudioTracksFactory;
import com.bitmovin.player.core.playback2.BandwidthControllerFactory;
import com.bitmovin.player.core.bandwidth.BandwidthEstimatorFactory;
import com.bitmovin.player.core.bandwidth.BandwidthMeterFactory;
import com.bitmovin.player.core.bandwidth.BandwidthPolicyFactory;
import com.bitmovin.player.core.bitrate.BitrateControllerFactory;
import com.bitmovin.player.core.bitrate.BitrateEstimatorFactory;
import com.bitmovin.player.core.bitrate.BitrateHistoryFactory;
import com.bitmovin.player.core.bitrate.BitrateMeterFactory;
import com.bitmovin.player.core.buffer.BufferControllerFactory;
import com.bitmovin.player.core.buffer.BufferServiceFactory;
import com.bitmovin.player.core.caption.CaptionApiFactory;
import com.bitmovin.player.core.caption.CaptionEventFactory;
import com.bitmovin.player.core.caption.CaptionFormatFactory;
import com.bitmovin.player.core.caption.CaptionSelectorFactory;
import com.bitmovin.player.core.caption.CaptionStateFactory;
import com.bitmovin.player.core.caption.CaptionTracksFactory;
import com.bitmovin.player.core.cue.CueRendererFactory;
import com.bitmovin.player.core.diagnostics.DiagnosticsFactory;
import com.bitmovin.player.core.diagnostics.SourceDiagnosticsFactory;
import com.bitmovin.player.core.drm.DrmLicenseFactory;
import com.bitmovin.player.core.drm.DrmSessionFactory;
import com.bitmovin.player.core.event.EventDispatcherFactory;
import com.bitmovin.player.core.event.EventEmitterFactory;
import com.bitmovin.player.core.event.SourceEventEmitter;
import com.bitmovin.player.core.exoplayer.ExoPlaybackFactory;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerPipelineFactory;
import com.bitmovin.player.core.exoplayer.ExoRendererFactory;
import com.bitmovin.player.core.exoplayer.ExoSourceConfigFactory;
import com.bitmovin.player.core.factory.AdConfigProvider;
import com.bitmovin.player.core.factory.AdEventRelayProvider;
import com.bitmovin.player.core.factory.GalveZoControllerProvider;
import com.bitmovin.player.core.factory.GalveZoStateProvider;
import com.bitmovin.player.core.factory.AdSchedulerProvider;
import com.bitmovin.player.core.factory.AdUiProvider;
import com.bitmovin.player.core.factory.AdViewContainerProvider;
import com.bitmovin.player.core.factory.AndroidPlatformProvider;
import com.bitmovin.player.core.factory.BitrateConfigProvider;
import com.bitmovin.player.core.factory.CatchupConfigProvider;
import com.bitmovin.player.core.factory.ClockProvider;
import com.bitmovin.player.core.factory.ConfigFlagsProvider;
import com.bitmovin.player.core.factory.ContextConfigProvider;
import com.bitmovin.player.core.factory.DispatcherProvider;
import com.bitmovin.player.core.factory.HandlerProvider;
import com.bitmovin.player.core.factory.KeyRequestDispatcherProvider;
import com.bitmovin.player.core.factory.KeyStoreDispatcherProvider;
import com.bitmovin.player.core.factory.LatencyConfigProvider;
import com.bitmovin.player.core.factory.LooperProvider;
import com.bitmovin.player.core.factory.ManifestConfigProvider;
import com.bitmovin.player.core.factory.ManifestDispatcherProvider;
import com.bitmovin.player.core.factory.PlatformResourceProvider;
import com.bitmovin.player.core.factory.PlatformServiceProvider;
import com.bitmovin.player.core.factory.PlaybackTuningProvider;
import com.bitmovin.player.core.factory.PlayerSessionProvider;
import com.bitmovin.player.core.factory.PlayerSettingsProvider;
import com.bitmovin.player.core.factory.PlayerViewProvider;
import com.bitmovin.player.core.factory.PlaylistOptionsProvider;
import com.bitmovin.player.core.factory.ScopeProviderSource;
import com.bitmovin.player.core.factory.SourceEventsProvider;
import com.bitmovin.player.core.factory.SourceSelectorProvider;
import com.bitmovin.player.core.factory.SubtitleDispatcherProvider;
import com.bitmovin.player.core.factory.TimelineMergerProvider;
import com.bitmovin.player.core.ima.AdControllerFactory;
import com.bitmovin.player.core.ima.AdEventFactory;
import com.bitmovin.player.core.ima.AdLoaderFactory;
import com.bitmovin.player.core.ima.AdsConfigFactory;
import com.bitmovin.player.core.ima.AdsManagerFactory;
import com.bitmovin.player.core.ima.AdsPlayerFactory;
import com.bitmovin.player.core.keyloader.KeyLoaderFactory;
import com.bitmovin.player.core.keyrequest.KeyRequestQueueFactory;
import com.bitmovin.player.core.keyrequest.KeyRequestServiceFactory;
import com.bitmovin.player.core.keystore.KeyCacheFactory;
import com.bitmovin.player.core.keystore.KeyStoreFactory;
import com.bitmovin.player.core.latency.CatchupControllerFactory;
import com.bitmovin.player.core.latency.LatencyApiFactory;
import com.bitmovin.player.core.latency.LatencyControllerFactory;
import com.bitmovin.player.core.license.LicenseManagerFactory;
import com.bitmovin.player.core.licensecache.LicenseCacheFactory;
import com.bitmovin.player.core.licensing.LicenseRegistryFactory;
import com.bitmovin.player.core.licensing.LicenseRequestFactory;
import com.bitmovin.player.core.licensing.LicenseServiceFactory;
import com.bitmovin.player.core.licensing.LicenseSessionFactory;
import com.bitmovin.player.core.manifest.ManifestControllerFactory;
import com.bitmovin.player.core.manifest.ManifestLoaderFactory;
import com.bitmovin.player.core.manifest.ManifestParserFactory;
import com.bitmovin.player.core.manifest.ManifestRefresherFactory;
import com.bitmovin.player.core.metadata.MetadataControllerFactory;
import com.bitmovin.player.core.metadata.MetadataServiceFactory;
import com.bitmovin.player.core.metadata.MetadataTrackerFactory;
import com.bitmovin.player.core.network.NetworkStateFactory;
import com.bitmovin.player.core.playback.LicenseKeyHolder;
import com.bitmovin.player.core.playback.PlaybackEngineFactory;
import com.bitmovin.player.core.playback.PlaybackEventFactory;
import com.bitmovin.player.core.playback.PlaybackPositionFactory;
import com.bitmovin.player.core.playback.PlaybackPreloaderFactory;
import com.bitmovin.player.core.playback.PlaybackProgressFactory;
import com.bitmovin.player.core.playback.PlaybackQueueConfigFactory;
import com.bitmovin.player.core.playback.PlaybackQueueFactory;
import com.bitmovin.player.core.playback.PlaybackSchedulerFactory;
import com.bitmovin.player.core.playback.PlaybackServiceFactory;
import com.bitmovin.player.core.playback.PlaybackTimelineFactory;
import com.bitmovin.player.core.playback.PlaybackTrackControllerFactory;
import com.bitmovin.player.core.playback.PlaybackTransitionFactory;
import com.bitmovin.player.core.playback.PlayerConfigProvider;
import com.bitmovin.player.core.playback.PlayerSetupFactory;
import com.bitmovin.player.core.playback.PlaylistApi;
import com.bitmovin.player.core.di.PlaylistApiFactory;
import com.bitmovin.player.core.playback.PlaylistController;
import com.bitmovin.player.core.playback.PlaylistControllerFactory;
import com.bitmovin.player.core.playback.PlaylistSourcesFactory;
import com.bitmovin.player.core.playback.ScopeProvider2;
import com.bitmovin.player.core.playback.SourceController;
import com.bitmovin.player.core.playback.SourceControllerFactory;
import com.bitmovin.player.core.playback.SourceInfoFactory;
import com.bitmovin.player.core.factory.PlayerFactory;
import com.bitmovin.player.core.providers.ChunkBandwidthFactory;
import com.bitmovin.player.core.providers.ChunkCacheFactory;
import com.bitmovin.player.core.providers.ChunkIndexFactory;
import com.bitmovin.player.core.providers.ChunkLoaderFactory;
import com.bitmovin.player.core.providers.ChunkQueueFactory;
import com.bitmovin.player.core.providers.ChunkSourceFactory;
import com.bitmovin.player.core.providers.ChunkSupplierFactory;
import com.bitmovin.player.core.providers.ChunkTrackerFactory;
import com.bitmovin.player.core.source.SourceApiFactory;
import com.bitmovin.player.core.source.SourceChunkFactory;
import com.bitmovin.player.core.source.SourceDurationFactory;
import com.bitmovin.player.core.source.SourceErrorFactory;
import com.bitmovin.player.core.source.SourceEventFactory;
import com.bitmovin.player.core.source.SourceLoadStateFactory;
import com.bitmovin.player.core.source.SourceLoaderFactory;
import com.bitmovin.player.core.source.SourceManagerFactory;
import com.bitmovin.player.core.source.SourcePipelineFactory;
import com.bitmovin.player.core.source.SourcePreloadFactory;
import com.bitmovin.player.core.source.SourceQueueFactory;
import com.bitmovin.player.core.source.SourceTimelineFactory;
import com.bitmovin.player.core.source.SourceTransitionFactory;
import com.bitmovin.player.core.state.PlaylistStateFactory;
import com.bitmovin.player.core.state.SourceKeyFactory;
import com.bitmovin.player.core.state.SourceStateFactory;
import com.bitmovin.player.core.state.StateHolderFactory;
import com.bitmovin.player.core.state.StateStoreFactory;
import com.bitmovin.player.core.subtitle.SubtitleParserFactory;
import com.bitmovin.player.core.subtitle.SubtitleServiceFactory;
import com.bitmovin.player.core.subtitle.SubtitleStyleFactory;
import com.bitmovin.player.core.subtitle.SubtitleTrackFactory;
import com.bitmovin.player.core.text.TextStateFactory;
import com.bitmovin.player.core.text.TextTrackListFactory;
import com.bitmovin.player.core.text.TextTrackSelectorFactory;
import com.bitmovin.player.core.text.TextTracksFactory;
import com.bitmovin.player.core.timeline.TimelineClockFactory;
import com.bitmovin.player.core.playback2.TimelineControllerFactory;
import com.bitmovin.player.core.timeline.TimelineCoordinatorFactory;
import com.bitmovin.player.core.timeline.TimelineDurationFactory;
import com.bitmovin.player.core.providers.TimelineFactory;
import com.bitmovin.player.core.timeline.TimelineHandlerFactory;
import com.bitmovin.player.core.timeline.TimelineLiveEdgeFactory;
import com.bitmovin.player.core.timeline.TimelineMetadataFactory;
import com.bitmovin.player.core.timeline.TimelinePositionFactory;
import com.bitmovin.player.core.timeline.TimelineSeekFactory;
import com.bitmovin.player.core.timeline.TimelineServiceFactory;
import com.bitmovin.player.core.timeline.TimelineStateFactory;
import com.bitmovin.player.core.timeline.TimelineSyncFactory;
import com.bitmovin.player.core.timeline.TimelineWindowFactory;
import com.bitmovin.player.core.timer.TimeSourceFactory;
import com.bitmovin.player.core.timer.TimerFactory;
import com.bitmovin.player.core.timer.TimerRegistryFactory;
import com.bitmovin.player.core.timer.TimerSchedulerFactory;
import com.bitmovin.player.core.tracks.SourceTracksFactory;
import com.bitmovin.player.core.tracks.TrackEventFactory;
import com.bitmovin.player.core.tracks.TrackFormatFactory;
import com.bitmovin.player.core.tracks.TrackIdFactory;
import com.bitmovin.player.core.tracks.TrackListFactory;
import com.bitmovin.player.core.tracks.TrackSelectionRelayFactory;
import com.bitmovin.player.core.tracks.TrackServiceFactory;
import com.bitmovin.player.core.tracks.TrackStateFactory;
import com.bitmovin.player.core.tracks.TrackSwitcherFactory;
import com.bitmovin.player.core.trackselection.SelectionParametersProvider;
import com.bitmovin.player.core.trackselection.TrackSelectionStateFactory;
import com.bitmovin.player.core.trackselection.TrackSelectorProvider;
import com.bitmovin.player.core.video.VideoApiFactory;
import com.bitmovin.player.core.video.VideoSelectorFactory;
import com.bitmovin.player.core.video.VideoStateFactory;
import com.bitmovin.player.core.video.VideoTrackListFactory;
import com.bitmovin.player.core.video.VideoTrackSelectorFactory;
import com.bitmovin.player.core.video.VideoTracksFactory;
import com.bitmovin.player.core.view.PlayerViewControllerFactory;
import com.bitmovin.player.core.vr.VrControllerFactory;
import com.bitmovin.player.core.factory.VrRendererProvider;
import com.bitmovin.player.core.vr.VrSessionFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dependency graph of the player, its playlists, their sources and ad sessions.
 */
public abstract class PlayerComponents {
    /**
     * Returns a fresh, stateless factory on each call. Nothing in the graph is built until create2
     * is invoked on it, and each create2 call produces a separate player graph whose scoped
     * singletons are not shared with any other graph.
     */
    public static PlayerCore.Factory create() {
        return new PlayerCoreFactory();
    }

    /**
     * Root factory. Its constructor is private, so instances come only from
     * PlayerComponents.create(). It keeps no fields, which means a single instance can build any
     * number of independent PlayerCoreImpl graphs.
     */
    public static final class PlayerCoreFactory implements PlayerCore.Factory {
        private PlayerCoreFactory() {}

        /**
         * Builds the player scope from the caller's four objects. Each argument goes through
         * Preconditions.checkNotNull, which throws NullPointerException at once. A null therefore
         * fails here, before any provider exists, and does not surface later inside some unrelated
         * get() deep in the graph.
         */
        @Override
        public PlayerCore create2(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder,
                ExoPlayerConfig exoPlayerConfig) {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(playerConfig);
            Preconditions.checkNotNull(licenseKeyHolder);
            Preconditions.checkNotNull(exoPlayerConfig);
            // A new AndroidPlatformProvider is made for each player graph and passed only into
            // initialize. There it feeds the looper, handler, platform service and platform
            // resource providers; it is not stored in a field of its own.
            return new PlayerCoreImpl(new AndroidPlatformProvider(), context, playerConfig, licenseKeyHolder,
                    exoPlayerConfig);
        }
    }

    /** Player-wide scope. */
    public static final class PlayerCoreImpl implements PlayerCore {
        /**
         * Self reference that playlistComponentFactory passes to each PlaylistComponentFactory, so
         * every playlist scope it creates reads this player's Provider fields.
         */
        private final PlayerCoreImpl playerCoreImpl = this;
        /**
         * Provider fields are raw types, so every get() result has to be cast at the point of use,
         * as getPlayer does. Each field is assigned exactly once in initialize. The playlist,
         * source and ad-session scopes read these private fields directly, which Java allows
         * between nested classes of the same top-level class.
         */
        private Provider playerConfigProvider;
        private Provider contextProvider;
        private Provider looperProvider;
        private Provider handlerProvider;
        private Provider eventEmitterProvider;
        private Provider stateStoreProvider;
        private Provider playerSessionProvider;
        private Provider stateHolderProvider;
        private Provider playerConfigServiceProvider;
        private Provider diagnosticsProvider;
        private Provider scopeSourceProvider;
        private Provider licenseKeyHolderProvider;
        private Provider scopeProvider;
        private Provider licenseManagerProvider;
        private Provider chunkSourceProvider;
        private Provider selectionParametersProvider;
        private Provider trackSelectorProvider;
        private Provider exoPlaybackProvider;
        private Provider analyticsSessionProvider;
        private Provider analyticsTrackerProvider;
        private Provider exoRendererProvider;
        private Provider contextConfigProvider;
        private Provider exoPlayerConfigProvider;
        private Provider exoPlayerPipelineProvider;
        private Provider drmLicenseProvider;
        private Provider drmSessionProvider;
        private Provider playbackServiceProvider;
        private Provider vrRendererProvider;
        private Provider cueRendererProvider;
        private Provider subtitleDispatcherProvider;
        private Provider subtitleParserProvider;
        private Provider subtitleServiceProvider;
        private Provider metadataServiceProvider;
        private Provider bufferServiceProvider;
        private Provider dispatcherProvider;
        private Provider adContainerProvider;
        private Provider playerViewProvider;
        private Provider configFlagsProvider;
        private Provider adControllerProvider;
        private Provider playerSettingsProvider;
        private Provider timeSourceProvider;
        private Provider clockProvider;
        private Provider timelineServiceProvider;
        private Provider timelineHandlerProvider;
        private Provider eventDispatcherProvider;
        private Provider timelineStateProvider;
        private Provider timelineClockProvider;
        private Provider playerProvider;
        private Provider timerProvider;
        private Provider timerSchedulerProvider;
        private Provider platformServiceProvider;
        private Provider platformResourceProvider;
        private Provider keyStoreProvider;
        private Provider networkStateProvider;
        private Provider vrControllerProvider;

        /**
         * Private constructor, called only from PlayerCoreFactory.create2. It creates the provider
         * wrappers and nothing else; no Player or service object exists until some get() asks for
         * one.
         */
        private PlayerCoreImpl(AndroidPlatformProvider androidPlatformProvider, Context context,
                PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig) {
            initialize(androidPlatformProvider, context, playerConfig, licenseKeyHolder, exoPlayerConfig);
        }

        /**
         * The first call builds the Player, together with every provider in its dependency chain
         * that has not been built yet, through the DoubleCheck around playerProvider. Each later
         * call returns that same Player instance.
         */
        @Override
        public Player getPlayer() {
            return (Player) playerProvider.get();
        }

        /**
         * Order rule for this method: each Factory.create receives the current value of the fields
         * passed to it. A field that has not been assigned yet would be captured as null, and the
         * error would only appear at a later get(). A provider must therefore come after every
         * provider it takes. For example, handlerProvider needs looperProvider, which needs
         * contextProvider, so those three are assigned in exactly that order.
         */
        private void initialize(AndroidPlatformProvider androidPlatformProvider, Context context,
                PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig) {
            // InstanceFactory wraps an object that already exists, and get() hands back that
            // object, so there is nothing to memoize and no DoubleCheck is needed. The same
            // applies to the context, the license key holder and the ExoPlayer config below.
            playerConfigProvider = InstanceFactory.create(playerConfig);
            contextProvider = InstanceFactory.create(context);
            // DoubleCheck.provider memoizes the wrapped factory. The first get() builds the object
            // under double-checked locking, so concurrent first calls still yield one instance,
            // and every later get() returns it. The result is one looper per player graph.
            looperProvider = DoubleCheck.provider(LooperProvider.create(androidPlatformProvider, contextProvider));
            handlerProvider = DoubleCheck.provider(HandlerProvider.create(androidPlatformProvider, looperProvider));
            // The event emitter is built on the shared handler. It is the dependency passed most
            // widely here and in every child scope, so all consumers under one player publish and
            // listen through the same emitter instance.
            eventEmitterProvider = DoubleCheck.provider(EventEmitterFactory.create(handlerProvider));
            stateStoreProvider = DoubleCheck.provider(StateStoreFactory.create());
            playerSessionProvider = DoubleCheck.provider(PlayerSessionProvider.create(playerConfigProvider));
            // The state holder joins the state store and the player session. It is the start of a
            // state chain: the playlist scope builds playlist state from it, and the source scope
            // builds source state from that playlist state.
            stateHolderProvider = DoubleCheck.provider(StateHolderFactory.create(stateStoreProvider,
                    playerSessionProvider));
            // The player config service combines the context with the player config. The DRM
            // session, license manager and VR controller below depend on it, as do playlist and
            // source providers.
            playerConfigServiceProvider = DoubleCheck.provider(PlayerConfigProvider.create(contextProvider,
                    playerConfigProvider));
            diagnosticsProvider = DoubleCheck.provider(DiagnosticsFactory.create(contextProvider,
                    eventEmitterProvider));
            // scopeSourceProvider has no inputs, yet it is passed into providers in all four
            // scopes of this file. It is the single instance shared by everything under this
            // player.
            scopeSourceProvider = DoubleCheck.provider(ScopeProviderSource.create());
            licenseKeyHolderProvider = InstanceFactory.create(licenseKeyHolder);
            // Built from scopeSourceProvider. Besides the license manager, it is used only by the
            // playlist-scoped player view controller.
            scopeProvider = DoubleCheck.provider(ScopeProvider2.create(scopeSourceProvider));
            // The license manager is placed after all six of its inputs. Those include
            // licenseKeyHolderProvider, which is wrapped just above and comes from create2's
            // caller.
            licenseManagerProvider = DoubleCheck.provider(LicenseManagerFactory.create(scopeSourceProvider,
                    eventEmitterProvider, licenseKeyHolderProvider, playerConfigServiceProvider, diagnosticsProvider,
                    scopeProvider));
            // The chunk source reads the state holder. Playlist-scoped chunk queues receive this
            // same instance, so chunk sourcing is shared across playlists.
            chunkSourceProvider = DoubleCheck.provider(ChunkSourceFactory.create(stateHolderProvider));
            // The selection parameters must exist before the track selector that takes them. Both
            // are also handed to the playlist-scoped video and text track lists, so every playlist
            // under one player uses one track selector.
            selectionParametersProvider = DoubleCheck.provider(SelectionParametersProvider.create(
                    playerConfigProvider));
            trackSelectorProvider = DoubleCheck.provider(TrackSelectorProvider.create(contextProvider,
                    selectionParametersProvider, playerConfigProvider));
            exoPlaybackProvider = DoubleCheck.provider(ExoPlaybackFactory.create());
            analyticsSessionProvider = DoubleCheck.provider(AnalyticsSessionFactory.create());
            analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create(analyticsSessionProvider));
            // The ExoPlayer renderer depends on the analytics tracker, which in turn depends on
            // the analytics session. That is why those two lines come first.
            exoRendererProvider = DoubleCheck.provider(ExoRendererFactory.create(scopeSourceProvider,
                    analyticsTrackerProvider, diagnosticsProvider));
            contextConfigProvider = DoubleCheck.provider(ContextConfigProvider.create(contextProvider,
                    playerConfigProvider));
            exoPlayerConfigProvider = InstanceFactory.create(exoPlayerConfig);
            // The playback pipeline takes ten providers, all assigned above. It is the object
            // reused most across scopes: playlist and source providers receive this same field, so
            // they all drive one pipeline instance per player.
            exoPlayerPipelineProvider = DoubleCheck.provider(ExoPlayerPipelineFactory.create(contextProvider,
                    stateHolderProvider, scopeSourceProvider, eventEmitterProvider, trackSelectorProvider,
                    exoPlaybackProvider, analyticsTrackerProvider, exoRendererProvider, contextConfigProvider,
                    exoPlayerConfigProvider));
            drmLicenseProvider = DoubleCheck.provider(DrmLicenseFactory.create());
            // The DRM session uses drmLicenseProvider, built just above. Later, keyStoreProvider
            // is derived from this session, so that keystore shares the player's single DRM
            // session.
            drmSessionProvider = DoubleCheck.provider(DrmSessionFactory.create(eventEmitterProvider,
                    playerConfigServiceProvider, drmLicenseProvider));
            // The playback service sits on top of the pipeline. It must follow
            // exoPlayerPipelineProvider so that it captures the assigned field.
            playbackServiceProvider = DoubleCheck.provider(PlaybackServiceFactory.create(scopeSourceProvider,
                    stateHolderProvider, eventEmitterProvider, exoPlayerPipelineProvider));
            vrRendererProvider = DoubleCheck.provider(VrRendererProvider.create());
            cueRendererProvider = DoubleCheck.provider(CueRendererFactory.create(contextProvider,
                    eventEmitterProvider));
            subtitleDispatcherProvider = DoubleCheck.provider(SubtitleDispatcherProvider.create());
            subtitleParserProvider = DoubleCheck.provider(SubtitleParserFactory.create(subtitleDispatcherProvider));
            // The subtitle service joins the cue renderer and the subtitle parser. The
            // playlist-scoped subtitle track receives all three same instances, so subtitle
            // handling is shared per player rather than per playlist.
            subtitleServiceProvider = DoubleCheck.provider(SubtitleServiceFactory.create(eventEmitterProvider,
                    cueRendererProvider, subtitleParserProvider));
            metadataServiceProvider = DoubleCheck.provider(MetadataServiceFactory.create(eventEmitterProvider));
            bufferServiceProvider = DoubleCheck.provider(BufferServiceFactory.create(eventEmitterProvider));
            dispatcherProvider = DoubleCheck.provider(DispatcherProvider.create());
            adContainerProvider = DoubleCheck.provider(AdContainerFactory.create(eventEmitterProvider));
            // The player view needs the ad container, so adContainerProvider is assigned first.
            // The ad-session scope reuses this view for its container, relay, state, UI and
            // session providers.
            playerViewProvider = DoubleCheck.provider(PlayerViewProvider.create(contextProvider, playerConfigProvider,
                    stateHolderProvider, adContainerProvider));
            configFlagsProvider = DoubleCheck.provider(ConfigFlagsProvider.create(playerConfigProvider));
            adControllerProvider = DoubleCheck.provider(AdControllerFactory.create());
            // The player settings depend on the config flags and the ad controller, both assigned
            // above. They are passed on to the playlist-scoped ad handler and ads player.
            playerSettingsProvider = DoubleCheck.provider(PlayerSettingsProvider.create(contextProvider,
                    eventEmitterProvider, configFlagsProvider, adControllerProvider, playerConfigProvider));
            timeSourceProvider = DoubleCheck.provider(TimeSourceFactory.create());
            // The clock is built on the time source. Timeline providers in the playlist scope get
            // this same clock, so positions across a player's playlists are measured against one
            // clock.
            clockProvider = DoubleCheck.provider(ClockProvider.create(timeSourceProvider, contextProvider));
            timelineServiceProvider = DoubleCheck.provider(TimelineServiceFactory.create(scopeSourceProvider,
                    stateHolderProvider, eventEmitterProvider, clockProvider));
            timelineHandlerProvider = DoubleCheck.provider(TimelineHandlerFactory.create(handlerProvider,
                    eventEmitterProvider));
            eventDispatcherProvider = DoubleCheck.provider(EventDispatcherFactory.create(handlerProvider));
            // The timeline state depends on eventDispatcherProvider, which is why the dispatcher
            // is created just before it. The timeline clock then combines the clock with this
            // timeline state.
            timelineStateProvider = DoubleCheck.provider(TimelineStateFactory.create(stateHolderProvider,
                    eventEmitterProvider, eventDispatcherProvider));
            timelineClockProvider = DoubleCheck.provider(TimelineClockFactory.create(clockProvider,
                    timelineStateProvider));
            // The Player takes twenty-one providers, each assigned above this line. The providers
            // created after it are not inputs to the Player; they exist for the VR controller or
            // for the child scopes.
            playerProvider = DoubleCheck.provider(PlayerFactory.create(playerConfigProvider, handlerProvider,
                    eventEmitterProvider, stateHolderProvider, playerConfigServiceProvider, diagnosticsProvider,
                    licenseManagerProvider, chunkSourceProvider, exoPlayerPipelineProvider, drmSessionProvider,
                    playbackServiceProvider, vrRendererProvider, subtitleServiceProvider, metadataServiceProvider,
                    bufferServiceProvider, dispatcherProvider, playerViewProvider, playerSettingsProvider,
                    timelineServiceProvider, timelineHandlerProvider, timelineClockProvider));
            // Neither the timer nor the timer scheduler is used by the Player. The timer goes to
            // the playlist-scoped source loader, video API and player view controller. The timer
            // scheduler goes to the video track list and to the source-scoped license session.
            timerProvider = DoubleCheck.provider(TimerFactory.create());
            timerSchedulerProvider = DoubleCheck.provider(TimerSchedulerFactory.create(contextProvider));
            // Both platform providers reuse the AndroidPlatformProvider from create2. The platform
            // service serves the playlist-scoped player view controller, and the platform resource
            // serves the source-scoped license service.
            platformServiceProvider = DoubleCheck.provider(PlatformServiceProvider.create(androidPlatformProvider,
                    contextProvider));
            platformResourceProvider = DoubleCheck.provider(PlatformResourceProvider.create(androidPlatformProvider,
                    contextProvider));
            // Derived from the player's DRM session. Its only consumer in this file is the
            // source-scoped manifest refresher.
            keyStoreProvider = DoubleCheck.provider(KeyStoreFactory.create(drmSessionProvider));
            networkStateProvider = DoubleCheck.provider(NetworkStateFactory.create());
            // The VR controller needs networkStateProvider, so that line comes first. The
            // controller itself is consumed only by the source-scoped bandwidth policy.
            vrControllerProvider = DoubleCheck.provider(VrControllerFactory.create(vrRendererProvider,
                    contextProvider, playerConfigServiceProvider, eventEmitterProvider, networkStateProvider));
        }

        /**
         * Returns a new factory bound to this player on each call. Each create on it builds a
         * distinct PlaylistComponentImpl: the playlist-scoped singletons in one playlist are not
         * shared with another, while the player-scoped ones are.
         */
        @Override
        public PlaylistComponent.Factory playlistComponentFactory() {
            return new PlaylistComponentFactory(playerCoreImpl);
        }
    }

    /** Scope of one playlist, child of the player scope. */
    public static final class PlaylistComponentImpl implements PlaylistComponent {
        /**
         * Parent scope. Player-level providers are read through this reference rather than copied,
         * so a playlist shares the player's instances.
         */
        private final PlayerCoreImpl playerCoreImpl;
        /**
         * Self reference that the source and ad-session factories receive. Inside the anonymous
         * provider below, `this` would mean the Provider, so this field is needed there.
         */
        private final PlaylistComponentImpl playlistComponentImpl = this;
        private Provider playlistConfigProvider;
        private Provider playlistOptionsProvider;
        private Provider playlistStateProvider;
        private Provider playlistApiProvider;
        private Provider playlistSourcesProvider;
        private Provider trackSelectionStateProvider;
        private Provider playerSetupProvider;
        private Provider sourceLoaderProvider;
        private Provider chunkLoaderProvider;
        private Provider sourceChunkProvider;
        private Provider sourcePipelineProvider;
        private Provider sourceManagerProvider;
        private Provider sourceEventProvider;
        private Provider sourceErrorProvider;
        private Provider playbackQueueProvider;
        private Provider sourceQueueProvider;
        private Provider playbackSchedulerProvider;
        private Provider sourceSelectorProvider;
        private Provider audioTrackListProvider;
        private Provider videoTrackListProvider;
        private Provider textTrackListProvider;
        private Provider adRegistryProvider;
        private Provider adConfigProvider;
        private Provider adConfigParserProvider;
        private Provider adSchedulerProvider;
        private Provider adLoaderServiceProvider;
        private Provider adSessionComponentFactoryProvider;
        private Provider adHandlerProvider;
        private Provider adStateProvider;
        private Provider videoApiProvider;
        private Provider playbackPositionProvider;
        private Provider playbackProgressProvider;
        private Provider bufferControllerProvider;
        private Provider subtitleTrackProvider;
        private Provider playbackEngineProvider;
        private Provider playerViewControllerProvider;
        private Provider metadataTrackerProvider;
        private Provider playbackEventProvider;
        private Provider timelineWindowProvider;
        private Provider timelinePositionProvider;
        private Provider timelineProvider;
        private Provider timelineMetadataProvider;
        private Provider timelineSeekProvider;
        private Provider timelineSyncProvider;
        private Provider timelineControllerProvider;
        private Provider playbackTimelineProvider;
        private Provider sourceTimelineProvider;
        private Provider timelineMergerProvider;
        private Provider sourceDurationProvider;
        private Provider sourceTransitionProvider;
        private Provider playbackTransitionProvider;
        private Provider sourcePreloadProvider;
        private Provider metadataControllerProvider;
        private Provider chunkQueueProvider;
        private Provider chunkCacheProvider;
        private Provider latencyApiProvider;
        private Provider bandwidthMeterProvider;
        private Provider trackListProvider;
        private Provider audioApiProvider;
        private Provider playbackQueueConfigProvider;
        private Provider playbackPreloaderProvider;
        private Provider videoTrackSelectorProvider;
        private Provider textTrackSelectorProvider;
        private Provider timelineDurationProvider;
        private Provider timelineLiveEdgeProvider;
        private Provider subtitleStyleProvider;
        private Provider playbackTrackControllerProvider;
        private Provider timelineCoordinatorProvider;
        private Provider audioSelectionProvider;
        private Provider captionApiProvider;
        private Provider playlistControllerProvider;
        private Provider galveZoProvider;
        private Provider adBreakTrackerProvider;
        private Provider adBreakLoaderProvider;
        private Provider adBreakQueueProvider;
        private Provider adBreakPlayerProvider;
        private Provider adEventProvider;
        private Provider adLoaderProvider;
        private Provider adsManagerProvider;
        private Provider adsConfigProvider;
        private Provider adsPlayerProvider;
        private Provider compositeAdPlayerProvider;
        private Provider timerRegistryProvider;
        private Provider licenseRegistryProvider;
        private Provider licenseCacheProvider;

        /**
         * Reached only through PlaylistComponentFactory.create, after that method has null-checked
         * the config. The parent's initialize has already finished by then, so every player field
         * read here is assigned.
         */
        private PlaylistComponentImpl(PlayerCoreImpl playerCoreImpl, PlaylistConfig playlistConfig) {
            this.playerCoreImpl = playerCoreImpl;
            initialize(playlistConfig);
        }

        /**
         * The same order rule as in the player scope applies: a playlist provider must come after
         * each playlist field it takes. Player fields carry no such constraint, because they are
         * all assigned before any playlist scope can exist.
         */
        private void initialize(PlaylistConfig playlistConfig) {
            playlistConfigProvider = InstanceFactory.create(playlistConfig);
            // Playlist options merge the player-wide config with this playlist's config. Playlist
            // state is then built on the player's state holder plus these options.
            playlistOptionsProvider = DoubleCheck.provider(PlaylistOptionsProvider.create(
                    playerCoreImpl.playerConfigProvider, playlistConfigProvider));
            playlistStateProvider = DoubleCheck.provider(PlaylistStateFactory.create(
                    playerCoreImpl.stateHolderProvider, playlistOptionsProvider));
            // The playlist API uses both configs and the playlist state. Combined with that state
            // it yields playlistSourcesProvider, which most later playlist providers and many
            // source providers take.
            playlistApiProvider = DoubleCheck.provider(PlaylistApiFactory.create(playerCoreImpl.eventEmitterProvider,
                    playlistStateProvider, playlistConfigProvider, playerCoreImpl.playerConfigProvider));
            playlistSourcesProvider = DoubleCheck.provider(PlaylistSourcesFactory.create(playlistStateProvider,
                    playlistApiProvider));
            // The track selection state reads the player state holder through the playlist's
            // sources. The player setup then joins it with the player's shared track selector and
            // pipeline.
            trackSelectionStateProvider = DoubleCheck.provider(TrackSelectionStateFactory.create(
                    playerCoreImpl.stateHolderProvider, playlistSourcesProvider));
            playerSetupProvider = DoubleCheck.provider(PlayerSetupFactory.create(playerCoreImpl.eventEmitterProvider,
                    playerCoreImpl.contextProvider, playerCoreImpl.playerConfigProvider, playlistSourcesProvider,
                    playerCoreImpl.trackSelectorProvider, trackSelectionStateProvider,
                    playerCoreImpl.exoPlayerPipelineProvider));
            // The source loader mixes playlist state with the player's pipeline, timer and scope
            // source. It must precede the source manager and the playback preloader, which both
            // take it.
            sourceLoaderProvider = DoubleCheck.provider(SourceLoaderFactory.create(playlistStateProvider,
                    playerCoreImpl.exoPlayerPipelineProvider, playerCoreImpl.timerProvider,
                    playerCoreImpl.scopeSourceProvider, playerCoreImpl.playerConfigProvider, playlistSourcesProvider));
            chunkLoaderProvider = DoubleCheck.provider(ChunkLoaderFactory.create(playlistSourcesProvider));
            sourceChunkProvider = DoubleCheck.provider(SourceChunkFactory.create(chunkLoaderProvider));
            sourcePipelineProvider = DoubleCheck.provider(SourcePipelineFactory.create(
                    playerCoreImpl.exoPlayerPipelineProvider));
            // The source manager is assembled from the loader, the chunk source and the pipeline
            // wrappers. Buffering, playback queueing, ad playback and the ad-session controller
            // all receive this one instance.
            sourceManagerProvider = DoubleCheck.provider(SourceManagerFactory.create(
                    playerCoreImpl.scopeSourceProvider, playlistStateProvider, playerCoreImpl.eventEmitterProvider,
                    playerCoreImpl.playerConfigServiceProvider, playerCoreImpl.exoPlayerPipelineProvider,
                    sourceLoaderProvider, sourceChunkProvider, sourcePipelineProvider, playlistSourcesProvider));
            sourceEventProvider = DoubleCheck.provider(SourceEventFactory.create(playlistStateProvider,
                    playlistSourcesProvider, playerCoreImpl.exoPlayerPipelineProvider));
            sourceErrorProvider = DoubleCheck.provider(SourceErrorFactory.create(playerCoreImpl.scopeSourceProvider,
                    playlistStateProvider, playerCoreImpl.playerConfigProvider, playerCoreImpl.eventEmitterProvider));
            playbackQueueProvider = DoubleCheck.provider(PlaybackQueueFactory.create(playlistStateProvider,
                    playlistSourcesProvider, sourceManagerProvider));
            sourceQueueProvider = DoubleCheck.provider(SourceQueueFactory.create(playlistStateProvider));
            // The scheduler needs both the playback queue and the source queue, so those are built
            // first. The source selector then pairs this scheduler with the source manager.
            playbackSchedulerProvider = DoubleCheck.provider(PlaybackSchedulerFactory.create(
                    playerCoreImpl.scopeSourceProvider, playlistStateProvider, playerCoreImpl.eventEmitterProvider,
                    playerCoreImpl.playerConfigServiceProvider, playerCoreImpl.exoPlayerPipelineProvider,
                    playlistSourcesProvider, playbackQueueProvider, sourceQueueProvider));
            sourceSelectorProvider = DoubleCheck.provider(SourceSelectorProvider.create(playbackSchedulerProvider,
                    sourceManagerProvider));
            // The audio list is built from playlist state. The video and text lists instead reuse
            // the player's track selector, selection parameters and handler, so their selections
            // go through the same selector.
            audioTrackListProvider = DoubleCheck.provider(AudioTrackListFactory.create(playlistStateProvider,
                    playerCoreImpl.eventEmitterProvider, playerCoreImpl.exoPlayerPipelineProvider));
            videoTrackListProvider = DoubleCheck.provider(VideoTrackListFactory.create(
                    playerCoreImpl.eventEmitterProvider, playerCoreImpl.timerSchedulerProvider,
                    playlistSourcesProvider, playerCoreImpl.playerConfigServiceProvider,
                    playerCoreImpl.exoPlayerPipelineProvider, playerCoreImpl.trackSelectorProvider,
                    playerCoreImpl.selectionParametersProvider, playerCoreImpl.handlerProvider));
            textTrackListProvider = DoubleCheck.provider(TextTrackListFactory.create(
                    playerCoreImpl.eventEmitterProvider, playlistSourcesProvider,
                    playerCoreImpl.playerConfigServiceProvider, playerCoreImpl.exoPlayerPipelineProvider,
                    playerCoreImpl.trackSelectorProvider, playerCoreImpl.selectionParametersProvider,
                    playerCoreImpl.handlerProvider));
            // Ad config chain: the player config gives the ad config, which is parsed, then
            // scheduled, and finally combined with the registry in the ad loader service. Each
            // step takes the previous one, which fixes this order.
            adRegistryProvider = DoubleCheck.provider(AdRegistryFactory.create());
            adConfigProvider = DoubleCheck.provider(AdConfigProvider.create(playerCoreImpl.playerConfigProvider));
            adConfigParserProvider = DoubleCheck.provider(AdConfigParserFactory.create(adConfigProvider));
            adSchedulerProvider = DoubleCheck.provider(AdSchedulerProvider.create(adConfigParserProvider));
            adLoaderServiceProvider = DoubleCheck.provider(AdLoaderServiceFactory.create(
                    playerCoreImpl.scopeSourceProvider, adSchedulerProvider, adRegistryProvider));
            // A plain Provider without DoubleCheck, so each get() returns a new
            // AdSessionComponentFactory bound to this player and playlist. Each create() on such a
            // factory builds a new AdSessionComponentImpl, which makes ad-session objects per
            // session rather than per playlist. It passes playlistComponentImpl because `this`
            // here would be the anonymous Provider.
            adSessionComponentFactoryProvider = new Provider() {
                @Override
                public AdSessionComponent.Factory get() {
                    return new AdSessionComponentFactory(playerCoreImpl, playlistComponentImpl);
                }
            };
            // The ad handler receives the session factory provider. The ad-session scope reads
            // compositeAdPlayerProvider, which is assigned near the end of this method. That is
            // still in order: no get() on the ad handler can happen until initialize has returned.
            adHandlerProvider = DoubleCheck.provider(AdHandlerFactory.create(playerCoreImpl.eventEmitterProvider,
                    playerCoreImpl.playerConfigProvider, playerCoreImpl.dispatcherProvider, adRegistryProvider,
                    adLoaderServiceProvider, adSessionComponentFactoryProvider,
                    playerCoreImpl.playerSettingsProvider));
            // The ad state follows the ad handler and depends on it. The playback engine then
            // takes both the handler and the state.
            adStateProvider = DoubleCheck.provider(AdStateFactory.create(playerCoreImpl.scopeSourceProvider,
                    playlistStateProvider, adHandlerProvider));
            videoApiProvider = DoubleCheck.provider(VideoApiFactory.create(playerCoreImpl.exoRendererProvider,
                    playerCoreImpl.timerProvider));
            playbackPositionProvider = DoubleCheck.provider(PlaybackPositionFactory.create(
                    playerCoreImpl.scopeSourceProvider, playerCoreImpl.exoPlayerPipelineProvider,
                    playerCoreImpl.eventEmitterProvider, playlistSourcesProvider, sourcePipelineProvider));
            playbackProgressProvider = DoubleCheck.provider(PlaybackProgressFactory.create(
                    playerCoreImpl.diagnosticsProvider, playerCoreImpl.exoPlayerPipelineProvider,
                    playbackPositionProvider, playlistSourcesProvider));
            bufferControllerProvider = DoubleCheck.provider(BufferControllerFactory.create(sourceManagerProvider));
            subtitleTrackProvider = DoubleCheck.provider(SubtitleTrackFactory.create(
                    playerCoreImpl.eventEmitterProvider, playlistSourcesProvider, playerCoreImpl.cueRendererProvider,
                    playerCoreImpl.subtitleServiceProvider, playerCoreImpl.subtitleParserProvider));
            // The playback engine collects source, track, ad, video, progress, buffer and subtitle
            // providers. All the playlist ones are assigned above; the player ones are read from
            // the parent.
            playbackEngineProvider = DoubleCheck.provider(PlaybackEngineFactory.create(playlistStateProvider,
                    playerCoreImpl.eventEmitterProvider, playerCoreImpl.playerConfigServiceProvider,
                    sourceManagerProvider, sourceEventProvider, sourceErrorProvider, sourceSelectorProvider,
                    audioTrackListProvider, videoTrackListProvider, textTrackListProvider, adHandlerProvider,
                    adStateProvider, videoApiProvider, playbackProgressProvider, bufferControllerProvider,
                    subtitleTrackProvider, playerCoreImpl.subtitleServiceProvider, playerCoreImpl.trackSelectorProvider,
                    playerCoreImpl.exoPlayerPipelineProvider));
            // The player view controller is the one playlist provider that uses the player's
            // license key holder, platform service and scope provider.
            playerViewControllerProvider = DoubleCheck.provider(PlayerViewControllerFactory.create(
                    playerCoreImpl.scopeSourceProvider, playlistStateProvider, playerCoreImpl.eventEmitterProvider,
                    playerCoreImpl.licenseKeyHolderProvider, playerCoreImpl.playerConfigServiceProvider,
                    playerCoreImpl.platformServiceProvider, playerCoreImpl.scopeProvider,
                    playerCoreImpl.timerProvider));
            metadataTrackerProvider = DoubleCheck.provider(MetadataTrackerFactory.create(playlistStateProvider,
                    playerCoreImpl.exoPlayerPipelineProvider, playerCoreImpl.eventEmitterProvider,
                    playlistSourcesProvider));
            playbackEventProvider = DoubleCheck.provider(PlaybackEventFactory.create(playlistStateProvider,
                    playerCoreImpl.eventEmitterProvider, playerCoreImpl.exoPlayerPipelineProvider));
            // Timeline chain: window and position feed the timeline. Position and metadata feed
            // the seek, which feeds the sync, which feeds the controller. The controller then
            // feeds the playback and source timelines, and the merger joins those two. Moving a
            // link above its inputs would capture null.
            timelineWindowProvider = DoubleCheck.provider(TimelineWindowFactory.create(
                    playerCoreImpl.timeSourceProvider, playerCoreImpl.scopeSourceProvider,
                    playerCoreImpl.eventEmitterProvider));
            timelinePositionProvider = DoubleCheck.provider(TimelinePositionFactory.create(
                    playerCoreImpl.clockProvider, playlistSourcesProvider, playerCoreImpl.stateHolderProvider,
                    playerCoreImpl.scopeSourceProvider));
            timelineProvider = DoubleCheck.provider(TimelineFactory.create(playerCoreImpl.playerConfigProvider,
                    playerCoreImpl.timeSourceProvider, playlistSourcesProvider, playerCoreImpl.clockProvider,
                    timelineWindowProvider, timelinePositionProvider));
            timelineMetadataProvider = DoubleCheck.provider(TimelineMetadataFactory.create(
                    playerCoreImpl.eventEmitterProvider, metadataTrackerProvider));
            timelineSeekProvider = DoubleCheck.provider(TimelineSeekFactory.create(timelinePositionProvider,
                    timelineMetadataProvider));
            timelineSyncProvider = DoubleCheck.provider(TimelineSyncFactory.create(playerCoreImpl.clockProvider,
                    timelineSeekProvider, playerCoreImpl.eventDispatcherProvider, playerCoreImpl.eventEmitterProvider,
                    playerCoreImpl.handlerProvider));
            // Built from package playback2, like the source-scoped bandwidth controller. Many
            // later providers read this timeline controller: duration, transitions, the track
            // selectors, live edge, audio selection and caption API.
            timelineControllerProvider = DoubleCheck.provider(TimelineControllerFactory.create(
                    playerCoreImpl.clockProvider, playerCoreImpl.handlerProvider, playerCoreImpl.eventEmitterProvider,
                    playlistSourcesProvider, timelineSyncProvider, timelinePositionProvider));
            playbackTimelineProvider = DoubleCheck.provider(PlaybackTimelineFactory.create(playlistStateProvider,
                    playlistSourcesProvider, timelineProvider, playerCoreImpl.clockProvider,
                    timelineControllerProvider, playerCoreImpl.handlerProvider, playerCoreImpl.eventEmitterProvider,
                    playerCoreImpl.playerConfigServiceProvider));
            sourceTimelineProvider = DoubleCheck.provider(SourceTimelineFactory.create(timelineControllerProvider,
                    playerCoreImpl.eventEmitterProvider, playerCoreImpl.playerConfigServiceProvider));
            // The merger pairs the playback timeline with the source timeline. Both must exist
            // first, and it feeds the playback transition, the metadata controller and the track
            // controller.
            timelineMergerProvider = DoubleCheck.provider(TimelineMergerProvider.create(playbackTimelineProvider,
                    sourceTimelineProvider));
            sourceDurationProvider = DoubleCheck.provider(SourceDurationFactory.create(timelineControllerProvider));
            // The source transition uses source events and the source duration, which comes from
            // the timeline controller. The playback transition and the source preload both consume
            // it, so it comes before them.
            sourceTransitionProvider = DoubleCheck.provider(SourceTransitionFactory.create(
                    playerCoreImpl.scopeSourceProvider, playlistStateProvider, sourceEventProvider,
                    sourceDurationProvider));
            playbackTransitionProvider = DoubleCheck.provider(PlaybackTransitionFactory.create(
                    playerCoreImpl.scopeSourceProvider, playlistStateProvider, playerCoreImpl.eventEmitterProvider,
                    sourceSelectorProvider, timelineMergerProvider, sourceTransitionProvider));
            sourcePreloadProvider = DoubleCheck.provider(SourcePreloadFactory.create(
                    playerCoreImpl.scopeSourceProvider, playlistStateProvider, playerCoreImpl.eventEmitterProvider,
                    playlistSourcesProvider, playerCoreImpl.exoPlayerPipelineProvider, sourceTransitionProvider));
            // The metadata controller needs the player setup, the timeline, the source selector
            // and the timeline merger. That is why it sits after the timeline chain rather than
            // with the other metadata lines.
            metadataControllerProvider = DoubleCheck.provider(MetadataControllerFactory.create(playlistStateProvider,
                    playlistApiProvider, playlistSourcesProvider, playerCoreImpl.eventEmitterProvider,
                    playerSetupProvider, timelineProvider, sourceSelectorProvider, timelineMergerProvider));
            // The chunk queue receives the player-scoped chunk source. The chunk cache uses the
            // player's shared ExoPlayer playback object.
            chunkQueueProvider = DoubleCheck.provider(ChunkQueueFactory.create(playlistSourcesProvider,
                    playerCoreImpl.chunkSourceProvider));
            chunkCacheProvider = DoubleCheck.provider(ChunkCacheFactory.create(playerCoreImpl.scopeSourceProvider,
                    playlistStateProvider, playerCoreImpl.exoPlaybackProvider));
            latencyApiProvider = DoubleCheck.provider(LatencyApiFactory.create(playerCoreImpl.scopeSourceProvider,
                    playlistStateProvider, playerCoreImpl.eventEmitterProvider, playlistSourcesProvider,
                    playerCoreImpl.exoPlayerPipelineProvider, playerCoreImpl.exoRendererProvider));
            bandwidthMeterProvider = DoubleCheck.provider(BandwidthMeterFactory.create(playlistStateProvider,
                    playlistSourcesProvider, playerCoreImpl.exoPlayerPipelineProvider));
            trackListProvider = DoubleCheck.provider(TrackListFactory.create(playerCoreImpl.scopeSourceProvider,
                    playlistStateProvider, playlistSourcesProvider, playerCoreImpl.eventEmitterProvider,
                    playerCoreImpl.exoPlayerPipelineProvider));
            audioApiProvider = DoubleCheck.provider(AudioApiFactory.create(playlistStateProvider,
                    playerCoreImpl.scopeSourceProvider, audioTrackListProvider));
            playbackQueueConfigProvider = DoubleCheck.provider(PlaybackQueueConfigFactory.create(
                    playbackQueueProvider, playerCoreImpl.playerConfigProvider));
            // The preloader reuses the playback queue, the source loader and the source manager,
            // and it reads the queue config built just above from that same playback queue.
            playbackPreloaderProvider = DoubleCheck.provider(PlaybackPreloaderFactory.create(playlistStateProvider,
                    playlistSourcesProvider, playerCoreImpl.scopeSourceProvider, playbackQueueProvider,
                    sourceLoaderProvider, sourceManagerProvider, playbackQueueConfigProvider));
            videoTrackSelectorProvider = DoubleCheck.provider(VideoTrackSelectorFactory.create(
                    timelineControllerProvider, playerCoreImpl.eventEmitterProvider, playlistSourcesProvider));
            textTrackSelectorProvider = DoubleCheck.provider(TextTrackSelectorFactory.create(
                    timelineControllerProvider, playerCoreImpl.eventEmitterProvider, playlistSourcesProvider));
            timelineDurationProvider = DoubleCheck.provider(TimelineDurationFactory.create(playlistStateProvider,
                    timelineControllerProvider));
            timelineLiveEdgeProvider = DoubleCheck.provider(TimelineLiveEdgeFactory.create(playlistStateProvider,
                    timelineControllerProvider));
            subtitleStyleProvider = DoubleCheck.provider(SubtitleStyleFactory.create());
            // The track controller gathers many timeline, selector, buffer and subtitle-style
            // providers. Each one is assigned above, and it is itself an input to the timeline
            // coordinator and the playlist controller.
            playbackTrackControllerProvider = DoubleCheck.provider(PlaybackTrackControllerFactory.create(
                    playlistStateProvider, playerCoreImpl.clockProvider, timelineControllerProvider,
                    playerCoreImpl.eventEmitterProvider, playerCoreImpl.playerConfigServiceProvider,
                    sourceTimelineProvider, sourceDurationProvider, timelineMergerProvider, videoTrackSelectorProvider,
                    textTrackSelectorProvider, timelineDurationProvider, timelineLiveEdgeProvider,
                    bufferControllerProvider, subtitleStyleProvider, timelineMetadataProvider,
                    timelinePositionProvider, timelineSyncProvider));
            // The coordinator joins the metadata controller, the source selector, the playback
            // engine, the timeline and the track controller, and it uses the player's event
            // dispatcher.
            timelineCoordinatorProvider = DoubleCheck.provider(TimelineCoordinatorFactory.create(
                    playlistStateProvider, playerCoreImpl.eventEmitterProvider, playlistSourcesProvider,
                    metadataControllerProvider, sourceSelectorProvider, playbackEngineProvider, timelineProvider,
                    playbackTrackControllerProvider, playerCoreImpl.eventDispatcherProvider));
            audioSelectionProvider = DoubleCheck.provider(AudioSelectionFactory.create(
                    playerCoreImpl.scopeSourceProvider, playlistStateProvider, timelineControllerProvider));
            captionApiProvider = DoubleCheck.provider(CaptionApiFactory.create(playerCoreImpl.scopeSourceProvider,
                    playlistStateProvider, timelineControllerProvider));
            // The root of the playlist graph, returned by playlistController(). It takes more
            // providers than any other line in this scope, so it is placed after all of them,
            // including the player's timeline handler.
            playlistControllerProvider = DoubleCheck.provider(PlaylistControllerFactory.create(playlistConfigProvider,
                    playlistStateProvider, playerCoreImpl.eventEmitterProvider, playlistApiProvider,
                    playlistSourcesProvider, playerSetupProvider, playbackEngineProvider, playerViewControllerProvider,
                    metadataTrackerProvider, playbackEventProvider, playbackTransitionProvider, sourcePreloadProvider,
                    metadataControllerProvider, chunkQueueProvider, chunkCacheProvider, latencyApiProvider,
                    bandwidthMeterProvider, trackListProvider, audioApiProvider, sourceTransitionProvider,
                    playbackPreloaderProvider, playerCoreImpl.timelineHandlerProvider, timelineProvider,
                    playbackTrackControllerProvider, timelineCoordinatorProvider, audioSelectionProvider,
                    captionApiProvider));
            // Built by AdPlaybackFactory and kept in galveZoProvider. It is one of the three
            // players merged into the composite ad player below.
            galveZoProvider = DoubleCheck.provider(AdPlaybackFactory.create(playerCoreImpl.eventEmitterProvider,
                    sourceManagerProvider, playlistStateProvider, playerCoreImpl.scopeSourceProvider,
                    sourceSelectorProvider, playerCoreImpl.handlerProvider, playerCoreImpl.playerConfigProvider));
            // Ad break chain: the tracker and the loader come first, then the queue wraps the
            // loader. The player takes the tracker, the scheduler, the registry and the queue, so
            // it must come last of the four.
            adBreakTrackerProvider = DoubleCheck.provider(AdBreakTrackerFactory.create(playlistStateProvider,
                    playerCoreImpl.eventEmitterProvider, sourceManagerProvider, sourceSelectorProvider));
            adBreakLoaderProvider = DoubleCheck.provider(AdBreakLoaderFactory.create(adRegistryProvider,
                    playerCoreImpl.eventEmitterProvider));
            adBreakQueueProvider = DoubleCheck.provider(AdBreakQueueFactory.create(adBreakLoaderProvider));
            adBreakPlayerProvider = DoubleCheck.provider(AdBreakPlayerFactory.create(playerCoreImpl.scopeSourceProvider,
                    sourceManagerProvider, playerCoreImpl.eventEmitterProvider, adBreakTrackerProvider,
                    playlistStateProvider, adSchedulerProvider, adRegistryProvider, playerCoreImpl.playerConfigProvider,
                    adBreakQueueProvider));
            // IMA-side chain: the event factory feeds the loader. The ads player then joins the
            // event, loader, manager and config providers with player-wide settings and the ad
            // controller.
            adEventProvider = DoubleCheck.provider(AdEventFactory.create(playerCoreImpl.scopeSourceProvider));
            adLoaderProvider = DoubleCheck.provider(AdLoaderFactory.create(playerCoreImpl.scopeSourceProvider,
                    playerCoreImpl.eventEmitterProvider, adEventProvider));
            adsManagerProvider = DoubleCheck.provider(AdsManagerFactory.create());
            adsConfigProvider = DoubleCheck.provider(AdsConfigFactory.create(playlistStateProvider,
                    playerCoreImpl.scopeSourceProvider, playerCoreImpl.playerConfigProvider));
            adsPlayerProvider = DoubleCheck.provider(AdsPlayerFactory.create(playerCoreImpl.adControllerProvider,
                    playerCoreImpl.scopeSourceProvider, playlistStateProvider, playerCoreImpl.eventEmitterProvider,
                    playerCoreImpl.diagnosticsProvider, playerCoreImpl.playerConfigProvider,
                    playerCoreImpl.configFlagsProvider, sourceManagerProvider, sourceSelectorProvider,
                    playerCoreImpl.dispatcherProvider, adEventProvider, adLoaderProvider, adsManagerProvider,
                    adsConfigProvider, playerCoreImpl.playerSettingsProvider));
            // Merges the three ad players behind one composite. The ad-session scope reads this
            // field for its event relay, its state and its session.
            compositeAdPlayerProvider = DoubleCheck.provider(CompositeAdPlayerFactory.create(
                    playerCoreImpl.eventEmitterProvider, galveZoProvider, adBreakPlayerProvider, adsPlayerProvider));
            // These three are playlist-scoped yet consumed only by source scopes. Every source in
            // one playlist therefore shares one timer registry and one license cache, while each
            // source gets its own key cache.
            timerRegistryProvider = DoubleCheck.provider(TimerRegistryFactory.create());
            licenseRegistryProvider = DoubleCheck.provider(LicenseRegistryFactory.create());
            licenseCacheProvider = DoubleCheck.provider(LicenseCacheFactory.create(licenseRegistryProvider));
        }

        /**
         * The cast is needed because the field is a raw Provider. The first call builds the API
         * together with playlist state and options; later calls return the same object.
         */
        @Override
        public PlaylistApi playlistApi() {
            return (PlaylistApi) playlistApiProvider.get();
        }

        /**
         * The first call builds the whole controller graph for this playlist; later calls reuse it
         * through DoubleCheck.
         */
        @Override
        public PlaylistController playlistController() {
            return (PlaylistController) playlistControllerProvider.get();
        }

        /**
         * A new factory on each call, bound to this player and this playlist. Each create on it
         * builds an independent source scope, so the source-scoped providers are never shared
         * between sources.
         */
        @Override
        public SourceComponent.Factory sourceComponentFactory() {
            return new SourceComponentFactory(playerCoreImpl, playlistComponentImpl);
        }
    }

    /** Scope of one source, child of a playlist scope. */
    public static final class SourceComponentImpl implements SourceComponent {
        /**
         * Parents of this source. The player fields give the shared pipeline and emitter; the
         * playlist fields give the playlist sources, playlist state and the shared registries.
         */
        private final PlayerCoreImpl playerCoreImpl;
        private final PlaylistComponentImpl playlistComponentImpl;
        private final SourceComponentImpl sourceComponentImpl = this;
        private Provider idProvider;
        private Provider sourceKeyProvider;
        private Provider sourceStateProvider;
        private Provider sourceEventEmitterProvider;
        private Provider sourceEventsProvider;
        private Provider sourceApiProvider;
        private Provider sourceInfoProvider;
        private Provider trackFormatProvider;
        private Provider sourceDiagnosticsProvider;
        private Provider videoTracksProvider;
        private Provider trackIdProvider;
        private Provider audioTracksProvider;
        private Provider textTracksProvider;
        private Provider captionFormatProvider;
        private Provider captionTracksProvider;
        private Provider sourceTracksProvider;
        private Provider bandwidthEstimatorProvider;
        private Provider chunkBandwidthProvider;
        private Provider chunkSupplierProvider;
        private Provider trackSelectionRelayProvider;
        private Provider bandwidthControllerProvider;
        private Provider licenseRequestProvider;
        private Provider licenseServiceProvider;
        private Provider keyRequestDispatcherProvider;
        private Provider keyRequestQueueProvider;
        private Provider keyRequestServiceProvider;
        private Provider keyLoaderProvider;
        private Provider keyStoreDispatcherProvider;
        private Provider keyCacheProvider;
        private Provider licenseSessionProvider;
        private Provider catchupConfigProvider;
        private Provider bitrateConfigProvider;
        private Provider latencyConfigProvider;
        private Provider playbackTuningProvider;
        private Provider manifestLoaderProvider;
        private Provider sourceLiveConfigProvider;
        private Provider manifestRefresherProvider;
        private Provider manifestDispatcherProvider;
        private Provider manifestParserProvider;
        private Provider trackEventProvider;
        private Provider exoSourceConfigProvider;
        private Provider manifestConfigProvider;
        private Provider manifestControllerProvider;
        private Provider videoStateProvider;
        private Provider latencyControllerProvider;
        private Provider catchupControllerProvider;
        private Provider bitrateMeterProvider;
        private Provider bitrateHistoryProvider;
        private Provider bitrateEstimatorProvider;
        private Provider bitrateControllerProvider;
        private Provider sourceLoadStateProvider;
        private Provider vrSessionProvider;
        private Provider bandwidthPolicyProvider;
        private Provider chunkIndexProvider;
        private Provider chunkTrackerProvider;
        private Provider trackStateProvider;
        private Provider trackSwitcherProvider;
        private Provider videoSelectorProvider;
        private Provider audioStateProvider;
        private Provider audioSelectorProvider;
        private Provider audioEventProvider;
        private Provider captionStateProvider;
        private Provider captionEventProvider;
        private Provider captionSelectorProvider;
        private Provider textStateProvider;
        private Provider trackServiceProvider;
        private Provider sourceControllerProvider;

        /**
         * Reached only from SourceComponentFactory.create after the three arguments are
         * null-checked. Both parent initializers have already completed.
         */
        private SourceComponentImpl(PlayerCoreImpl playerCoreImpl, PlaylistComponentImpl playlistComponentImpl,
                String id, SourceEventEmitter sourceEventEmitter, SourceLiveConfig sourceLiveConfig) {
            this.playerCoreImpl = playerCoreImpl;
            this.playlistComponentImpl = playlistComponentImpl;
            initialize(id, sourceEventEmitter, sourceLiveConfig);
        }

        /**
         * The id is wrapped and turned into a source key, and the source state is derived from the
         * playlist's state plus that key. Almost every later source provider takes the id, the
         * source state, or both.
         */
        private void initialize(String id, SourceEventEmitter sourceEventEmitter, SourceLiveConfig sourceLiveConfig) {
            idProvider = InstanceFactory.create(id);
            sourceKeyProvider = DoubleCheck.provider(SourceKeyFactory.create(idProvider));
            sourceStateProvider = DoubleCheck.provider(SourceStateFactory.create(
                    playlistComponentImpl.playlistStateProvider, sourceKeyProvider));
            // The caller's per-source emitter is combined with the player's emitter. Many source
            // providers listen or publish through the resulting sourceEventsProvider, which is
            // assigned before its first consumer.
            sourceEventEmitterProvider = InstanceFactory.create(sourceEventEmitter);
            sourceEventsProvider = DoubleCheck.provider(SourceEventsProvider.create(sourceEventEmitterProvider,
                    playerCoreImpl.eventEmitterProvider));
            sourceApiProvider = DoubleCheck.provider(SourceApiFactory.create(playerCoreImpl.scopeSourceProvider,
                    sourceStateProvider, sourceEventsProvider));
            sourceInfoProvider = DoubleCheck.provider(SourceInfoFactory.create(idProvider, sourceEventsProvider,
                    sourceStateProvider, playlistComponentImpl.playlistSourcesProvider));
            // The track format and the source diagnostics must exist before the video and text
            // track lists, which take both.
            trackFormatProvider = DoubleCheck.provider(TrackFormatFactory.create(
                    playerCoreImpl.playerConfigServiceProvider));
            sourceDiagnosticsProvider = DoubleCheck.provider(SourceDiagnosticsFactory.create(
                    playerCoreImpl.contextProvider, sourceEventsProvider));
            videoTracksProvider = DoubleCheck.provider(VideoTracksFactory.create(idProvider,
                    playlistComponentImpl.playlistSourcesProvider, trackFormatProvider, sourceDiagnosticsProvider));
            // Audio tracks use trackIdProvider instead of the format and diagnostics inputs.
            // Caption tracks build on the text tracks together with captionFormatProvider.
            trackIdProvider = DoubleCheck.provider(TrackIdFactory.create());
            audioTracksProvider = DoubleCheck.provider(AudioTracksFactory.create(playerCoreImpl.playerConfigProvider,
                    idProvider, playlistComponentImpl.playlistSourcesProvider, trackIdProvider));
            textTracksProvider = DoubleCheck.provider(TextTracksFactory.create(idProvider,
                    playlistComponentImpl.playlistSourcesProvider, trackFormatProvider, sourceDiagnosticsProvider));
            captionFormatProvider = DoubleCheck.provider(CaptionFormatFactory.create());
            captionTracksProvider = DoubleCheck.provider(CaptionTracksFactory.create(idProvider,
                    playlistComponentImpl.playlistSourcesProvider, textTracksProvider, sourceDiagnosticsProvider,
                    captionFormatProvider));
            // Source tracks gather the video, audio and caption lists with the source state and
            // events. The bandwidth controller and the track switcher then receive this single
            // instance.
            sourceTracksProvider = DoubleCheck.provider(SourceTracksFactory.create(idProvider, sourceStateProvider,
                    videoTracksProvider, audioTracksProvider, captionTracksProvider, sourceEventsProvider));
            // Bandwidth chain: the estimator feeds chunk bandwidth, which feeds the chunk
            // supplier, and the controller also takes the relay and source tracks. The estimator
            // instance is reused by the manifest refresher and the source controller.
            bandwidthEstimatorProvider = DoubleCheck.provider(BandwidthEstimatorFactory.create(
                    playerCoreImpl.playerConfigServiceProvider));
            chunkBandwidthProvider = DoubleCheck.provider(ChunkBandwidthFactory.create(idProvider, sourceStateProvider,
                    bandwidthEstimatorProvider));
            chunkSupplierProvider = DoubleCheck.provider(ChunkSupplierFactory.create(idProvider, sourceStateProvider,
                    playerCoreImpl.scopeSourceProvider, chunkBandwidthProvider,
                    playerCoreImpl.exoPlayerPipelineProvider, sourceEventsProvider, playerCoreImpl.timeSourceProvider));
            trackSelectionRelayProvider = DoubleCheck.provider(TrackSelectionRelayFactory.create(idProvider,
                    sourceStateProvider, captionFormatProvider));
            // The bandwidth controller draws on the player's track selector and pipeline plus the
            // source's info, tracks, supplier and relay. The manifest controller and the source
            // controller both take it.
            bandwidthControllerProvider = DoubleCheck.provider(BandwidthControllerFactory.create(idProvider,
                    playerCoreImpl.scopeSourceProvider, sourceStateProvider, playerCoreImpl.exoPlayerPipelineProvider,
                    sourceInfoProvider, sourceTracksProvider, chunkSupplierProvider, trackSelectionRelayProvider,
                    playerCoreImpl.trackSelectorProvider, sourceEventsProvider));
            licenseRequestProvider = DoubleCheck.provider(LicenseRequestFactory.create());
            // License and key chain: the service feeds both key request handling and the key
            // loader. The key request dispatcher feeds the queue, which feeds the request service.
            // The dispatcher and the cache follow the same pattern for keystore access.
            licenseServiceProvider = DoubleCheck.provider(LicenseServiceFactory.create(
                    playerCoreImpl.platformResourceProvider, playerCoreImpl.scopeSourceProvider));
            keyRequestDispatcherProvider = DoubleCheck.provider(KeyRequestDispatcherProvider.create());
            keyRequestQueueProvider = DoubleCheck.provider(KeyRequestQueueFactory.create(keyRequestDispatcherProvider));
            keyRequestServiceProvider = DoubleCheck.provider(KeyRequestServiceFactory.create(licenseServiceProvider,
                    keyRequestQueueProvider, sourceDiagnosticsProvider));
            keyLoaderProvider = DoubleCheck.provider(KeyLoaderFactory.create(playerCoreImpl.scopeSourceProvider,
                    licenseServiceProvider, sourceDiagnosticsProvider, playlistComponentImpl.timerRegistryProvider));
            keyStoreDispatcherProvider = DoubleCheck.provider(KeyStoreDispatcherProvider.create());
            keyCacheProvider = DoubleCheck.provider(KeyCacheFactory.create(keyStoreDispatcherProvider));
            // The license session joins this source's key providers with the playlist's shared
            // license cache and timer registry, and with the player's timer scheduler and
            // pipeline.
            licenseSessionProvider = DoubleCheck.provider(LicenseSessionFactory.create(idProvider,
                    playerCoreImpl.scopeSourceProvider, sourceStateProvider, sourceEventsProvider,
                    playlistComponentImpl.playlistSourcesProvider, playerCoreImpl.playerConfigProvider,
                    playerCoreImpl.exoPlayerPipelineProvider, playerCoreImpl.timerSchedulerProvider,
                    sourceDiagnosticsProvider, licenseRequestProvider, keyRequestServiceProvider, keyLoaderProvider,
                    playlistComponentImpl.licenseCacheProvider, playlistComponentImpl.timerRegistryProvider,
                    keyCacheProvider));
            catchupConfigProvider = DoubleCheck.provider(CatchupConfigProvider.create());
            bitrateConfigProvider = DoubleCheck.provider(BitrateConfigProvider.create());
            latencyConfigProvider = DoubleCheck.provider(LatencyConfigProvider.create());
            // The tuning provider combines the three config providers. The latency, bitrate and
            // catch-up controllers below also take the individual latency, bitrate and catch-up
            // configs directly.
            playbackTuningProvider = DoubleCheck.provider(PlaybackTuningProvider.create(catchupConfigProvider,
                    bitrateConfigProvider, latencyConfigProvider));
            manifestLoaderProvider = DoubleCheck.provider(ManifestLoaderFactory.create(playerCoreImpl.contextProvider,
                    playerCoreImpl.playerConfigProvider, playerCoreImpl.contextConfigProvider));
            // The caller's live config is wrapped just before its first consumer, the manifest
            // refresher, and it is passed on to the source controller as well.
            sourceLiveConfigProvider = InstanceFactory.create(sourceLiveConfig);
            // The refresher reuses the player's keystore and this source's bandwidth estimator and
            // keystore dispatcher, so refreshes see the same instances as key loading.
            manifestRefresherProvider = DoubleCheck.provider(ManifestRefresherFactory.create(
                    playerCoreImpl.playerConfigServiceProvider, sourceLiveConfigProvider,
                    playerCoreImpl.keyStoreProvider, bandwidthEstimatorProvider, keyStoreDispatcherProvider,
                    sourceEventsProvider));
            manifestDispatcherProvider = DoubleCheck.provider(ManifestDispatcherProvider.create());
            manifestParserProvider = DoubleCheck.provider(ManifestParserFactory.create(sourceDiagnosticsProvider,
                    playerCoreImpl.exoPlayerPipelineProvider, manifestDispatcherProvider));
            trackEventProvider = DoubleCheck.provider(TrackEventFactory.create(idProvider, sourceStateProvider,
                    sourceEventsProvider));
            exoSourceConfigProvider = DoubleCheck.provider(ExoSourceConfigFactory.create(
                    playerCoreImpl.playerConfigProvider));
            manifestConfigProvider = DoubleCheck.provider(ManifestConfigProvider.create(
                    playerCoreImpl.playerConfigProvider));
            // The manifest controller takes the loader, refresher and parser, plus the source and
            // manifest configs. It also uses the bandwidth controller, which ties manifest
            // handling to bandwidth selection.
            manifestControllerProvider = DoubleCheck.provider(ManifestControllerFactory.create(idProvider,
                    playerCoreImpl.playerConfigProvider, playerCoreImpl.handlerProvider,
                    playlistComponentImpl.playlistSourcesProvider, bandwidthControllerProvider, manifestLoaderProvider,
                    manifestRefresherProvider, manifestParserProvider, trackEventProvider, exoSourceConfigProvider,
                    manifestConfigProvider, sourceStateProvider));
            videoStateProvider = DoubleCheck.provider(VideoStateFactory.create(playerCoreImpl.scopeSourceProvider,
                    sourceStateProvider, sourceEventsProvider));
            latencyControllerProvider = DoubleCheck.provider(LatencyControllerFactory.create(
                    playerCoreImpl.scopeSourceProvider, idProvider, sourceStateProvider, sourceEventsProvider,
                    playerCoreImpl.exoPlayerPipelineProvider, latencyConfigProvider));
            catchupControllerProvider = DoubleCheck.provider(CatchupControllerFactory.create(idProvider,
                    playerCoreImpl.scopeSourceProvider, sourceStateProvider, sourceEventsProvider,
                    playerCoreImpl.exoPlayerPipelineProvider, catchupConfigProvider));
            // The bitrate meter uses the playlist's timer registry. The estimator takes the meter
            // and the history, and the controller takes the estimator with the bitrate config.
            bitrateMeterProvider = DoubleCheck.provider(BitrateMeterFactory.create(
                    playlistComponentImpl.timerRegistryProvider));
            bitrateHistoryProvider = DoubleCheck.provider(BitrateHistoryFactory.create());
            bitrateEstimatorProvider = DoubleCheck.provider(BitrateEstimatorFactory.create(bitrateMeterProvider,
                    bitrateHistoryProvider));
            bitrateControllerProvider = DoubleCheck.provider(BitrateControllerFactory.create(idProvider,
                    playerCoreImpl.scopeSourceProvider, sourceStateProvider, sourceEventsProvider,
                    playerCoreImpl.exoPlayerPipelineProvider, bitrateConfigProvider, bitrateEstimatorProvider,
                    sourceDiagnosticsProvider));
            sourceLoadStateProvider = DoubleCheck.provider(SourceLoadStateFactory.create(idProvider,
                    sourceStateProvider, sourceEventsProvider, playerCoreImpl.exoPlayerPipelineProvider));
            vrSessionProvider = DoubleCheck.provider(VrSessionFactory.create(idProvider,
                    playerCoreImpl.scopeSourceProvider, sourceStateProvider, sourceEventsProvider,
                    playerCoreImpl.exoPlayerPipelineProvider));
            // The bandwidth policy is the only source provider that takes the player's VR
            // controller. It also reads playlist state and playlist sources.
            bandwidthPolicyProvider = DoubleCheck.provider(BandwidthPolicyFactory.create(idProvider,
                    playerCoreImpl.playerConfigProvider, playlistComponentImpl.playlistStateProvider,
                    playlistComponentImpl.playlistSourcesProvider, playerCoreImpl.vrControllerProvider,
                    sourceEventsProvider));
            // The chunk index uses the player's ExoPlayer playback object, and the chunk tracker
            // reads that index together with the source state.
            chunkIndexProvider = DoubleCheck.provider(ChunkIndexFactory.create(idProvider, sourceStateProvider,
                    playerCoreImpl.exoPlaybackProvider));
            chunkTrackerProvider = DoubleCheck.provider(ChunkTrackerFactory.create(sourceStateProvider,
                    chunkIndexProvider));
            trackStateProvider = DoubleCheck.provider(TrackStateFactory.create(idProvider, sourceStateProvider));
            trackSwitcherProvider = DoubleCheck.provider(TrackSwitcherFactory.create(idProvider, sourceStateProvider,
                    sourceTracksProvider, playerCoreImpl.exoPlayerPipelineProvider));
            // The video, audio and caption selectors all reuse the player's track selector, so a
            // choice made for one source goes through the same selector as every other source
            // under that player.
            videoSelectorProvider = DoubleCheck.provider(VideoSelectorFactory.create(sourceStateProvider,
                    sourceEventsProvider, playerCoreImpl.trackSelectorProvider, playerCoreImpl.scopeSourceProvider));
            audioStateProvider = DoubleCheck.provider(AudioStateFactory.create(playerCoreImpl.scopeSourceProvider,
                    sourceStateProvider, sourceEventsProvider));
            audioSelectorProvider = DoubleCheck.provider(AudioSelectorFactory.create(sourceStateProvider,
                    sourceEventsProvider, playerCoreImpl.trackSelectorProvider, playerCoreImpl.scopeSourceProvider));
            audioEventProvider = DoubleCheck.provider(AudioEventFactory.create(idProvider, sourceStateProvider,
                    playerCoreImpl.scopeSourceProvider));
            captionStateProvider = DoubleCheck.provider(CaptionStateFactory.create(playerCoreImpl.scopeSourceProvider,
                    sourceStateProvider, sourceEventsProvider));
            captionEventProvider = DoubleCheck.provider(CaptionEventFactory.create(playerCoreImpl.scopeSourceProvider,
                    sourceStateProvider, sourceEventsProvider));
            captionSelectorProvider = DoubleCheck.provider(CaptionSelectorFactory.create(sourceStateProvider,
                    playerCoreImpl.trackSelectorProvider, playerCoreImpl.scopeSourceProvider));
            textStateProvider = DoubleCheck.provider(TextStateFactory.create(idProvider, sourceStateProvider,
                    playerCoreImpl.scopeSourceProvider));
            trackServiceProvider = DoubleCheck.provider(TrackServiceFactory.create(idProvider,
                    playerCoreImpl.scopeSourceProvider, playlistComponentImpl.playlistSourcesProvider,
                    sourceStateProvider, sourceEventsProvider, playerCoreImpl.exoPlayerPipelineProvider));
            // The root of the source graph, returned by sourceController(). It is placed last
            // because it takes providers from every group above, along with the playlist's
            // timeline metadata and the player's pipeline.
            sourceControllerProvider = DoubleCheck.provider(SourceControllerFactory.create(
                    playerCoreImpl.exoPlayerPipelineProvider, sourceStateProvider,
                    playlistComponentImpl.timelineMetadataProvider, sourceApiProvider, bandwidthControllerProvider,
                    licenseSessionProvider, playbackTuningProvider, manifestControllerProvider, videoStateProvider,
                    latencyControllerProvider, catchupControllerProvider, bitrateControllerProvider,
                    sourceLoadStateProvider, vrSessionProvider, bandwidthPolicyProvider, bandwidthEstimatorProvider,
                    chunkTrackerProvider, trackEventProvider, trackStateProvider, trackSwitcherProvider,
                    videoSelectorProvider, audioStateProvider, audioSelectorProvider, audioEventProvider,
                    captionFormatProvider, captionStateProvider, captionEventProvider, captionSelectorProvider,
                    textStateProvider, sourceDiagnosticsProvider, trackServiceProvider, sourceLiveConfigProvider));
        }

        /**
         * The first call builds this source's whole graph; later calls return the same controller.
         * Each source scope has its own instance.
         */
        @Override
        public SourceController sourceController() {
            return (SourceController) sourceControllerProvider.get();
        }
    }

    /** Scope of one ad session, created lazily within a playlist scope. */
    public static final class AdSessionComponentImpl implements AdSessionComponent {
        /**
         * Parent scopes; a session reads the player view and dispatcher from the player and the
         * composite ad player from the playlist.
         */
        private final PlayerCoreImpl playerCoreImpl;
        private final PlaylistComponentImpl playlistComponentImpl;
        private final AdSessionComponentImpl adSessionComponentImpl = this;
        private Provider adViewContainerProvider;
        private Provider adEventRelayProvider;
        private Provider adEventBusProvider;
        private Provider galveZoStateProvider;
        private Provider galveZoControllerProvider;
        private Provider adUiProvider;
        private Provider adSessionProvider;

        /**
         * Reached only through AdSessionComponentFactory.create, which is obtained from the
         * playlist's anonymous provider after that playlist has finished initializing.
         */
        private AdSessionComponentImpl(PlayerCoreImpl playerCoreImpl, PlaylistComponentImpl playlistComponentImpl) {
            this.playerCoreImpl = playerCoreImpl;
            this.playlistComponentImpl = playlistComponentImpl;
            initialize();
        }

        /**
         * The view container, relay and event bus come first. galveZo state takes the bus, and the
         * galveZo controller takes that state and the relay. The session then joins all of them
         * with the UI and the composite ad player.
         */
        private void initialize() {
            adViewContainerProvider = DoubleCheck.provider(AdViewContainerProvider.create(
                    playerCoreImpl.contextProvider, playerCoreImpl.playerViewProvider,
                    playerCoreImpl.dispatcherProvider));
            adEventRelayProvider = DoubleCheck.provider(AdEventRelayProvider.create(playerCoreImpl.playerViewProvider,
                    playerCoreImpl.eventEmitterProvider, playlistComponentImpl.compositeAdPlayerProvider));
            adEventBusProvider = DoubleCheck.provider(AdEventBusFactory.create(playerCoreImpl.eventEmitterProvider));
            galveZoStateProvider = DoubleCheck.provider(GalveZoStateProvider.create(
                    playerCoreImpl.playerViewProvider, playerCoreImpl.eventEmitterProvider,
                    playlistComponentImpl.compositeAdPlayerProvider, adEventBusProvider));
            galveZoControllerProvider = DoubleCheck.provider(GalveZoControllerProvider.create(
                    playlistComponentImpl.playlistStateProvider, playerCoreImpl.eventEmitterProvider,
                    playerCoreImpl.scopeSourceProvider, playerCoreImpl.playerConfigProvider,
                    playlistComponentImpl.sourceManagerProvider, galveZoStateProvider, adEventRelayProvider,
                    playerCoreImpl.dispatcherProvider));
            adUiProvider = DoubleCheck.provider(AdUiProvider.create(playerCoreImpl.playerViewProvider,
                    playlistComponentImpl.adRegistryProvider, playerCoreImpl.dispatcherProvider));
            // The session receives the same composite ad player as the relay and the state. All
            // three therefore observe one player instance per playlist, while the session wrappers
            // themselves are per session.
            adSessionProvider = DoubleCheck.provider(AdSessionFactory.create(playerCoreImpl.playerViewProvider,
                    adViewContainerProvider, adEventRelayProvider, galveZoStateProvider,
                    galveZoControllerProvider, adUiProvider, playlistComponentImpl.compositeAdPlayerProvider));
        }

        /**
         * The first call builds the session graph; later calls on this component return the same
         * session. A new component is needed for a new session.
         */
        @Override
        public AdSession adSession() {
            return (AdSession) adSessionProvider.get();
        }
    }

    /**
     * Holds the player and the playlist. Its private constructor leaves
     * PlaylistComponentImpl.sourceComponentFactory as the only way to obtain one.
     */
    public static final class SourceComponentFactory implements SourceComponent.Factory {
        private final PlayerCoreImpl playerCoreImpl;
        private final PlaylistComponentImpl playlistComponentImpl;

        private SourceComponentFactory(PlayerCoreImpl playerCoreImpl, PlaylistComponentImpl playlistComponentImpl) {
            this.playerCoreImpl = playerCoreImpl;
            this.playlistComponentImpl = playlistComponentImpl;
        }

        /**
         * Each of the three arguments is checked with Preconditions.checkNotNull, which throws
         * NullPointerException before any source provider is created.
         */
        @Override
        public SourceComponent create(String id, SourceEventEmitter sourceEventEmitter,
                SourceLiveConfig sourceLiveConfig) {
            Preconditions.checkNotNull(id);
            Preconditions.checkNotNull(sourceEventEmitter);
            Preconditions.checkNotNull(sourceLiveConfig);
            return new SourceComponentImpl(playerCoreImpl, playlistComponentImpl, id, sourceEventEmitter,
                    sourceLiveConfig);
        }
    }

    /**
     * Stateless apart from its two parents, so each create() builds a fresh session scope over the
     * same playlist and player.
     */
    public static final class AdSessionComponentFactory implements AdSessionComponent.Factory {
        private final PlayerCoreImpl playerCoreImpl;
        private final PlaylistComponentImpl playlistComponentImpl;

        private AdSessionComponentFactory(PlayerCoreImpl playerCoreImpl,
                PlaylistComponentImpl playlistComponentImpl) {
            this.playerCoreImpl = playerCoreImpl;
            this.playlistComponentImpl = playlistComponentImpl;
        }

        /**
         * Unlike the other factories, this one takes no arguments, so there is nothing to
         * null-check.
         */
        @Override
        public AdSessionComponent create() {
            return new AdSessionComponentImpl(playerCoreImpl, playlistComponentImpl);
        }
    }

    /**
     * Holds only the player scope, so every playlist it creates shares that player's singletons.
     */
    public static final class PlaylistComponentFactory implements PlaylistComponent.Factory {
        private final PlayerCoreImpl playerCoreImpl;

        private PlaylistComponentFactory(PlayerCoreImpl playerCoreImpl) {
            this.playerCoreImpl = playerCoreImpl;
        }

        /**
         * A null config fails here with NullPointerException instead of being wrapped into
         * playlistConfigProvider.
         */
        @Override
        public PlaylistComponent create(PlaylistConfig playlistConfig) {
            Preconditions.checkNotNull(playlistConfig);
            return new PlaylistComponentImpl(playerCoreImpl, playlistConfig);
        }
    }
}
