/*
 * Wires the player's object graph as nested Dagger components at three lifetimes: one
 * PlayerComponent per created player, one PlaylistComponent per playlist config, and one
 * SourceComponentImpl per source, plus AdsComponentImpl instances built on demand. Each
 * component's initialize method builds a chain of providers, and every provider is handed the
 * providers it depends on. Most are wrapped in DoubleCheck, so the first get() creates the object
 * and later calls return that same object. Child components keep references to their parents and
 * read the parents' provider fields directly, so player-level objects are shared by every playlist
 * and source under that player, while each child keeps its own caches. Control enters through
 * factory().create(...), then getPlaylistSourceFactory().create(...), then
 * getSourceComponentFactory().create(...), and each level's getters pull its root objects out of
 * their providers.
 */
package com.bitmovin.player.core.injection;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.live.SourceLiveConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.core.abr.AbrFactory;
import com.bitmovin.player.core.adconfig.AdConfigFactory;
import com.bitmovin.player.core.adrequest.AdRequestFactory;
import com.bitmovin.player.core.ads2.AdEventRelayFactory;
import com.bitmovin.player.core.ads2.AdEventsFactory;
import com.bitmovin.player.core.ads2.AdSchedulerFactory;
import com.bitmovin.player.core.ads2.AdTimerFactory;
import com.bitmovin.player.core.ads2.AdsController;
import com.bitmovin.player.core.ads2.AdsControllerFactory;
import com.bitmovin.player.core.ads2.AdsManagerFactory;
import com.bitmovin.player.core.ads3.AdBreakTrackerFactory;
import com.bitmovin.player.core.ads3.GalveZoFactory;
import com.bitmovin.player.core.ads3.AdScheduleFactory;
import com.bitmovin.player.core.ads3.AdScheduleLoaderFactory;
import com.bitmovin.player.core.adtiming.AdTimingFactory;
import com.bitmovin.player.core.analytics.AnalyticsFactory;
import com.bitmovin.player.core.audio.AudioQualityFactory;
import com.bitmovin.player.core.audio.AudioTrackEventsFactory;
import com.bitmovin.player.core.quality.AudioTrackFactory;
import com.bitmovin.player.core.audio.AudioTrackSelectorFactory;
import com.bitmovin.player.core.audio.AudioTrackStateFactory;
import com.bitmovin.player.core.audio.AudioTracksFactory;
import com.bitmovin.player.core.bandwidth.BandwidthEstimatorFactory;
import com.bitmovin.player.core.bandwidth.BandwidthFactory;
import com.bitmovin.player.core.buffer.BufferControllerFactory;
import com.bitmovin.player.core.buffer.BufferMonitorFactory;
import com.bitmovin.player.core.buffer.PreloaderFactory;
import com.bitmovin.player.core.captions.CaptionEventsFactory;
import com.bitmovin.player.core.captions.CaptionParserFactory;
import com.bitmovin.player.core.captions.CaptionSelectionFactory;
import com.bitmovin.player.core.captions.CaptionStateFactory;
import com.bitmovin.player.core.captions.CaptionTracksFactory;
import com.bitmovin.player.core.casting.CastingFactory;
import com.bitmovin.player.core.cue.CueBufferFactory;
import com.bitmovin.player.core.cue.CueParserFactory;
import com.bitmovin.player.core.cue.CueRendererFactory;
import com.bitmovin.player.core.cue.CueStorageFactory;
import com.bitmovin.player.core.display.DisplayInfoFactory;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerDefaultsFactory;
import com.bitmovin.player.core.exoplayer.ExoPlayerInstanceFactory;
import com.bitmovin.player.core.exoplayer.ExoPlayerStateFactory;
import com.bitmovin.player.core.exoplayer.ExoSourceSettingsFactory;
import com.bitmovin.player.core.factory.AdConfigSourceFactory;
import com.bitmovin.player.core.factory.GalveZoControllerFactory;
import com.bitmovin.player.core.factory.AdProgressFactory;
import com.bitmovin.player.core.factory.AdSettingsFactory;
import com.bitmovin.player.core.factory.AdStateFactory;
import com.bitmovin.player.core.factory.AdUiFactory;
import com.bitmovin.player.core.factory.AdViewFactory;
import com.bitmovin.player.core.factory.AdsConfigurationFactory;
import com.bitmovin.player.core.factory.AndroidPlatformProvider;
import com.bitmovin.player.core.factory.BandwidthSettingsFactory;
import com.bitmovin.player.core.factory.ContextualConfigFactory;
import com.bitmovin.player.core.factory.DeviceCapabilitiesFactory;
import com.bitmovin.player.core.factory.EventEmitterFactory;
import com.bitmovin.player.core.factory.ImaLoaderSettingsFactory;
import com.bitmovin.player.core.factory.ImaSettingsFactory;
import com.bitmovin.player.core.factory.LiveOffsetSettingsFactory;
import com.bitmovin.player.core.factory.LiveSourceOptionsFactory;
import com.bitmovin.player.core.factory.PlatformHandlerFactory;
import com.bitmovin.player.core.factory.PlatformNetworkFactory;
import com.bitmovin.player.core.factory.PlatformServiceFactory;
import com.bitmovin.player.core.factory.PlatformStorageFactory;
import com.bitmovin.player.core.factory.PlaybackModule;
import com.bitmovin.player.core.factory.PlaybackTimeFactory;
import com.bitmovin.player.core.factory.PlayerConfigStateFactory;
import com.bitmovin.player.core.factory.PlaylistPlayerProvider;
import com.bitmovin.player.core.factory.PoliciesFactory;
import com.bitmovin.player.core.factory.ProvidePlaylistHooksFactory;
import com.bitmovin.player.core.factory.ProvidePlaylistListenersFactory;
import com.bitmovin.player.core.factory.ProvidePlaylistModeFactory;
import com.bitmovin.player.core.factory.ProvidePlaylistOptionsFactory;
import com.bitmovin.player.core.factory.ProvidePlaylistPolicyFactory;
import com.bitmovin.player.core.factory.ProvidePreloadOptionsFactory;
import com.bitmovin.player.core.factory.ProvideSourceBundleFactory;
import com.bitmovin.player.core.factory.ProvideSourceFactoryFactory;
import com.bitmovin.player.core.factory.ProvideSourceLoaderFactory;
import com.bitmovin.player.core.factory.ProvideSourceOptionsFactory;
import com.bitmovin.player.core.factory.ProvideTransitionOptionsFactory;
import com.bitmovin.player.core.factory.RenderingConfigFactory;
import com.bitmovin.player.core.factory.RetrySettingsFactory;
import com.bitmovin.player.core.factory.SeekPolicyFactory;
import com.bitmovin.player.core.factory.SeekRangePolicyFactory;
import com.bitmovin.player.core.factory.SourceModule;
import com.bitmovin.player.core.factory.SourceScopeFactory;
import com.bitmovin.player.core.factory.ThumbnailPolicyFactory;
import com.bitmovin.player.core.ima.ImaAdsFactory;
import com.bitmovin.player.core.ima.ImaAdsLoaderFactory;
import com.bitmovin.player.core.ima.ImaConfigFactory;
import com.bitmovin.player.core.ima.ImaEventsFactory;
import com.bitmovin.player.core.ima.ImaRenderingSettingsFactory;
import com.bitmovin.player.core.ima.ImaSdkInstanceFactory;
import com.bitmovin.player.core.licensing.LicensingFactory;
import com.bitmovin.player.core.lifecycle.LifecycleRegistryFactory;
import com.bitmovin.player.core.live.LiveEdgeFactory;
import com.bitmovin.player.core.live.LiveFactory;
import com.bitmovin.player.core.live.LiveOffsetFactory;
import com.bitmovin.player.core.live.LiveSettingsFactory;
import com.bitmovin.player.core.media.MediaMetadataFactory;
import com.bitmovin.player.core.thumbnail.MediaSessionFactory;
import com.bitmovin.player.core.media.MediaSessionRegistryFactory;
import com.bitmovin.player.core.network.NetworkMonitorFactory;
import com.bitmovin.player.core.network.SourceNetworkFactory;
import com.bitmovin.player.core.overlay.OverlayFactory;
import com.bitmovin.player.core.playback.EventBridgeFactory;
import com.bitmovin.player.core.playback.LicenseKeyHolder;
import com.bitmovin.player.core.playback.PlaybackSettingsFactory;
import com.bitmovin.player.core.playback.PlaybackStateFactory;
import com.bitmovin.player.core.playback.PlayerCoreFactory;
import com.bitmovin.player.core.playback.PlayerSeekerFactory;
import com.bitmovin.player.core.playback.PlaylistAdvanceFactory;
import com.bitmovin.player.core.playback.PlaylistController;
import com.bitmovin.player.core.playback.PlaylistControllerFactory;
import com.bitmovin.player.core.playback.PlaylistCoordinatorFactory;
import com.bitmovin.player.core.playback.PlaylistErrorFactory;
import com.bitmovin.player.core.ads2.PlaylistNetworkFactory;
import com.bitmovin.player.core.playback.PlaylistPositionFactory;
import com.bitmovin.player.core.playback.PlaylistSingleSourceRuntimeFactory;
import com.bitmovin.player.core.playback.PlaylistTransitionFactory;
import com.bitmovin.player.core.playback.SeekHandlerFactory;
import com.bitmovin.player.core.playback.SeekSettingsFactory;
import com.bitmovin.player.core.playback.SourceController;
import com.bitmovin.player.core.playback.SourceControllerFactory;
import com.bitmovin.player.core.playback.SourcePlaybackFactory;
import com.bitmovin.player.core.injection.SourceRuntimeFactory;
import com.bitmovin.player.core.playback.SourceRuntimeFactoryFactory;
import com.bitmovin.player.core.playback2.ExoPositionFactory;
import com.bitmovin.player.core.playback2.LatencyFactory;
import com.bitmovin.player.core.playback2.PlaylistManifestFactory;
import com.bitmovin.player.core.playback2.PositionFactory;
import com.bitmovin.player.core.playback2.SourceDurationFactory;
import com.bitmovin.player.core.playback2.SourceTimelineFactory;
import com.bitmovin.player.core.playback2.TimeShiftProvider;
import com.bitmovin.player.core.playback2.TimelineControllerFactory;
import com.bitmovin.player.core.playback2.TimelineModeFactory;
import com.bitmovin.player.core.playback2.TimelineSyncFactory;
import com.bitmovin.player.core.playback2.VerificationFactory;
import com.bitmovin.player.core.factory.PlayerFactory;
import com.bitmovin.player.core.providers.ConnectivityObserverFactory;
import com.bitmovin.player.core.providers.LatencySourceFactory;
import com.bitmovin.player.core.providers.MediaLoaderFactory;
import com.bitmovin.player.core.providers.MediaLoaderStateFactory;
import com.bitmovin.player.core.providers.SourceConnectivityFactory;
import com.bitmovin.player.core.providers.SourceConnectivityObserverFactory;
import com.bitmovin.player.core.providers.SourceObserverFactory;
import com.bitmovin.player.core.providers.StoreObserverFactory;
import com.bitmovin.player.core.rendering.RenderingControllerFactory;
import com.bitmovin.player.core.rendering.RenderingFactory;
import com.bitmovin.player.core.rendering.SurfaceFactory;
import com.bitmovin.player.core.retry.RetryHandlerFactory;
import com.bitmovin.player.core.retry.RetryPolicyFactory;
import com.bitmovin.player.core.runtime.ScopeFactory;
import com.bitmovin.player.core.runtime.SourceContext;
import com.bitmovin.player.core.playback2.SeekControllerFactory;
import com.bitmovin.player.core.seek.SeekPolicyHandlerFactory;
import com.bitmovin.player.core.seek.SeekRangeFactory;
import com.bitmovin.player.core.settings.ConfigStoreFactory;
import com.bitmovin.player.core.settings.HugeStoreTrackerFactory;
import com.bitmovin.player.core.settings.SettingsRepositoryFactory;
import com.bitmovin.player.core.audio.MediaSourceFactory;
import com.bitmovin.player.core.source.SourceErrorFactory;
import com.bitmovin.player.core.source.SourceEventsFactory;
import com.bitmovin.player.core.source.SourceSettingsFactory;
import com.bitmovin.player.core.store.SessionStateFactory;
import com.bitmovin.player.core.store.SourceStateSeedFactory;
import com.bitmovin.player.core.store.SourceStoreFactory;
import com.bitmovin.player.core.factory.StateProvider;
import com.bitmovin.player.core.store.StoreBaseFactory;
import com.bitmovin.player.core.subtitles.SubtitleStyleFactory;
import com.bitmovin.player.core.subtitles.SubtitleTimingFactory;
import com.bitmovin.player.core.system.SystemClockFactory;
import com.bitmovin.player.core.system.SystemSchedulerFactory;
import com.bitmovin.player.core.system.SystemServicesFactory;
import com.bitmovin.player.core.system.SystemTimerFactory;
import com.bitmovin.player.core.textformat.TextFormatFactory;
import com.bitmovin.player.core.textformat.TextTrackStateFactory;
import com.bitmovin.player.core.textformat.TextTracksFactory;
import com.bitmovin.player.core.threading.LooperFactory;
import com.bitmovin.player.core.threading.ThreadPoolFactory;
import com.bitmovin.player.core.thumbnail.ThumbnailClockFactory;
import com.bitmovin.player.core.thumbnail.ThumbnailFactory;
import com.bitmovin.player.core.thumbnail.ThumbnailLoaderFactory;
import com.bitmovin.player.core.thumbnail.ThumbnailParserFactory;
import com.bitmovin.player.core.time.ClockFactory;
import com.bitmovin.player.core.time.TimeServiceFactory;
import com.bitmovin.player.core.track.TrackChangeFactory;
import com.bitmovin.player.core.track.TrackComparatorFactory;
import com.bitmovin.player.core.track.TrackControllerFactory;
import com.bitmovin.player.core.track.TrackFilterFactory;
import com.bitmovin.player.core.track.TrackRegistryFactory;
import com.bitmovin.player.core.factory.TrackSelectionFactory;
import com.bitmovin.player.core.track.TrackSettingsFactory;
import com.bitmovin.player.core.track.TrackStateFactory;
import com.bitmovin.player.core.track.TrackSwitcherFactory;
import com.bitmovin.player.core.video.VideoQualityControllerFactory;
import com.bitmovin.player.core.video.VideoQualityFactory;
import com.bitmovin.player.core.video.VideoRendererSettingsFactory;
import com.bitmovin.player.core.video.VideoTrackEventsFactory;
import com.bitmovin.player.core.video.VideoTracksFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Being abstract, this holder cannot be instantiated directly; all of its members are static
 * nested classes, and the way in from outside is factory().
 */
public abstract class PlayerComponents2 {

    /**
     * Returns a fresh PlayerComponentsFactory on each call. The factory holds no state, so
     * separate calls behave the same, but each player built through any of them gets its own
     * PlayerComponent and therefore its own cached player-level objects.
     */
    public static PlayerCoreImpl.Factory factory() {
        return new PlayerComponentsFactory();
    }

    public static final class PlayerComponentsFactory implements PlayerCoreImpl.Factory {
        /**
         * The constructor is private, so code outside the enclosing class can obtain this factory
         * only through factory().
         */
        private PlayerComponentsFactory() {
        }

        /**
         * Validates all four inputs before any wiring happens. It then builds a new
         * PlayerComponent with a new AndroidPlatformProvider and a new SourceModule, so two create
         * calls never share platform or source-module objects. For example, creating two players
         * from the same context yields two separate ExoPlayer providers, each with its own cache.
         */
        @Override
        public PlayerCoreImpl create(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig) {
            // Preconditions.checkNotNull throws NullPointerException for a null argument. A
            // missing context, config, license key holder or ExoPlayer config therefore fails here
            // at create time, not later inside some provider's first get().
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(playerConfig);
            Preconditions.checkNotNull(licenseKeyHolder);
            Preconditions.checkNotNull(exoPlayerConfig);
            // The argument order must match the PlayerComponent constructor: the platform
            // provider, then the source module, then the four values supplied by the caller.
            return new PlayerComponent(new AndroidPlatformProvider(), new SourceModule(), context, playerConfig, licenseKeyHolder, exoPlayerConfig);
        }
    }

    /**
     * Player-level component that owns the providers for objects shared by every playlist, source
     * and ads component created beneath it. The fields are private, yet the sibling nested classes
     * can read them because they share the enclosing class, and the child components use that
     * access to reach the player's providers without copying them.
     */
    public static final class PlayerComponent implements PlayerCoreImpl {
        /**
         * Each provider field here is assigned exactly once, in initialize, and never reassigned.
         * The fields are raw Provider types, so the getters below cast the result of get().
         */
        private Provider playerConfigProvider;
        private Provider contextProvider;
        private Provider platformServiceProvider;
        private Provider platformHandlerProvider;
        private Provider scopeProvider;
        private Provider storeBaseProvider;
        private Provider playerConfigStateProvider;
        private Provider sessionStateProvider;
        private Provider playbackSettingsProvider;
        private Provider networkMonitorProvider;
        private Provider eventEmitterProvider;
        private Provider licenseKeyHolderProvider;
        private Provider eventBridgeProvider;
        private Provider licensingProvider;
        private Provider storeObserverProvider;
        private Provider configStoreProvider;
        private Provider settingsRepositoryProvider;
        private Provider exoPlayerDefaultsProvider;
        private Provider threadPoolProvider;
        private Provider looperProvider;
        private Provider exoPlayerStateProvider;
        private Provider contextualConfigProvider;
        private Provider exoPlayerConfigProvider;
        private Provider exoPlayerProvider;
        private Provider clockProvider;
        private Provider timeServiceProvider;
        private Provider playbackStateProvider;
        private Provider mediaSessionRegistryProvider;
        private Provider displayInfoProvider;
        private Provider renderingConfigProvider;
        private Provider surfaceProvider;
        private Provider renderingProvider;
        private Provider bufferMonitorProvider;
        private Provider subtitleStyleProvider;
        private Provider deviceCapabilitiesProvider;
        private Provider adEventRelayProvider;
        private Provider adsConfigurationProvider;
        private Provider imaSettingsProvider;
        private Provider imaSdkInstanceProvider;
        private Provider imaLoaderSettingsProvider;
        private Provider sourceFactoryProvider;
        private Provider sourceLoaderProvider;
        private Provider sourceBundleProvider;
        private Provider playerProvider;
        private Provider systemClockProvider;
        private Provider systemServicesProvider;
        private Provider platformNetworkProvider;
        private Provider systemSchedulerProvider;
        private Provider platformStorageProvider;
        private Provider retryPolicyProvider;
        private Provider lifecycleRegistryProvider;
        private Provider mediaSessionProvider;
        /**
         * A reference to this component that is handed to PlaylistComponentFactory. Every playlist
         * created through getPlaylistSourceFactory therefore points back at the same player-level
         * providers.
         */
        private final PlayerComponent playerComponent = this;

        /**
         * Construction consists only of the provider wiring. initialize itself calls get() on no
         * provider, so the objects wrapped in DoubleCheck are created on first request rather than
         * here.
         */
        private PlayerComponent(AndroidPlatformProvider androidPlatformProvider, SourceModule sourceModule, Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig2) {
            initialize(androidPlatformProvider, sourceModule, context, playerConfig, licenseKeyHolder, exoPlayerConfig2);
        }

        /**
         * Pulls the Player out of its DoubleCheck provider. The first call builds the Player
         * together with any of its dependencies that have not been built yet, and each later call
         * returns that same Player instance.
         */
        @Override
        public Player getPlayer() {
            return (Player) playerProvider.get();
        }

        /**
         * Returns a new PlaylistComponentFactory on each call. All of these factories point at
         * this same PlayerComponent, so playlists created through different factory instances
         * still share player-level objects such as the cached ExoPlayer instance and the event
         * emitter.
         */
        @Override
        public DashPlaylistSource.Factory getPlaylistSourceFactory() {
            return new PlaylistComponentFactory(playerComponent);
        }

        /**
         * Assigns every provider in dependency order. A provider must be assigned before any later
         * line passes it on, because each create call receives the field's current value, and a
         * field read too early would still be null. For example, the platform handler needs the
         * platform service, which needs the context provider, so those three assignments cannot be
         * reordered.
         */
        private void initialize(AndroidPlatformProvider androidPlatformProvider, SourceModule sourceModule, Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder, ExoPlayerConfig exoPlayerConfig) {
            // InstanceFactory wraps the caller's config as a provider that returns that exact
            // object on every get(). No caching wrapper is needed, because nothing is created.
            playerConfigProvider = InstanceFactory.create(playerConfig);
            contextProvider = InstanceFactory.create(context);
            // The platform service and handler, and later the platform network and storage, are
            // built from the androidPlatformProvider passed in at construction. That module object
            // is not kept in a field, so these factories hold the only references to it here.
            platformServiceProvider = DoubleCheck.provider(PlatformServiceFactory.create(androidPlatformProvider, contextProvider));
            platformHandlerProvider = DoubleCheck.provider(PlatformHandlerFactory.create(androidPlatformProvider, platformServiceProvider));
            // The scope provider depends on the platform handler and is passed to a large share of
            // the later providers here and in the child components, so it must come early.
            scopeProvider = DoubleCheck.provider(ScopeFactory.create(platformHandlerProvider));
            storeBaseProvider = DoubleCheck.provider(StoreBaseFactory.create());
            playerConfigStateProvider = DoubleCheck.provider(PlayerConfigStateFactory.create(playerConfigProvider));
            // Session state combines the store base with the player config state. The store
            // observer, ExoPlayer instance, playback state, ads configuration, Player and several
            // playlist-level providers all receive this one cached session state.
            sessionStateProvider = DoubleCheck.provider(SessionStateFactory.create(storeBaseProvider, playerConfigStateProvider));
            playbackSettingsProvider = DoubleCheck.provider(PlaybackSettingsFactory.create(contextProvider, playerConfigProvider));
            networkMonitorProvider = DoubleCheck.provider(NetworkMonitorFactory.create(contextProvider, scopeProvider));
            // The event emitter takes no dependencies and is read by many providers at all three
            // levels. Because it is wrapped in DoubleCheck, each PlayerComponent has exactly one
            // emitter.
            eventEmitterProvider = DoubleCheck.provider(EventEmitterFactory.create());
            licenseKeyHolderProvider = InstanceFactory.create(licenseKeyHolder);
            // The event bridge wraps the same event emitter provider. Licensing, just below, and
            // the playlist-level analytics both receive this bridge.
            eventBridgeProvider = DoubleCheck.provider(EventBridgeFactory.create(eventEmitterProvider));
            // Licensing takes six providers: the emitter, scope, license key holder, playback
            // settings, network monitor and event bridge. All six must be assigned above this
            // line.
            licensingProvider = DoubleCheck.provider(LicensingFactory.create(eventEmitterProvider, scopeProvider, licenseKeyHolderProvider, playbackSettingsProvider, networkMonitorProvider, eventBridgeProvider));
            storeObserverProvider = DoubleCheck.provider(StoreObserverFactory.create(sessionStateProvider));
            configStoreProvider = DoubleCheck.provider(ConfigStoreFactory.create(playerConfigProvider));
            // The settings repository reads both the config store and the raw player config. Many
            // playlist-level and source-level providers take this repository.
            settingsRepositoryProvider = DoubleCheck.provider(SettingsRepositoryFactory.create(contextProvider, configStoreProvider, playerConfigProvider));
            exoPlayerDefaultsProvider = DoubleCheck.provider(ExoPlayerDefaultsFactory.create());
            threadPoolProvider = DoubleCheck.provider(ThreadPoolFactory.create());
            // The looper is built from the thread pool provider. The ExoPlayer state on the next
            // line needs the looper, so this pair must come before it.
            looperProvider = DoubleCheck.provider(LooperFactory.create(threadPoolProvider));
            exoPlayerStateProvider = DoubleCheck.provider(ExoPlayerStateFactory.create(eventEmitterProvider, looperProvider, networkMonitorProvider));
            contextualConfigProvider = DoubleCheck.provider(ContextualConfigFactory.create(contextProvider, playerConfigProvider));
            // Assigns the ExoPlayer config provider and keeps a local copy typed as
            // dagger.internal.Factory, which is the value passed on in the next statement. The
            // cast holds because InstanceFactory implements Factory.
            dagger.internal.Factory exoPlayerConfigFactory = (dagger.internal.Factory) (exoPlayerConfigProvider = InstanceFactory.create(exoPlayerConfig));
            // The ExoPlayer instance takes ten providers, and all ten must already be assigned.
            // Playback state, the Player, and many playlist and source providers read this one
            // cached instance, so all sources of all playlists under this player work against the
            // same object.
            exoPlayerProvider = DoubleCheck.provider(ExoPlayerInstanceFactory.create(contextProvider, sessionStateProvider, eventEmitterProvider, scopeProvider, settingsRepositoryProvider, exoPlayerDefaultsProvider, looperProvider, exoPlayerStateProvider, contextualConfigProvider, exoPlayerConfigFactory));
            clockProvider = DoubleCheck.provider(ClockFactory.create());
            // The time service combines the scope, the playback settings and the clock. The retry
            // policy assigned further down depends on it, and source components reach it through
            // that retry policy.
            timeServiceProvider = DoubleCheck.provider(TimeServiceFactory.create(scopeProvider, playbackSettingsProvider, clockProvider));
            // Playback state needs the ExoPlayer instance, so it must follow that assignment.
            playbackStateProvider = DoubleCheck.provider(PlaybackStateFactory.create(eventEmitterProvider, sessionStateProvider, scopeProvider, exoPlayerProvider));
            mediaSessionRegistryProvider = DoubleCheck.provider(MediaSessionRegistryFactory.create());
            displayInfoProvider = DoubleCheck.provider(DisplayInfoFactory.create(contextProvider, scopeProvider));
            renderingConfigProvider = DoubleCheck.provider(RenderingConfigFactory.create());
            surfaceProvider = DoubleCheck.provider(SurfaceFactory.create(renderingConfigProvider));
            // Rendering is assembled from display info and the surface, and the surface is built
            // from the rendering config. The playlist-level rendering controller later receives
            // the display info, rendering and surface providers again, so it sees the same cached
            // objects.
            renderingProvider = DoubleCheck.provider(RenderingFactory.create(scopeProvider, displayInfoProvider, surfaceProvider));
            bufferMonitorProvider = DoubleCheck.provider(BufferMonitorFactory.create(scopeProvider));
            subtitleStyleProvider = DoubleCheck.provider(SubtitleStyleFactory.create(scopeProvider));
            deviceCapabilitiesProvider = DoubleCheck.provider(DeviceCapabilitiesFactory.create());
            adEventRelayProvider = DoubleCheck.provider(AdEventRelayFactory.create(scopeProvider));
            // The ads configuration pulls in the ad event relay and the session state. Each ads
            // component reads this provider for its view, state, progress, UI and controller, so
            // they all share one configuration per player.
            adsConfigurationProvider = DoubleCheck.provider(AdsConfigurationFactory.create(contextProvider, playerConfigProvider, sessionStateProvider, adEventRelayProvider));
            imaSettingsProvider = DoubleCheck.provider(ImaSettingsFactory.create(playerConfigProvider));
            imaSdkInstanceProvider = DoubleCheck.provider(ImaSdkInstanceFactory.create());
            // The loader settings combine the settings from the player config with the SDK
            // instance. The Player, the playlist ad scheduler and the playlist ads object all take
            // this provider.
            imaLoaderSettingsProvider = DoubleCheck.provider(ImaLoaderSettingsFactory.create(contextProvider, scopeProvider, imaSettingsProvider, imaSdkInstanceProvider, playerConfigProvider));
            // The three source-module providers come from the SourceModule passed at construction.
            // The Player receives all three, and the playlist controller also receives the source
            // loader.
            sourceFactoryProvider = DoubleCheck.provider(ProvideSourceFactoryFactory.create(sourceModule));
            sourceLoaderProvider = DoubleCheck.provider(ProvideSourceLoaderFactory.create(sourceModule));
            sourceBundleProvider = DoubleCheck.provider(ProvideSourceBundleFactory.create(sourceModule));
            // The Player is the root at this level and takes twenty-one providers, so every one of
            // them must already be assigned. The providers assigned after it are not among its
            // arguments; they are consumed by the media session here or by the playlist, source
            // and ads components.
            playerProvider = DoubleCheck.provider(PlayerFactory.create(playerConfigProvider, platformHandlerProvider, scopeProvider, sessionStateProvider, playbackSettingsProvider, networkMonitorProvider, licensingProvider, storeObserverProvider, exoPlayerProvider, timeServiceProvider, playbackStateProvider, mediaSessionRegistryProvider, renderingProvider, bufferMonitorProvider, subtitleStyleProvider, deviceCapabilitiesProvider, adsConfigurationProvider, imaLoaderSettingsProvider, sourceFactoryProvider, sourceLoaderProvider, sourceBundleProvider));
            // The system clock is not used by the Player itself. The playlist-level time shift,
            // analytics and video renderer settings read it.
            systemClockProvider = DoubleCheck.provider(SystemClockFactory.create());
            // The system services are read by the playlist video quality and the per-source cue
            // renderer.
            systemServicesProvider = DoubleCheck.provider(SystemServicesFactory.create(contextProvider));
            platformNetworkProvider = DoubleCheck.provider(PlatformNetworkFactory.create(androidPlatformProvider, contextProvider));
            // The system scheduler is read only by the per-source media loader.
            systemSchedulerProvider = DoubleCheck.provider(SystemSchedulerFactory.create());
            // The platform storage is read by the per-source cue storage, so all sources of all
            // playlists share one storage object.
            platformStorageProvider = DoubleCheck.provider(PlatformStorageFactory.create(androidPlatformProvider, contextProvider));
            // The retry policy depends on the time service. Each source's live edge receives this
            // shared policy alongside its own retry settings.
            retryPolicyProvider = DoubleCheck.provider(RetryPolicyFactory.create(timeServiceProvider));
            lifecycleRegistryProvider = DoubleCheck.provider(LifecycleRegistryFactory.create());
            // The media session reuses the registry already handed to the Player, so both receive
            // the same cached registry. Each source's error provider reads this media session.
            mediaSessionProvider = DoubleCheck.provider(MediaSessionFactory.create(mediaSessionRegistryProvider, contextProvider, playbackSettingsProvider, scopeProvider, lifecycleRegistryProvider));
        }
    }

    /**
     * Playlist-level component, one per PlaylistConfig passed to PlaylistComponentFactory.create.
     * It keeps its own DoubleCheck caches: two playlists from the same player get separate
     * controllers, trackers and ads managers, yet share the player's ExoPlayer instance, scope and
     * event emitter through tPlayerComponent.
     */
    public static final class PlaylistComponent implements DashPlaylistSource {
        /**
         * Each provider field is assigned once, in initialize. SourceComponentImpl and
         * AdsComponentImpl read several of them directly, such as componentFactoryProvider,
         * trackerProvider, positionProvider and adsManagerProvider.
         */
        private Provider configP;
        private Provider playlistLoaderProvider;
        private Provider componentFactoryProvider;
        private Provider sourceRuntimeFactoryProvider;
        private Provider trackerProvider;
        private Provider trackProvider64;
        private Provider playlistLoaderProvider2;
        private Provider timeShiftProvider;
        private Provider latencySourceProvider;
        private Provider latencyProvider;
        private Provider exoPositionProvider;
        private Provider positionProvider;
        private Provider timelineControllerProvider;
        private Provider playlistManifestProvider;
        private Provider seekerProvider;
        private Provider verificationProvider;
        private Provider playlistTransitionProvider;
        private Provider playbackTimeProvider;
        private Provider audioTrackSelectorProvider;
        private Provider videoQualityProvider;
        private Provider textFormatProvider;
        private Provider adTimingProvider;
        private Provider adConfigSourceProvider;
        private Provider adConfigProvider;
        private Provider adSettingsProvider;
        private Provider adRequestProvider;
        private Provider adsComponentFactoryProvider;
        private Provider adSchedulerProvider;
        private Provider adEventsProvider;
        private Provider videoRendererSettingsProvider;
        private Provider playlistPositionProvider;
        private Provider playlistNetworkProvider;
        private Provider subtitleTimingProvider;
        private Provider renderingControllerProvider;
        private Provider playlistCoordinatorProvider;
        private Provider analyticsProvider;
        private Provider bufferControllerProvider;
        private Provider playlistErrorProvider;
        private Provider playlistOptionsProvider;
        private Provider playlistModeProvider;
        private Provider timelineModeProvider;
        private Provider playlistAdvanceProvider;
        private Provider timelineSyncProvider;
        private Provider preloadOptionsProvider;
        private Provider preloaderProvider;
        private Provider sourceObserverProvider;
        private Provider connectivityObserverProvider;
        private Provider seekControllerProvider;
        private Provider sourceEventsProvider;
        private Provider trackChangeProvider;
        private Provider audioTrackProvider;
        private Provider seekSettingsProvider;
        private Provider seekHandlerProvider;
        private Provider playlistPolicyProvider;
        private Provider playlistHooksProvider;
        private Provider transitionOptionsProvider;
        private Provider playlistListenersProvider;
        private Provider playlistControllerProvider;
        private Provider castingProvider;
        private Provider adBreakTrackerProvider;
        private Provider adScheduleLoaderProvider;
        private Provider adScheduleProvider;
        private Provider galveZoProvider;
        private Provider imaEventsProvider;
        private Provider imaAdsLoaderProvider;
        private Provider imaRenderingSettingsProvider;
        private Provider imaConfigProvider;
        private Provider imaAdsProvider;
        private Provider adsManagerProvider;
        private Provider sourceOptionsProvider;
        private Provider systemTimerProvider;
        private Provider cueParserProvider;
        private Provider overlayProvider;
        /**
         * Passed to AdsComponentFactory and SourceComponentFactory, so that child components read
         * this playlist's providers rather than another playlist's.
         */
        private final PlaylistComponent self = this;
        /**
         * The parent player component, whose provider fields initialize reads on most of its
         * lines.
         */
        private final PlayerComponent tPlayerComponent;

        /**
         * Stores the parent first, because the first line of initialize already dereferences
         * tPlayerComponent. Calling initialize before this assignment would throw
         * NullPointerException.
         */
        private PlaylistComponent(PlayerComponent playerComponent, PlaybackModule playbackModule, PlaylistConfig playlistConfig) {
            tPlayerComponent = playerComponent;
            initialize(playbackModule, playlistConfig);
        }

        /**
         * Follows the same ordering rule as the player level: each provider must be assigned
         * before a later line passes it on. The chain starts from configP and the playlist loader,
         * then builds componentFactoryProvider and trackerProvider, which most later providers
         * consume, then position and timing, then the ads chain, then the playlist controller, and
         * finally casting, the ads manager and the overlay.
         */
        private void initialize(PlaybackModule playbackModule, PlaylistConfig playlistConfig) {
            // Wraps the caller's PlaylistConfig. It is also passed directly to the source runtime
            // factory and to the playlist controller.
            configP = InstanceFactory.create(playlistConfig);
            playlistLoaderProvider = DoubleCheck.provider(PlaylistPlayerProvider.create(tPlayerComponent.playerConfigProvider, configP));
            // componentFactoryProvider is built from the player's session state and this
            // playlist's loader provider. Each source component builds its source store from it,
            // so every source in this playlist works over one shared instance.
            componentFactoryProvider = DoubleCheck.provider(StateProvider.create(tPlayerComponent.sessionStateProvider, playlistLoaderProvider));
            // The source runtime factory returned by getSourceRuntimeFactory. The tracker,
            // preloader and playlist controller receive this same provider, so all of them get the
            // same cached object.
            sourceRuntimeFactoryProvider = DoubleCheck.provider(SourceRuntimeFactoryFactory.create(tPlayerComponent.scopeProvider, componentFactoryProvider, configP, tPlayerComponent.playerConfigProvider));
            // trackerProvider feeds most providers below and many providers in the source
            // components. Because it is cached per playlist, every source of this playlist
            // receives the same tracker object.
            trackerProvider = DoubleCheck.provider(PlayerCoreFactory.create(componentFactoryProvider, sourceRuntimeFactoryProvider));
            // trackProvider64 pairs the player's session state with the tracker, and only the
            // second playlist loader receives it.
            trackProvider64 = DoubleCheck.provider(HugeStoreTrackerFactory.create(tPlayerComponent.sessionStateProvider, trackerProvider));
            // playlistLoaderProvider2 is a separate provider from playlistLoaderProvider. The
            // preloader and the playlist controller take this one.
            playlistLoaderProvider2 = DoubleCheck.provider(PlaylistSingleSourceRuntimeFactory.create(tPlayerComponent.scopeProvider, tPlayerComponent.contextProvider, tPlayerComponent.playerConfigProvider, trackerProvider, tPlayerComponent.settingsRepositoryProvider, trackProvider64, tPlayerComponent.exoPlayerProvider));
            // The time shift reads the player's ExoPlayer instance, system clock, emitter and
            // config together with this playlist's tracker. Both position and the seek handler
            // receive it.
            timeShiftProvider = DoubleCheck.provider(TimeShiftProvider.create(componentFactoryProvider, tPlayerComponent.exoPlayerProvider, tPlayerComponent.systemClockProvider, tPlayerComponent.eventEmitterProvider, tPlayerComponent.playerConfigProvider, trackerProvider));
            latencySourceProvider = DoubleCheck.provider(LatencySourceFactory.create(trackerProvider));
            // Latency depends on the latency source, which in turn depends on the tracker, so this
            // pair must follow the tracker.
            latencyProvider = DoubleCheck.provider(LatencyFactory.create(latencySourceProvider));
            exoPositionProvider = DoubleCheck.provider(ExoPositionFactory.create(tPlayerComponent.exoPlayerProvider));
            // Position combines the time shift, latency and ExoPlayer position, and all three must
            // exist first. It is then read by the seeker, playback time, subtitle timing,
            // coordinator, seek handler, casting, ad break tracker, GalveZo, ads object and each
            // ads component's GalveZo controller.
            positionProvider = DoubleCheck.provider(PositionFactory.create(tPlayerComponent.eventEmitterProvider, componentFactoryProvider, tPlayerComponent.scopeProvider, tPlayerComponent.playbackSettingsProvider, tPlayerComponent.exoPlayerProvider, timeShiftProvider, latencyProvider, exoPositionProvider, trackerProvider));
            timelineControllerProvider = DoubleCheck.provider(TimelineControllerFactory.create(componentFactoryProvider, trackerProvider, tPlayerComponent.exoPlayerProvider));
            playlistManifestProvider = DoubleCheck.provider(PlaylistManifestFactory.create(tPlayerComponent.eventEmitterProvider, componentFactoryProvider, tPlayerComponent.playerConfigProvider, tPlayerComponent.scopeProvider));
            // The seeker needs position. The transition below needs both the seeker and the
            // verification, and playback time needs the transition and position, so these four
            // assignments can only run in this order.
            seekerProvider = DoubleCheck.provider(PlayerSeekerFactory.create(componentFactoryProvider, trackerProvider, positionProvider));
            verificationProvider = DoubleCheck.provider(VerificationFactory.create(componentFactoryProvider));
            playlistTransitionProvider = DoubleCheck.provider(PlaylistTransitionFactory.create(tPlayerComponent.eventEmitterProvider, componentFactoryProvider, tPlayerComponent.scopeProvider, tPlayerComponent.playbackSettingsProvider, tPlayerComponent.exoPlayerProvider, trackerProvider, seekerProvider, verificationProvider));
            // Playback time is read by the coordinator, the advance, the preloader, casting, the
            // ad break tracker and the ads object, all of which are assigned after it.
            playbackTimeProvider = DoubleCheck.provider(PlaybackTimeFactory.create(playlistTransitionProvider, positionProvider));
            audioTrackSelectorProvider = DoubleCheck.provider(AudioTrackSelectorFactory.create(componentFactoryProvider, tPlayerComponent.scopeProvider, tPlayerComponent.exoPlayerProvider));
            // Video quality and text format each read the player's settings repository, config
            // store and platform handler, so they observe the same settings objects as every other
            // playlist under this player.
            videoQualityProvider = DoubleCheck.provider(VideoQualityFactory.create(tPlayerComponent.scopeProvider, tPlayerComponent.systemServicesProvider, trackerProvider, tPlayerComponent.playbackSettingsProvider, tPlayerComponent.exoPlayerProvider, tPlayerComponent.settingsRepositoryProvider, tPlayerComponent.configStoreProvider, tPlayerComponent.platformHandlerProvider));
            textFormatProvider = DoubleCheck.provider(TextFormatFactory.create(tPlayerComponent.scopeProvider, trackerProvider, tPlayerComponent.playbackSettingsProvider, tPlayerComponent.exoPlayerProvider, tPlayerComponent.settingsRepositoryProvider, tPlayerComponent.configStoreProvider, tPlayerComponent.platformHandlerProvider));
            // Ad timing takes no inputs. It is shared by the ad request, scheduler, schedule
            // loader and GalveZo, and each ads component's UI reads it too.
            adTimingProvider = DoubleCheck.provider(AdTimingFactory.create());
            adConfigSourceProvider = DoubleCheck.provider(AdConfigSourceFactory.create(tPlayerComponent.playerConfigProvider));
            adConfigProvider = DoubleCheck.provider(AdConfigFactory.create(adConfigSourceProvider));
            // The ad config source reads the player config; the ad config and the ad settings
            // build on top of it in that order. The ad request and GalveZo then take the settings.
            adSettingsProvider = DoubleCheck.provider(AdSettingsFactory.create(adConfigProvider));
            adRequestProvider = DoubleCheck.provider(AdRequestFactory.create(tPlayerComponent.eventEmitterProvider, adSettingsProvider, adTimingProvider));
            // Hands out a new ads component factory on every request.
            adsComponentFactoryProvider = new Provider<AdsComponent.Factory>() {
                @Override
                public AdsComponent.Factory get() {
                    // Each AdsComponentFactory is bound to this playlist through self. Ads
                    // components built from it therefore read this playlist's ads manager,
                    // position and ad timing.
                    return new AdsComponentFactory(tPlayerComponent, self);
                }
            };
            // The ads-component-factory provider handed to the scheduler is not cached. Each get()
            // on it yields a new factory, and each create() on a factory yields a new
            // AdsComponentImpl with its own caches.
            adSchedulerProvider = DoubleCheck.provider(AdSchedulerFactory.create(tPlayerComponent.scopeProvider, tPlayerComponent.playerConfigProvider, tPlayerComponent.deviceCapabilitiesProvider, adTimingProvider, adRequestProvider, adsComponentFactoryProvider, tPlayerComponent.imaLoaderSettingsProvider));
            // The ad events read the scheduler, so they must follow it; the coordinator receives
            // both providers.
            adEventsProvider = DoubleCheck.provider(AdEventsFactory.create(tPlayerComponent.eventEmitterProvider, componentFactoryProvider, adSchedulerProvider));
            videoRendererSettingsProvider = DoubleCheck.provider(VideoRendererSettingsFactory.create(tPlayerComponent.exoPlayerStateProvider, tPlayerComponent.systemClockProvider));
            // Playlist position reads the player's ExoPlayer instance together with the tracker
            // and the ExoPlayer position. The playlist network on the next line depends on it.
            playlistPositionProvider = DoubleCheck.provider(PlaylistPositionFactory.create(tPlayerComponent.eventEmitterProvider, tPlayerComponent.exoPlayerProvider, tPlayerComponent.scopeProvider, trackerProvider, exoPositionProvider));
            playlistNetworkProvider = DoubleCheck.provider(PlaylistNetworkFactory.create(tPlayerComponent.networkMonitorProvider, tPlayerComponent.exoPlayerProvider, playlistPositionProvider, trackerProvider));
            subtitleTimingProvider = DoubleCheck.provider(SubtitleTimingFactory.create(positionProvider));
            // The rendering controller takes the player's display info, rendering and surface
            // providers, so it works on the same cached rendering objects that the Player was
            // given.
            renderingControllerProvider = DoubleCheck.provider(RenderingControllerFactory.create(tPlayerComponent.scopeProvider, trackerProvider, tPlayerComponent.displayInfoProvider, tPlayerComponent.renderingProvider, tPlayerComponent.surfaceProvider));
            // The playlist coordinator takes nineteen providers, mixing playlist-level ones with
            // the player's rendering, settings repository and ExoPlayer instance. Every one of
            // them must be assigned before this line.
            playlistCoordinatorProvider = DoubleCheck.provider(PlaylistCoordinatorFactory.create(componentFactoryProvider, tPlayerComponent.scopeProvider, tPlayerComponent.playbackSettingsProvider, positionProvider, timelineControllerProvider, playlistManifestProvider, playbackTimeProvider, audioTrackSelectorProvider, videoQualityProvider, textFormatProvider, adSchedulerProvider, adEventsProvider, videoRendererSettingsProvider, playlistNetworkProvider, subtitleTimingProvider, renderingControllerProvider, tPlayerComponent.renderingProvider, tPlayerComponent.settingsRepositoryProvider, tPlayerComponent.exoPlayerProvider));
            // Analytics reads the player's license key holder, platform network, event bridge and
            // system clock along with this playlist's component factory.
            analyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(tPlayerComponent.eventEmitterProvider, componentFactoryProvider, tPlayerComponent.scopeProvider, tPlayerComponent.licenseKeyHolderProvider, tPlayerComponent.playbackSettingsProvider, tPlayerComponent.platformNetworkProvider, tPlayerComponent.eventBridgeProvider, tPlayerComponent.systemClockProvider));
            bufferControllerProvider = DoubleCheck.provider(BufferControllerFactory.create(componentFactoryProvider, tPlayerComponent.exoPlayerProvider, tPlayerComponent.scopeProvider, trackerProvider));
            playlistErrorProvider = DoubleCheck.provider(PlaylistErrorFactory.create(componentFactoryProvider, tPlayerComponent.scopeProvider, tPlayerComponent.exoPlayerProvider));
            // The providers backed by PlaybackModule are not wrapped in DoubleCheck, so there is
            // no cache at this level and each get() goes back to the module-backed factory.
            // PlaylistComponentFactory creates a new PlaybackModule for each playlist.
            playlistOptionsProvider = ProvidePlaylistOptionsFactory.create(playbackModule);
            playlistModeProvider = ProvidePlaylistModeFactory.create(playbackModule);
            // The timeline mode depends on the module's playlist mode and on the timeline
            // controller. The advance, the sync and the playlist controller all receive it.
            timelineModeProvider = DoubleCheck.provider(TimelineModeFactory.create(tPlayerComponent.eventEmitterProvider, componentFactoryProvider, timelineControllerProvider, playlistModeProvider));
            playlistAdvanceProvider = DoubleCheck.provider(PlaylistAdvanceFactory.create(tPlayerComponent.eventEmitterProvider, componentFactoryProvider, tPlayerComponent.scopeProvider, playbackTimeProvider, playlistOptionsProvider, timelineModeProvider));
            timelineSyncProvider = DoubleCheck.provider(TimelineSyncFactory.create(tPlayerComponent.eventEmitterProvider, componentFactoryProvider, tPlayerComponent.scopeProvider, trackerProvider, tPlayerComponent.exoPlayerProvider, timelineModeProvider));
            preloadOptionsProvider = ProvidePreloadOptionsFactory.create(playbackModule);
            // The preloader needs both the playlist options and the preload options from the
            // module, the second playlist loader, playback time and the source runtime factory, so
            // it comes after all of them.
            preloaderProvider = DoubleCheck.provider(PreloaderFactory.create(componentFactoryProvider, sourceRuntimeFactoryProvider, trackerProvider, tPlayerComponent.scopeProvider, playlistLoaderProvider2, preloadOptionsProvider, playbackTimeProvider, playlistOptionsProvider));
            // The source observer combines this playlist's tracker with the player's store
            // observer.
            sourceObserverProvider = DoubleCheck.provider(SourceObserverFactory.create(trackerProvider, tPlayerComponent.storeObserverProvider));
            connectivityObserverProvider = DoubleCheck.provider(ConnectivityObserverFactory.create(tPlayerComponent.eventEmitterProvider, componentFactoryProvider, tPlayerComponent.exoPlayerDefaultsProvider));
            seekControllerProvider = DoubleCheck.provider(SeekControllerFactory.create(tPlayerComponent.eventEmitterProvider, componentFactoryProvider, tPlayerComponent.scopeProvider, trackerProvider, tPlayerComponent.exoPlayerProvider, tPlayerComponent.exoPlayerStateProvider));
            sourceEventsProvider = DoubleCheck.provider(SourceEventsFactory.create(componentFactoryProvider, trackerProvider, tPlayerComponent.exoPlayerProvider));
            trackChangeProvider = DoubleCheck.provider(TrackChangeFactory.create(tPlayerComponent.eventEmitterProvider, componentFactoryProvider, trackerProvider, tPlayerComponent.scopeProvider, tPlayerComponent.exoPlayerProvider));
            audioTrackProvider = DoubleCheck.provider(AudioTrackFactory.create(componentFactoryProvider, tPlayerComponent.eventEmitterProvider, audioTrackSelectorProvider));
            seekSettingsProvider = DoubleCheck.provider(SeekSettingsFactory.create(seekerProvider, tPlayerComponent.playerConfigProvider));
            // The seek handler needs the seeker, time shift, position and seek settings, and the
            // seek settings themselves depend on the seeker.
            seekHandlerProvider = DoubleCheck.provider(SeekHandlerFactory.create(componentFactoryProvider, trackerProvider, tPlayerComponent.eventEmitterProvider, seekerProvider, timeShiftProvider, positionProvider, seekSettingsProvider));
            // Four more providers backed by the module, each without a cache. The playlist
            // controller is their only consumer here.
            playlistPolicyProvider = ProvidePlaylistPolicyFactory.create(playbackModule);
            playlistHooksProvider = ProvidePlaylistHooksFactory.create(playbackModule);
            transitionOptionsProvider = ProvideTransitionOptionsFactory.create(playbackModule);
            playlistListenersProvider = ProvidePlaylistListenersFactory.create(playbackModule);
            // The playlist controller takes twenty-seven providers, so it is assigned after
            // everything it needs. Two of them come from the player level: the scope and the
            // source loader.
            playlistControllerProvider = DoubleCheck.provider(PlaylistControllerFactory.create(configP, componentFactoryProvider, tPlayerComponent.scopeProvider, sourceRuntimeFactoryProvider, trackerProvider, playlistLoaderProvider2, playlistCoordinatorProvider, analyticsProvider, bufferControllerProvider, playlistErrorProvider, playlistAdvanceProvider, timelineSyncProvider, preloaderProvider, sourceObserverProvider, connectivityObserverProvider, seekControllerProvider, sourceEventsProvider, trackChangeProvider, audioTrackProvider, timelineModeProvider, seekHandlerProvider, tPlayerComponent.sourceLoaderProvider, preloadOptionsProvider, playlistPolicyProvider, playlistHooksProvider, transitionOptionsProvider, playlistListenersProvider));
            // Casting reads position, playback time and the player's platform handler, and the ads
            // manager takes it as one of its three sources.
            castingProvider = DoubleCheck.provider(CastingFactory.create(tPlayerComponent.scopeProvider, positionProvider, componentFactoryProvider, tPlayerComponent.eventEmitterProvider, playbackTimeProvider, tPlayerComponent.platformHandlerProvider, tPlayerComponent.playerConfigProvider));
            adBreakTrackerProvider = DoubleCheck.provider(AdBreakTrackerFactory.create(componentFactoryProvider, tPlayerComponent.scopeProvider, positionProvider, playbackTimeProvider));
            adScheduleLoaderProvider = DoubleCheck.provider(AdScheduleLoaderFactory.create(adTimingProvider, tPlayerComponent.scopeProvider));
            // The ad schedule is built from its loader, and the loader from ad timing and the
            // scope. GalveZo takes the schedule, the ad break tracker and the ad settings.
            adScheduleProvider = DoubleCheck.provider(AdScheduleFactory.create(adScheduleLoaderProvider));
            galveZoProvider = DoubleCheck.provider(GalveZoFactory.create(tPlayerComponent.eventEmitterProvider, positionProvider, tPlayerComponent.scopeProvider, adBreakTrackerProvider, componentFactoryProvider, adSettingsProvider, adTimingProvider, tPlayerComponent.playerConfigProvider, adScheduleProvider));
            imaEventsProvider = DoubleCheck.provider(ImaEventsFactory.create(tPlayerComponent.eventEmitterProvider));
            // The events provider feeds both the loader here and the ads object below, so both see
            // the same cached events object.
            imaAdsLoaderProvider = DoubleCheck.provider(ImaAdsLoaderFactory.create(tPlayerComponent.eventEmitterProvider, tPlayerComponent.scopeProvider, imaEventsProvider));
            imaRenderingSettingsProvider = DoubleCheck.provider(ImaRenderingSettingsFactory.create());
            imaConfigProvider = DoubleCheck.provider(ImaConfigFactory.create(componentFactoryProvider, tPlayerComponent.eventEmitterProvider, tPlayerComponent.playerConfigProvider));
            // The ads object takes fifteen providers, including the player's SDK instance,
            // settings and loader settings and this playlist's events, loader, rendering settings
            // and config.
            imaAdsProvider = DoubleCheck.provider(ImaAdsFactory.create(tPlayerComponent.imaSdkInstanceProvider, tPlayerComponent.eventEmitterProvider, componentFactoryProvider, tPlayerComponent.scopeProvider, tPlayerComponent.networkMonitorProvider, tPlayerComponent.playerConfigProvider, tPlayerComponent.imaSettingsProvider, positionProvider, playbackTimeProvider, tPlayerComponent.deviceCapabilitiesProvider, imaEventsProvider, imaAdsLoaderProvider, imaRenderingSettingsProvider, imaConfigProvider, tPlayerComponent.imaLoaderSettingsProvider));
            // The ads manager combines casting, GalveZo and the ads object. Every AdsComponentImpl
            // under this playlist reads this one cached manager for its state, progress and
            // controller.
            adsManagerProvider = DoubleCheck.provider(AdsManagerFactory.create(tPlayerComponent.scopeProvider, castingProvider, galveZoProvider, imaAdsProvider));
            // The source options come from the module without a cache, and each source controller
            // receives this provider.
            sourceOptionsProvider = ProvideSourceOptionsFactory.create(playbackModule);
            // The system timer is read by the source components' ABR, cue renderer and thumbnail
            // clock, so the sources of one playlist share one timer.
            systemTimerProvider = DoubleCheck.provider(SystemTimerFactory.create());
            cueParserProvider = DoubleCheck.provider(CueParserFactory.create());
            // The overlay is built from the cue parser, and each source's cue renderer receives
            // it.
            overlayProvider = DoubleCheck.provider(OverlayFactory.create(cueParserProvider));
        }

        /**
         * Returns the cached source runtime factory, which is the same instance the tracker,
         * preloader and playlist controller were given.
         */
        @Override
        public SourceRuntimeFactory getSourceRuntimeFactory() {
            return (SourceRuntimeFactory) sourceRuntimeFactoryProvider.get();
        }

        /**
         * The first call builds the controller and whatever it depends on that has not been built
         * yet; later calls return the same controller.
         */
        @Override
        public PlaylistController getPlaylistController() {
            return (PlaylistController) playlistControllerProvider.get();
        }

        /**
         * Returns a new SourceComponentFactory on each call. Each create on it builds a separate
         * SourceComponentImpl, so two sources created with the same id still get separate stores
         * and scopes.
         */
        @Override
        public SourceComponent.Factory getSourceComponentFactory() {
            return new SourceComponentFactory(tPlayerComponent, self);
        }
    }

    /**
     * Source-level component, one per create(sourceId, sourceContext, liveConfig) call. It holds
     * the providers for one source's store, tracks, loading, live handling and the
     * SourceController at the top. It reads player and playlist providers directly, so the sources
     * of one playlist share that playlist's tracker and component-factory objects while each
     * source keeps its own store and scope.
     */
    public static final class SourceComponentImpl implements SourceComponent {
        private Provider sourceIdProvider;
        private Provider sourceStateSeedProvider;
        private Provider sourceStoreProvider;
        private Provider sourceContextProvider;
        private Provider sourceScopeProvider;
        private Provider sourceTimelineProvider;
        private Provider sourcePlaybackProvider;
        private Provider trackSettingsProvider;
        private Provider sourceNetworkProvider;
        private Provider videoTracksProvider;
        private Provider trackComparatorProvider;
        private Provider audioTracksProvider;
        private Provider textTracksProvider;
        private Provider captionParserProvider;
        private Provider captionTracksProvider;
        private Provider trackRegistryProvider;
        private Provider sourceSettingsProvider;
        private Provider mediaLoaderStateProvider;
        private Provider mediaLoaderProvider;
        private Provider trackFilterProvider;
        private Provider mediaSourceProvider;
        private Provider cueBufferProvider;
        private Provider cueStorageProvider;
        private Provider bandwidthSettingsProvider;
        private Provider bandwidthEstimatorProvider;
        private Provider bandwidthProvider;
        private Provider abrProvider;
        private Provider retrySettingsProvider;
        private Provider retryHandlerProvider;
        private Provider cueRendererProvider;
        private Provider seekPolicyProvider;
        private Provider thumbnailPolicyProvider;
        private Provider seekRangePolicyProvider;
        private Provider policiesProvider;
        private Provider liveSettingsProvider;
        private Provider liveConfigProvider;
        private Provider liveEdgeProvider;
        private Provider liveOffsetSettingsProvider;
        private Provider liveOffsetProvider;
        private Provider trackSelectionProvider;
        private Provider exoSourceSettingsProvider;
        private Provider liveSourceOptionsProvider;
        private Provider liveProvider;
        private Provider videoQualityControllerProvider;
        private Provider seekRangeProvider;
        private Provider seekPolicyHandlerProvider;
        private Provider thumbnailClockProvider;
        private Provider thumbnailParserProvider;
        private Provider thumbnailLoaderProvider;
        private Provider thumbnailProvider;
        private Provider sourceDurationProvider;
        private Provider mediaMetadataProvider;
        private Provider sourceErrorProvider;
        private Provider sourceConnectivityProvider;
        private Provider sourceConnectivityObserverProvider;
        private Provider trackStateProvider;
        private Provider trackSwitcherProvider;
        private Provider videoTrackEventsProvider;
        private Provider audioQualityProvider;
        private Provider audioTrackEventsProvider;
        private Provider audioTrackStateProvider;
        private Provider captionSelectionProvider;
        private Provider captionStateProvider;
        private Provider captionEventsProvider;
        private Provider textTrackStateProvider;
        private Provider trackControllerProvider;
        private Provider sourceControllerProvider;
        private final SourceComponentImpl self = this;
        /**
         * The parent components whose provider fields initialize reads. Both are assigned in the
         * constructor before initialize runs.
         */
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;

        /**
         * Stores both parents before initialize, because its third line already reads
         * playlistComponent.componentFactoryProvider.
         */
        private SourceComponentImpl(PlayerComponent playerComponent, PlaylistComponent playlistComponent, String sourceId, SourceContext sourceContext, SourceLiveConfig liveConfig) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
            initialize(sourceId, sourceContext, liveConfig);
        }

        /**
         * Starts from the two caller values: the source id seeds the source store, and the source
         * context builds the source scope. Many later providers take one or both of these, so they
         * must come first.
         */
        private void initialize(String sourceId, SourceContext sourceContext, SourceLiveConfig liveConfig) {
            // The source id is also passed directly to many source-level factories, not only
            // through the store seed.
            sourceIdProvider = InstanceFactory.create(sourceId);
            sourceStateSeedProvider = DoubleCheck.provider(SourceStateSeedFactory.create(sourceIdProvider));
            // The source store combines the playlist's shared componentFactoryProvider with this
            // source's own seed. Each source therefore gets its own store, built over the shared
            // playlist-level object.
            sourceStoreProvider = DoubleCheck.provider(SourceStoreFactory.create(playlistComponent.componentFactoryProvider, sourceStateSeedProvider));
            sourceContextProvider = InstanceFactory.create(sourceContext);
            // The source scope is derived from the source context and the player's scope. The
            // timeline, track registry, loaders and most event providers here take this scope
            // instead of the player's.
            sourceScopeProvider = DoubleCheck.provider(SourceScopeFactory.create(sourceContextProvider, playerComponent.scopeProvider));
            sourceTimelineProvider = DoubleCheck.provider(SourceTimelineFactory.create(playerComponent.eventEmitterProvider, sourceStoreProvider, sourceScopeProvider));
            // Source playback pairs this source's id, scope and store with the playlist tracker,
            // and the media source later takes it.
            sourcePlaybackProvider = DoubleCheck.provider(SourcePlaybackFactory.create(sourceIdProvider, sourceScopeProvider, sourceStoreProvider, playlistComponent.trackerProvider));
            trackSettingsProvider = DoubleCheck.provider(TrackSettingsFactory.create(playerComponent.playbackSettingsProvider));
            // The source network is read by the tracks, bandwidth, ABR, cue renderer, live offset,
            // thumbnail and the source controller, all of which receive this one cached object.
            sourceNetworkProvider = DoubleCheck.provider(SourceNetworkFactory.create(playerComponent.contextProvider, sourceScopeProvider));
            // Video, audio and caption track providers must all exist before the track registry
            // combines them. Captions additionally depend on the text tracks and the caption
            // parser, so those come first.
            videoTracksProvider = DoubleCheck.provider(VideoTracksFactory.create(sourceIdProvider, playlistComponent.trackerProvider, trackSettingsProvider, sourceNetworkProvider));
            trackComparatorProvider = DoubleCheck.provider(TrackComparatorFactory.create());
            audioTracksProvider = DoubleCheck.provider(AudioTracksFactory.create(playerComponent.playerConfigProvider, sourceIdProvider, playlistComponent.trackerProvider, trackComparatorProvider));
            textTracksProvider = DoubleCheck.provider(TextTracksFactory.create(sourceIdProvider, playlistComponent.trackerProvider, trackSettingsProvider, sourceNetworkProvider));
            captionParserProvider = DoubleCheck.provider(CaptionParserFactory.create());
            captionTracksProvider = DoubleCheck.provider(CaptionTracksFactory.create(sourceIdProvider, playlistComponent.trackerProvider, textTracksProvider, sourceNetworkProvider, captionParserProvider));
            // The track registry combines the video, audio and caption tracks with the store and
            // scope. The media source and the track switcher receive it.
            trackRegistryProvider = DoubleCheck.provider(TrackRegistryFactory.create(sourceIdProvider, sourceStoreProvider, videoTracksProvider, audioTracksProvider, captionTracksProvider, sourceScopeProvider));
            sourceSettingsProvider = DoubleCheck.provider(SourceSettingsFactory.create(playerComponent.playbackSettingsProvider));
            // The media loader state reads the source settings, and the media loader reads that
            // state, so the settings, state and loader are assigned in that order.
            mediaLoaderStateProvider = DoubleCheck.provider(MediaLoaderStateFactory.create(sourceIdProvider, sourceStoreProvider, sourceSettingsProvider));
            mediaLoaderProvider = DoubleCheck.provider(MediaLoaderFactory.create(sourceIdProvider, sourceStoreProvider, playerComponent.eventEmitterProvider, mediaLoaderStateProvider, playerComponent.exoPlayerProvider, sourceScopeProvider, playerComponent.systemSchedulerProvider));
            trackFilterProvider = DoubleCheck.provider(TrackFilterFactory.create(sourceIdProvider, sourceStoreProvider, captionParserProvider));
            // The media source takes ten providers, including the track registry, media loader and
            // track filter. The live provider and the source controller both receive this same
            // cached media source.
            mediaSourceProvider = DoubleCheck.provider(MediaSourceFactory.create(sourceIdProvider, playerComponent.eventEmitterProvider, sourceStoreProvider, playerComponent.exoPlayerProvider, sourcePlaybackProvider, trackRegistryProvider, mediaLoaderProvider, trackFilterProvider, playerComponent.settingsRepositoryProvider, sourceScopeProvider));
            cueBufferProvider = DoubleCheck.provider(CueBufferFactory.create());
            // The cue storage wraps the player's platform storage. Bandwidth and ABR below both
            // take it, together with the source network.
            cueStorageProvider = DoubleCheck.provider(CueStorageFactory.create(playerComponent.platformStorageProvider, playerComponent.eventEmitterProvider));
            bandwidthSettingsProvider = DoubleCheck.provider(BandwidthSettingsFactory.create());
            bandwidthEstimatorProvider = DoubleCheck.provider(BandwidthEstimatorFactory.create(bandwidthSettingsProvider));
            bandwidthProvider = DoubleCheck.provider(BandwidthFactory.create(cueStorageProvider, bandwidthEstimatorProvider, sourceNetworkProvider));
            // ABR reads the playlist's system timer, so all sources of one playlist drive it from
            // a shared timer.
            abrProvider = DoubleCheck.provider(AbrFactory.create(playerComponent.eventEmitterProvider, cueStorageProvider, sourceNetworkProvider, playlistComponent.systemTimerProvider));
            retrySettingsProvider = DoubleCheck.provider(RetrySettingsFactory.create());
            // The retry handler is built from the retry settings, and the live edge also receives
            // those same settings.
            retryHandlerProvider = DoubleCheck.provider(RetryHandlerFactory.create(retrySettingsProvider));
            // The cue renderer takes fifteen providers from all three levels. From the player come
            // the emitter, config, ExoPlayer instance and system services; from the playlist come
            // the tracker, overlay and system timer; the rest are this source's own.
            cueRendererProvider = DoubleCheck.provider(CueRendererFactory.create(sourceIdProvider, playerComponent.eventEmitterProvider, sourceStoreProvider, sourceScopeProvider, playlistComponent.trackerProvider, playerComponent.playerConfigProvider, playerComponent.exoPlayerProvider, playerComponent.systemServicesProvider, sourceNetworkProvider, cueBufferProvider, bandwidthProvider, abrProvider, playlistComponent.overlayProvider, playlistComponent.systemTimerProvider, retryHandlerProvider));
            seekPolicyProvider = DoubleCheck.provider(SeekPolicyFactory.create());
            thumbnailPolicyProvider = DoubleCheck.provider(ThumbnailPolicyFactory.create());
            seekRangePolicyProvider = DoubleCheck.provider(SeekRangePolicyFactory.create());
            // The seek, thumbnail and seek-range policies are each cached separately and also
            // bundled into policies. The seek range, seek policy handler and thumbnail providers
            // receive the same cached policy providers that the bundle was built from.
            policiesProvider = DoubleCheck.provider(PoliciesFactory.create(seekPolicyProvider, thumbnailPolicyProvider, seekRangePolicyProvider));
            liveSettingsProvider = DoubleCheck.provider(LiveSettingsFactory.create(playerComponent.contextProvider, playerComponent.playerConfigProvider, playerComponent.contextualConfigProvider));
            // Wraps the per-source live config. The live edge and the source controller both read
            // it.
            liveConfigProvider = InstanceFactory.create(liveConfig);
            // The live edge combines the player's playback settings and retry policy with this
            // source's live config, source settings, retry settings and scope.
            liveEdgeProvider = DoubleCheck.provider(LiveEdgeFactory.create(playerComponent.playbackSettingsProvider, liveConfigProvider, playerComponent.retryPolicyProvider, sourceSettingsProvider, retrySettingsProvider, sourceScopeProvider));
            liveOffsetSettingsProvider = DoubleCheck.provider(LiveOffsetSettingsFactory.create());
            liveOffsetProvider = DoubleCheck.provider(LiveOffsetFactory.create(sourceNetworkProvider, playerComponent.exoPlayerProvider, liveOffsetSettingsProvider));
            trackSelectionProvider = DoubleCheck.provider(TrackSelectionFactory.create(sourceIdProvider, sourceStoreProvider, sourceScopeProvider));
            exoSourceSettingsProvider = DoubleCheck.provider(ExoSourceSettingsFactory.create(playerComponent.playerConfigProvider));
            liveSourceOptionsProvider = DoubleCheck.provider(LiveSourceOptionsFactory.create(playerComponent.playerConfigProvider));
            // The live provider takes twelve providers, including the media source, live settings,
            // live edge, live offset and track selection, so all of these must be assigned first.
            liveProvider = DoubleCheck.provider(LiveFactory.create(sourceIdProvider, playerComponent.playerConfigProvider, playerComponent.platformHandlerProvider, playlistComponent.trackerProvider, mediaSourceProvider, liveSettingsProvider, liveEdgeProvider, liveOffsetProvider, trackSelectionProvider, exoSourceSettingsProvider, liveSourceOptionsProvider, sourceStoreProvider));
            videoQualityControllerProvider = DoubleCheck.provider(VideoQualityControllerFactory.create(playerComponent.eventEmitterProvider, sourceStoreProvider, sourceScopeProvider));
            seekRangeProvider = DoubleCheck.provider(SeekRangeFactory.create(playerComponent.eventEmitterProvider, sourceIdProvider, sourceStoreProvider, sourceScopeProvider, playerComponent.exoPlayerProvider, seekRangePolicyProvider));
            seekPolicyHandlerProvider = DoubleCheck.provider(SeekPolicyHandlerFactory.create(sourceIdProvider, playerComponent.eventEmitterProvider, sourceStoreProvider, sourceScopeProvider, playerComponent.exoPlayerProvider, seekPolicyProvider));
            thumbnailClockProvider = DoubleCheck.provider(ThumbnailClockFactory.create(playlistComponent.systemTimerProvider));
            thumbnailParserProvider = DoubleCheck.provider(ThumbnailParserFactory.create());
            // The thumbnail loader is built from a clock driven by the playlist's system timer and
            // from a parser. The thumbnail provider then combines the loader with the thumbnail
            // policy and the source network.
            thumbnailLoaderProvider = DoubleCheck.provider(ThumbnailLoaderFactory.create(thumbnailClockProvider, thumbnailParserProvider));
            thumbnailProvider = DoubleCheck.provider(ThumbnailFactory.create(sourceIdProvider, playerComponent.eventEmitterProvider, sourceStoreProvider, sourceScopeProvider, playerComponent.exoPlayerProvider, thumbnailPolicyProvider, thumbnailLoaderProvider, sourceNetworkProvider));
            sourceDurationProvider = DoubleCheck.provider(SourceDurationFactory.create(sourceIdProvider, sourceStoreProvider, sourceScopeProvider, playerComponent.exoPlayerProvider));
            mediaMetadataProvider = DoubleCheck.provider(MediaMetadataFactory.create(sourceIdProvider, playerComponent.eventEmitterProvider, sourceStoreProvider, sourceScopeProvider, playerComponent.exoPlayerProvider));
            // The source error reads the player's media session and the playlist's component
            // factory and tracker, so its wiring depends on both parent levels.
            sourceErrorProvider = DoubleCheck.provider(SourceErrorFactory.create(sourceIdProvider, playerComponent.playerConfigProvider, playlistComponent.componentFactoryProvider, playlistComponent.trackerProvider, playerComponent.mediaSessionProvider, sourceScopeProvider));
            sourceConnectivityProvider = DoubleCheck.provider(SourceConnectivityFactory.create(sourceIdProvider, sourceStoreProvider, playerComponent.exoPlayerDefaultsProvider));
            // The connectivity observer depends on the source connectivity, which reads the
            // player's ExoPlayer defaults.
            sourceConnectivityObserverProvider = DoubleCheck.provider(SourceConnectivityObserverFactory.create(sourceStoreProvider, sourceConnectivityProvider));
            trackStateProvider = DoubleCheck.provider(TrackStateFactory.create(sourceIdProvider, sourceStoreProvider));
            // The track switcher uses the track registry and the ExoPlayer instance, so it must
            // follow the registry.
            trackSwitcherProvider = DoubleCheck.provider(TrackSwitcherFactory.create(sourceIdProvider, sourceStoreProvider, trackRegistryProvider, playerComponent.exoPlayerProvider));
            videoTrackEventsProvider = DoubleCheck.provider(VideoTrackEventsFactory.create(sourceStoreProvider, sourceScopeProvider, playerComponent.settingsRepositoryProvider, playerComponent.eventEmitterProvider));
            audioQualityProvider = DoubleCheck.provider(AudioQualityFactory.create(playerComponent.eventEmitterProvider, sourceStoreProvider, sourceScopeProvider));
            audioTrackEventsProvider = DoubleCheck.provider(AudioTrackEventsFactory.create(sourceStoreProvider, sourceScopeProvider, playerComponent.settingsRepositoryProvider, playerComponent.eventEmitterProvider));
            audioTrackStateProvider = DoubleCheck.provider(AudioTrackStateFactory.create(sourceIdProvider, sourceStoreProvider, playerComponent.eventEmitterProvider));
            captionSelectionProvider = DoubleCheck.provider(CaptionSelectionFactory.create(playerComponent.eventEmitterProvider, sourceStoreProvider, sourceScopeProvider));
            captionStateProvider = DoubleCheck.provider(CaptionStateFactory.create(playerComponent.eventEmitterProvider, sourceStoreProvider, sourceScopeProvider));
            captionEventsProvider = DoubleCheck.provider(CaptionEventsFactory.create(sourceStoreProvider, playerComponent.settingsRepositoryProvider, playerComponent.eventEmitterProvider));
            textTrackStateProvider = DoubleCheck.provider(TextTrackStateFactory.create(sourceIdProvider, sourceStoreProvider, playerComponent.eventEmitterProvider));
            // The track controller reads the playlist tracker and the player's ExoPlayer instance
            // along with this source's id, store and scope.
            trackControllerProvider = DoubleCheck.provider(TrackControllerFactory.create(sourceIdProvider, playerComponent.eventEmitterProvider, playlistComponent.trackerProvider, sourceStoreProvider, sourceScopeProvider, playerComponent.exoPlayerProvider));
            // The source controller takes thirty-two providers drawn from every earlier group
            // here, plus the playlist's source options and the player's ExoPlayer instance. That
            // is why it is assigned last.
            sourceControllerProvider = DoubleCheck.provider(SourceControllerFactory.create(playerComponent.exoPlayerProvider, sourceStoreProvider, playlistComponent.sourceOptionsProvider, sourceTimelineProvider, mediaSourceProvider, cueRendererProvider, policiesProvider, liveProvider, videoQualityControllerProvider, seekRangeProvider, seekPolicyHandlerProvider, thumbnailProvider, sourceDurationProvider, mediaMetadataProvider, sourceErrorProvider, sourceSettingsProvider, sourceConnectivityObserverProvider, trackSelectionProvider, trackStateProvider, trackSwitcherProvider, videoTrackEventsProvider, audioQualityProvider, audioTrackEventsProvider, audioTrackStateProvider, captionParserProvider, captionSelectionProvider, captionStateProvider, captionEventsProvider, textTrackStateProvider, sourceNetworkProvider, trackControllerProvider, liveConfigProvider));
        }

        /**
         * The first call builds the controller and any of its dependencies that have not been
         * built yet; later calls return the same controller for this source.
         */
        @Override
        public SourceController getSourceController() {
            return (SourceController) sourceControllerProvider.get();
        }
    }

    /**
     * Ads-level component built by AdsComponentFactory.create, with providers for the ad view,
     * state, timer, progress, the GalveZo controller, the UI, and the AdsController at the top.
     * Each instance has its own caches, so two ads components under one playlist get separate
     * controllers but read the same playlist ads manager and player ads configuration.
     */
    public static final class AdsComponentImpl implements AdsComponent {
        private Provider adViewProvider;
        private Provider adStateProvider;
        private Provider adTimerProvider;
        private Provider adProgressProvider;
        private Provider galveZoControllerProvider;
        private Provider adUiProvider;
        private Provider adsControllerProvider;
        private final AdsComponentImpl self = this;
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;

        /**
         * Stores both parents before initialize, because every line of initialize reads at least
         * one of them.
         */
        private AdsComponentImpl(PlayerComponent playerComponent, PlaylistComponent playlistComponent) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
            initialize();
        }

        /**
         * The timer must come before progress, and the view, state, progress, GalveZo controller
         * and UI must all come before the controller that combines them.
         */
        private void initialize() {
            adViewProvider = DoubleCheck.provider(AdViewFactory.create(playerComponent.contextProvider, playerComponent.adsConfigurationProvider, playerComponent.deviceCapabilitiesProvider));
            // State and progress both read the playlist's adsManagerProvider, which is the same
            // cached manager the controller receives below.
            adStateProvider = DoubleCheck.provider(AdStateFactory.create(playerComponent.adsConfigurationProvider, playerComponent.scopeProvider, playlistComponent.adsManagerProvider));
            adTimerProvider = DoubleCheck.provider(AdTimerFactory.create(playerComponent.scopeProvider));
            adProgressProvider = DoubleCheck.provider(AdProgressFactory.create(playerComponent.adsConfigurationProvider, playerComponent.scopeProvider, playlistComponent.adsManagerProvider, adTimerProvider));
            // The GalveZo controller reads the playlist's component factory and position, the
            // player's emitter, config and device capabilities, and this component's progress and
            // state.
            galveZoControllerProvider = DoubleCheck.provider(GalveZoControllerFactory.create(playlistComponent.componentFactoryProvider, playerComponent.scopeProvider, playerComponent.eventEmitterProvider, playerComponent.playerConfigProvider, playlistComponent.positionProvider, adProgressProvider, adStateProvider, playerComponent.deviceCapabilitiesProvider));
            // The UI reads the playlist's ad timing, which is the same object shared by the
            // playlist ad request, scheduler and GalveZo.
            adUiProvider = DoubleCheck.provider(AdUiFactory.create(playerComponent.adsConfigurationProvider, playlistComponent.adTimingProvider, playerComponent.deviceCapabilitiesProvider));
            adsControllerProvider = DoubleCheck.provider(AdsControllerFactory.create(playerComponent.adsConfigurationProvider, adViewProvider, adStateProvider, adProgressProvider, galveZoControllerProvider, adUiProvider, playlistComponent.adsManagerProvider));
        }

        /**
         * The first call builds the controller and its not-yet-built dependencies; later calls on
         * this component return the same controller.
         */
        @Override
        public AdsController getAdsController() {
            return (AdsController) adsControllerProvider.get();
        }
    }

    /**
     * Binds one player and one playlist; each create call builds a new SourceComponentImpl under
     * that same pair.
     */
    public static final class SourceComponentFactory implements SourceComponent.Factory {
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;

        private SourceComponentFactory(PlayerComponent playerComponent, PlaylistComponent playlistComponent) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
        }

        @Override
        public SourceComponent create(String sourceId, SourceContext sourceContext, SourceLiveConfig liveConfig) {
            // All three arguments are checked up front. A null source id, context or live config
            // therefore throws NullPointerException here instead of surfacing on the first get()
            // of a provider that wraps it.
            Preconditions.checkNotNull(sourceId);
            Preconditions.checkNotNull(sourceContext);
            Preconditions.checkNotNull(liveConfig);
            return new SourceComponentImpl(playerComponent, playlistComponent, sourceId, sourceContext, liveConfig);
        }
    }

    /**
     * Binds one player and one playlist. Because create takes no arguments, every ads component it
     * builds is configured only by that bound pair.
     */
    public static final class AdsComponentFactory implements AdsComponent.Factory {
        private final PlayerComponent playerComponent;
        private final PlaylistComponent playlistComponent;

        private AdsComponentFactory(PlayerComponent playerComponent, PlaylistComponent playlistComponent) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
        }

        /**
         * Returns a new AdsComponentImpl on each call, with no caching at this level, so repeated
         * calls never share ads-level objects.
         */
        @Override
        public AdsComponent create() {
            return new AdsComponentImpl(playerComponent, playlistComponent);
        }
    }

    /**
     * Binds one player; each create call builds a new PlaylistComponent under it.
     */
    public static final class PlaylistComponentFactory implements DashPlaylistSource.Factory {
        private final PlayerComponent playerComponent;

        private PlaylistComponentFactory(PlayerComponent playerComponent) {
            this.playerComponent = playerComponent;
        }

        @Override
        public DashPlaylistSource create(PlaylistConfig playlistConfig) {
            // Checks the config, then creates a new PlaybackModule for each playlist, so the
            // module-backed providers of different playlists never share a module object.
            Preconditions.checkNotNull(playlistConfig);
            return new PlaylistComponent(playerComponent, new PlaybackModule(), playlistConfig);
        }
    }
}
