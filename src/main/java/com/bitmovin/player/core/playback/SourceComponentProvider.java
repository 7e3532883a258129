/*
 * Dagger factory for SourceBinding, with thirty-two dependencies drawn from the exoplayer, state,
 * cast, source, cache, drm, drm2, quality, subtitle, audio, audiotrack, metadata, daterange,
 * playback, providers, diagnostics and thumbnail packages, plus a SourceLiveConfig from the public
 * live API. The constructor and create only store the providers. get() resolves each provider once
 * and hands the values to newInstance, which alone calls the SourceBinding constructor. The field
 * list, get(), create and newInstance all follow that constructor's parameter order.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.api.live.SourceLiveConfig;
import com.bitmovin.player.core.cache.DrmMediaSourceFactory;
import com.bitmovin.player.core.audio.AudioQualityTracker;
import com.bitmovin.player.core.audiotrack.AudioTrackManager;
import com.bitmovin.player.core.audiotrack.AudioTrackStateManager;
import com.bitmovin.player.core.audiotrack.SourceConverter;
import com.bitmovin.player.core.audiotrack.TrackSelectionSync;
import com.bitmovin.player.core.cast.TrackListenerRegistry;
import com.bitmovin.player.core.daterange.DateRangeTracker;
import com.bitmovin.player.core.diagnostics.DeficiencyService2;
import com.bitmovin.player.core.drm.DisposableComponent;
import com.bitmovin.player.core.drm2.Schedule;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.metadata2.Disposable2;
import com.bitmovin.player.core.metadata2.EmsgEventHandler;
import com.bitmovin.player.core.playback2.DurationChangeTracker;
import com.bitmovin.player.core.playback2.DvrWindowListener;
import com.bitmovin.player.core.providers.BufferLevelProvider;
import com.bitmovin.player.core.quality.ActivePeriodProcessor;
import com.bitmovin.player.core.quality.DownloadQualityListener;
import com.bitmovin.player.core.quality.QualityConfigurator;
import com.bitmovin.player.core.quality.TrackSelectionSetter;
import com.bitmovin.player.core.quality2.SourceQualityTracker;
import com.bitmovin.player.core.quality2.VideoQualityTracker;
import com.bitmovin.player.core.source.CompositeLoaderFactory;
import com.bitmovin.player.core.source.DrmSessionManagerProvider;
import com.bitmovin.player.core.source.MediaSourceManager;
import com.bitmovin.player.core.state.SourceStore2;
import com.bitmovin.player.core.subtitle2.ForcedSubtitleManager;
import com.bitmovin.player.core.subtitle2.SubtitleController;
import com.bitmovin.player.core.subtitle2.SubtitleTrackSync;
import com.bitmovin.player.core.thumbnail.ThumbnailProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SourceComponentProvider implements Factory<SourceBinding> {
  /**
   * Field order matches the SourceBinding constructor's parameter order. Keeping the fields, both
   * constructors, get() and newInstance aligned makes positional edits easy to check.
   */
  private final Provider<ExoPlayerWrapper> exoPlayerWrapperProvider;

  private final Provider<SourceStore2> sourceStoreProvider;

  private final Provider<TrackListenerRegistry> trackListenerRegistryProvider;

  private final Provider<DurationChangeTracker> durationChangeTrackerProvider;

  private final Provider<MediaSourceManager> mediaSourceManagerProvider;

  private final Provider<ThumbnailProvider> thumbnailProviderProvider;

  private final Provider<Schedule> scheduleProvider;

  private final Provider<DrmMediaSourceFactory> drmMediaSourceFactoryProvider;

  private final Provider<VideoQualityTracker> videoQualityTrackerProvider;

  private final Provider<EmsgEventHandler> emsgEventHandlerProvider;

  private final Provider<Disposable2> disposable2Provider;

  private final Provider<DateRangeTracker> dateRangeTrackerProvider;

  private final Provider<DvrWindowListener> dvrWindowListenerProvider;

  private final Provider<DisposableComponent> disposableComponentProvider;

  /**
   * Here drmSessionManagerProvider is a Provider of DrmSessionManagerProvider, while in
   * newInstance the same name holds the resolved DrmSessionManagerProvider itself; go by the type,
   * not the name, when editing.
   */
  private final Provider<DrmSessionManagerProvider> drmSessionManagerProvider;

  private final Provider<CompositeLoaderFactory> compositeLoaderFactoryProvider;

  /**
   * A Provider of BufferLevelProvider; thumbnailProviderProvider follows the same pattern for
   * ThumbnailProvider.
   */
  private final Provider<BufferLevelProvider> bufferLevelProviderProvider;

  private final Provider<DownloadQualityListener> downloadQualityListenerProvider;

  private final Provider<TrackSelectionSetter> trackSelectionSetterProvider;

  private final Provider<QualityConfigurator> qualityConfiguratorProvider;

  private final Provider<SourceQualityTracker> sourceQualityTrackerProvider;

  private final Provider<SubtitleTrackSync> subtitleTrackSyncProvider;

  private final Provider<SubtitleController> subtitleControllerProvider;

  private final Provider<ForcedSubtitleManager> forcedSubtitleManagerProvider;

  private final Provider<SourceConverter> sourceConverterProvider;

  private final Provider<AudioTrackManager> audioTrackManagerProvider;

  private final Provider<AudioTrackStateManager> audioTrackStateManagerProvider;

  private final Provider<TrackSelectionSync> trackSelectionSyncProvider;

  private final Provider<AudioQualityTracker> audioQualityTrackerProvider;

  private final Provider<DeficiencyService2> deficiencyServiceProvider;

  private final Provider<ActivePeriodProcessor> activePeriodProcessorProvider;

  /**
   * Resolved last in get(), so a failure here comes only after all thirty-one earlier providers
   * have been asked.
   */
  private final Provider<SourceLiveConfig> sourceLiveConfigProvider;

  /**
   * Stores each provider unresolved and unchecked; nothing is created until get(), so a bad
   * binding is reported then, not here.
   */
  public SourceComponentProvider(Provider<ExoPlayerWrapper> exoPlayerWrapperProvider,
      Provider<SourceStore2> sourceStoreProvider,
      Provider<TrackListenerRegistry> trackListenerRegistryProvider,
      Provider<DurationChangeTracker> durationChangeTrackerProvider,
      Provider<MediaSourceManager> mediaSourceManagerProvider,
      Provider<ThumbnailProvider> thumbnailProviderProvider, Provider<Schedule> scheduleProvider,
      Provider<DrmMediaSourceFactory> drmMediaSourceFactoryProvider,
      Provider<VideoQualityTracker> videoQualityTrackerProvider,
      Provider<EmsgEventHandler> emsgEventHandlerProvider,
      Provider<Disposable2> disposable2Provider,
      Provider<DateRangeTracker> dateRangeTrackerProvider,
      Provider<DvrWindowListener> dvrWindowListenerProvider,
      Provider<DisposableComponent> disposableComponentProvider,
      Provider<DrmSessionManagerProvider> drmSessionManagerProvider,
      Provider<CompositeLoaderFactory> compositeLoaderFactoryProvider,
      Provider<BufferLevelProvider> bufferLevelProviderProvider,
      Provider<DownloadQualityListener> downloadQualityListenerProvider,
      Provider<TrackSelectionSetter> trackSelectionSetterProvider,
      Provider<QualityConfigurator> qualityConfiguratorProvider,
      Provider<SourceQualityTracker> sourceQualityTrackerProvider,
      Provider<SubtitleTrackSync> subtitleTrackSyncProvider,
      Provider<SubtitleController> subtitleControllerProvider,
      Provider<ForcedSubtitleManager> forcedSubtitleManagerProvider,
      Provider<SourceConverter> sourceConverterProvider,
      Provider<AudioTrackManager> audioTrackManagerProvider,
      Provider<AudioTrackStateManager> audioTrackStateManagerProvider,
      Provider<TrackSelectionSync> trackSelectionSyncProvider,
      Provider<AudioQualityTracker> audioQualityTrackerProvider,
      Provider<DeficiencyService2> deficiencyServiceProvider,
      Provider<ActivePeriodProcessor> activePeriodProcessorProvider,
      Provider<SourceLiveConfig> sourceLiveConfigProvider) {
    // Assignments only. The fields are final, so the set of providers is fixed for the factory's
    // life.
    this.exoPlayerWrapperProvider = exoPlayerWrapperProvider;
    this.sourceStoreProvider = sourceStoreProvider;
    this.trackListenerRegistryProvider = trackListenerRegistryProvider;
    this.durationChangeTrackerProvider = durationChangeTrackerProvider;
    this.mediaSourceManagerProvider = mediaSourceManagerProvider;
    this.thumbnailProviderProvider = thumbnailProviderProvider;
    this.scheduleProvider = scheduleProvider;
    this.drmMediaSourceFactoryProvider = drmMediaSourceFactoryProvider;
    this.videoQualityTrackerProvider = videoQualityTrackerProvider;
    this.emsgEventHandlerProvider = emsgEventHandlerProvider;
    this.disposable2Provider = disposable2Provider;
    this.dateRangeTrackerProvider = dateRangeTrackerProvider;
    this.dvrWindowListenerProvider = dvrWindowListenerProvider;
    this.disposableComponentProvider = disposableComponentProvider;
    this.drmSessionManagerProvider = drmSessionManagerProvider;
    this.compositeLoaderFactoryProvider = compositeLoaderFactoryProvider;
    this.bufferLevelProviderProvider = bufferLevelProviderProvider;
    this.downloadQualityListenerProvider = downloadQualityListenerProvider;
    this.trackSelectionSetterProvider = trackSelectionSetterProvider;
    this.qualityConfiguratorProvider = qualityConfiguratorProvider;
    this.sourceQualityTrackerProvider = sourceQualityTrackerProvider;
    this.subtitleTrackSyncProvider = subtitleTrackSyncProvider;
    this.subtitleControllerProvider = subtitleControllerProvider;
    this.forcedSubtitleManagerProvider = forcedSubtitleManagerProvider;
    this.sourceConverterProvider = sourceConverterProvider;
    this.audioTrackManagerProvider = audioTrackManagerProvider;
    this.audioTrackStateManagerProvider = audioTrackStateManagerProvider;
    this.trackSelectionSyncProvider = trackSelectionSyncProvider;
    this.audioQualityTrackerProvider = audioQualityTrackerProvider;
    this.deficiencyServiceProvider = deficiencyServiceProvider;
    this.activePeriodProcessorProvider = activePeriodProcessorProvider;
    this.sourceLiveConfigProvider = sourceLiveConfigProvider;
  }

  /**
   * get() is the Factory method that Dagger's injection code calls. create with get(), and
   * newInstance with ready objects, both end in the same SourceBinding constructor.
   */
  @Override
  public SourceBinding get() {
    // Each call resolves all thirty-two providers, left to right in the written order, then builds
    // a new SourceBinding; no instance is cached here. Whether two calls share dependency objects
    // is decided by each provider, not by this class. If any provider throws, the remaining ones
    // are skipped and no binding is built.
    return newInstance(exoPlayerWrapperProvider.get(), sourceStoreProvider.get(), trackListenerRegistryProvider.get(), durationChangeTrackerProvider.get(), mediaSourceManagerProvider.get(), thumbnailProviderProvider.get(), scheduleProvider.get(), drmMediaSourceFactoryProvider.get(), videoQualityTrackerProvider.get(), emsgEventHandlerProvider.get(), disposable2Provider.get(), dateRangeTrackerProvider.get(), dvrWindowListenerProvider.get(), disposableComponentProvider.get(), drmSessionManagerProvider.get(), compositeLoaderFactoryProvider.get(), bufferLevelProviderProvider.get(), downloadQualityListenerProvider.get(), trackSelectionSetterProvider.get(), qualityConfiguratorProvider.get(), sourceQualityTrackerProvider.get(), subtitleTrackSyncProvider.get(), subtitleControllerProvider.get(), forcedSubtitleManagerProvider.get(), sourceConverterProvider.get(), audioTrackManagerProvider.get(), audioTrackStateManagerProvider.get(), trackSelectionSyncProvider.get(), audioQualityTrackerProvider.get(), deficiencyServiceProvider.get(), activePeriodProcessorProvider.get(), sourceLiveConfigProvider.get());
  }

  /**
   * Static counterpart of the constructor; it returns a new factory and resolves nothing.
   */
  public static SourceComponentProvider create(Provider<ExoPlayerWrapper> exoPlayerWrapperProvider,
      Provider<SourceStore2> sourceStoreProvider,
      Provider<TrackListenerRegistry> trackListenerRegistryProvider,
      Provider<DurationChangeTracker> durationChangeTrackerProvider, Provider<MediaSourceManager> mediaSourceManagerProvider,
      Provider<ThumbnailProvider> thumbnailProviderProvider, Provider<Schedule> scheduleProvider,
      Provider<DrmMediaSourceFactory> drmMediaSourceFactoryProvider,
      Provider<VideoQualityTracker> videoQualityTrackerProvider,
      Provider<EmsgEventHandler> emsgEventHandlerProvider, Provider<Disposable2> disposable2Provider,
      Provider<DateRangeTracker> dateRangeTrackerProvider,
      Provider<DvrWindowListener> dvrWindowListenerProvider,
      Provider<DisposableComponent> disposableComponentProvider,
      Provider<DrmSessionManagerProvider> drmSessionManagerProvider,
      Provider<CompositeLoaderFactory> compositeLoaderFactoryProvider,
      Provider<BufferLevelProvider> bufferLevelProviderProvider,
      Provider<DownloadQualityListener> downloadQualityListenerProvider,
      Provider<TrackSelectionSetter> trackSelectionSetterProvider,
      Provider<QualityConfigurator> qualityConfiguratorProvider,
      Provider<SourceQualityTracker> sourceQualityTrackerProvider,
      Provider<SubtitleTrackSync> subtitleTrackSyncProvider,
      Provider<SubtitleController> subtitleControllerProvider,
      Provider<ForcedSubtitleManager> forcedSubtitleManagerProvider,
      Provider<SourceConverter> sourceConverterProvider,
      Provider<AudioTrackManager> audioTrackManagerProvider,
      Provider<AudioTrackStateManager> audioTrackStateManagerProvider,
      Provider<TrackSelectionSync> trackSelectionSyncProvider,
      Provider<AudioQualityTracker> audioQualityTrackerProvider,
      Provider<DeficiencyService2> deficiencyServiceProvider,
      Provider<ActivePeriodProcessor> activePeriodProcessorProvider,
      Provider<SourceLiveConfig> sourceLiveConfigProvider) {
    return new SourceComponentProvider(exoPlayerWrapperProvider, sourceStoreProvider, trackListenerRegistryProvider, durationChangeTrackerProvider, mediaSourceManagerProvider, thumbnailProviderProvider, scheduleProvider, drmMediaSourceFactoryProvider, videoQualityTrackerProvider, emsgEventHandlerProvider, disposable2Provider, dateRangeTrackerProvider, dvrWindowListenerProvider, disposableComponentProvider, drmSessionManagerProvider, compositeLoaderFactoryProvider, bufferLevelProviderProvider, downloadQualityListenerProvider, trackSelectionSetterProvider, qualityConfiguratorProvider, sourceQualityTrackerProvider, subtitleTrackSyncProvider, subtitleControllerProvider, forcedSubtitleManagerProvider, sourceConverterProvider, audioTrackManagerProvider, audioTrackStateManagerProvider, trackSelectionSyncProvider, audioQualityTrackerProvider, deficiencyServiceProvider, activePeriodProcessorProvider, sourceLiveConfigProvider);
  }

  /**
   * Lets a caller build a SourceBinding from objects it already holds, skipping the providers; the
   * thirty-two parameters keep the field order.
   */
  public static SourceBinding newInstance(ExoPlayerWrapper exoPlayerWrapper,
      SourceStore2 sourceStore, TrackListenerRegistry trackListenerRegistry,
      DurationChangeTracker durationChangeTracker, MediaSourceManager mediaSourceManager,
      ThumbnailProvider thumbnailProvider, Schedule schedule,
      DrmMediaSourceFactory drmMediaSourceFactory, VideoQualityTracker videoQualityTracker,
      EmsgEventHandler emsgEventHandler, Disposable2 disposable2,
      DateRangeTracker dateRangeTracker, DvrWindowListener dvrWindowListener,
      DisposableComponent disposableComponent,
      DrmSessionManagerProvider drmSessionManagerProvider,
      CompositeLoaderFactory compositeLoaderFactory, BufferLevelProvider bufferLevelProvider,
      DownloadQualityListener downloadQualityListener, TrackSelectionSetter trackSelectionSetter,
      QualityConfigurator qualityConfigurator, SourceQualityTracker sourceQualityTracker,
      SubtitleTrackSync subtitleTrackSync, SubtitleController subtitleController,
      ForcedSubtitleManager forcedSubtitleManager, SourceConverter sourceConverter,
      AudioTrackManager audioTrackManager, AudioTrackStateManager audioTrackStateManager,
      TrackSelectionSync trackSelectionSync, AudioQualityTracker audioQualityTracker,
      DeficiencyService2 deficiencyService, ActivePeriodProcessor activePeriodProcessor,
      SourceLiveConfig sourceLiveConfig) {
    // Arguments reach the SourceBinding constructor by position. Adding, removing or moving a
    // dependency means updating the field list, both constructors' parameter lists, get(), create
    // and this call together.
    return new SourceBinding(exoPlayerWrapper, sourceStore, trackListenerRegistry, durationChangeTracker, mediaSourceManager, thumbnailProvider, schedule, drmMediaSourceFactory, videoQualityTracker, emsgEventHandler, disposable2, dateRangeTracker, dvrWindowListener, disposableComponent, drmSessionManagerProvider, compositeLoaderFactory, bufferLevelProvider, downloadQualityListener, trackSelectionSetter, qualityConfigurator, sourceQualityTracker, subtitleTrackSync, subtitleController, forcedSubtitleManager, sourceConverter, audioTrackManager, audioTrackStateManager, trackSelectionSync, audioQualityTracker, deficiencyService, activePeriodProcessor, sourceLiveConfig);
  }
}
