/*
 * Extends the library DASH media source with four behaviours wired through overrides. Manifest
 * loads use a callback that stops retrying errors that ErrorClassifier marks non-retryable. After
 * a load, an enabled UtcTimingInjector causes a marker UTC timing element to be put into the
 * manifest, which resolveUtcTimingElement later answers with the injector's timestamp. Timelines
 * are rewrapped as InjectableDashManifest so the default start position can bypass the library
 * rule, and periods are built as CustomDashMediaPeriod. The nested factory carries the settings
 * and calls the setters after construction.
 */
package com.bitmovin.player.core.R;

import M0.V_2;
import M0.y_2;

import P0.W_2;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.dash.BaseUrlExclusionList;
import androidx.media3.exoplayer.dash.DashChunkSource;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.dash.manifest.DashManifestParser;
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.offline.FilteringManifestParser;
import androidx.media3.exoplayer.source.C_2;
import androidx.media3.exoplayer.source.CompositeSequenceableLoaderFactory;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import com.bitmovin.player.core.datasource.ResultLoadTask;
import com.bitmovin.player.core.diagnostics.ErrorClassifier;

import java.io.IOException;
import java.util.List;

public class CustomDashMediaSource extends DashMediaSource {
    /**
     * Optional; null disables injection and leaves UTC resolution to the library.
     */
    private UtcTimingInjector utcTimingInjector;
    /**
     * Copied into every wrapped timeline by refreshSourceInfo.
     */
    private boolean useLibraryDefaultStartPosition;
    /**
     * Passed to every period from createPeriod; sources built by the nested factory receive null
     * here.
     */
    private final CmcdConfiguration cmcdConfiguration;

    /**
     * Supplies a UTC time; isEnabled is read both when a manifest finishes loading and when a
     * timing element is resolved.
     */
    public interface UtcTimingInjector {
        long getUtcTimestampMs();

        boolean isEnabled();
    }

    public class ErrorAwareManifestCallback extends ManifestCallback {
        public ErrorAwareManifestCallback() {
            super();
        }

        @Override // androidx.media3.exoplayer.dash.DashMediaSource.ManifestCallback
        public void onLoadStarted(Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, int retryCount) {
            // Passes this callback and the arguments to a static helper in the upstream package
            // instead of to the superclass method.
            androidx.media3.exoplayer.upstream.o_2.a(this, loadable, elapsedRealtimeMs, loadDurationMs, retryCount);
        }

        @Override // androidx.media3.exoplayer.dash.DashMediaSource.ManifestCallback
        public Loader.LoadErrorAction onLoadError(Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
            // Narrows the loadable to ParsingLoadable so both overloads share one rule; a loadable
            // of another type throws ClassCastException.
            return onLoadError((ParsingLoadable) loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
        }

        @Override // androidx.media3.exoplayer.dash.DashMediaSource.ManifestCallback
        public Loader.LoadErrorAction onLoadError(ParsingLoadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
            // Errors that ErrorClassifier calls non-retryable get the Loader's e action at once;
            // all other errors keep the superclass's decision.
            return ErrorClassifier.isNonRetryable(error) ? Loader.e : super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
        }
    }

    public static final class CustomDashMediaSourceFactory extends Factory {
        private BaseUrlExclusionList baseUrlExclusionList;
        private int notifyManifestIntervalMs;
        private UtcTimingInjector utcTimingInjector;
        private boolean useLibraryDefaultStartPosition;

        public CustomDashMediaSourceFactory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            super(chunkSourceFactory, manifestDataSourceFactory);
            // Defaults are the library start position on, a 5000 ms manifest notify interval, and
            // no exclusion list override.
            this.useLibraryDefaultStartPosition = true;
            this.notifyManifestIntervalMs = 5000;
            this.baseUrlExclusionList = null;
        }

        @Override // androidx.media3.exoplayer.dash.DashMediaSource.Factory
        public DashMediaSource createMediaSource(y_2 mediaItem) {
            ParsingLoadable.Parser parser;
            // Called on mediaItem.b before its e list of stream keys is read below.
            P0.a_2.e(mediaItem.b);
            ParsingLoadable.Parser manifestParser = this.manifestParser;
            if (manifestParser == null) {
                manifestParser = new DashManifestParser();
            }
            List streamKeys = mediaItem.b.e;
            // A non-empty stream-key list wraps the parser in FilteringManifestParser; an empty
            // one keeps the plain parser, which defaults to DashManifestParser when none was set.
            if (!streamKeys.isEmpty()) {
                parser = new FilteringManifestParser(manifestParser, streamKeys);
            } else {
                parser = manifestParser;
            }
            // No preloaded manifest and no CMCD configuration are passed, so periods of this
            // source get a null CMCD configuration.
            CustomDashMediaSource customDashMediaSource = new CustomDashMediaSource(mediaItem, null, this.manifestDataSourceFactory, parser, this.chunkSourceFactory, this.compositeSequenceableLoaderFactory, null, this.drmSessionManagerProvider.get(mediaItem), this.loadErrorHandlingPolicy, this.fallbackTargetLiveOffsetMs, this.notifyManifestIntervalMs, this.useLibraryDefaultStartPosition, this.minLiveStartPositionUs);
            // Called even when no injector was set, which leaves injection off.
            customDashMediaSource.setUtcTimingInjector(this.utcTimingInjector);
            BaseUrlExclusionList baseUrlExclusionList = this.baseUrlExclusionList;
            // Only a set list replaces the inherited exclusion-list field; otherwise that field
            // keeps whatever the superclass set.
            if (baseUrlExclusionList != null) {
                CustomDashMediaSource.setBaseUrlExclusionList(customDashMediaSource, baseUrlExclusionList);
            }
            return customDashMediaSource;
        }

        public void setBaseUrlExclusionList(BaseUrlExclusionList baseUrlExclusionList) {
            this.baseUrlExclusionList = baseUrlExclusionList;
        }

        public void setNotifyManifestIntervalMs(int notifyManifestIntervalMs) {
            this.notifyManifestIntervalMs = notifyManifestIntervalMs;
        }

        public void setUseLibraryDefaultStartPosition(boolean useLibraryDefaultStartPosition) {
            this.useLibraryDefaultStartPosition = useLibraryDefaultStartPosition;
        }

        public void setUtcTimingInjector(UtcTimingInjector utcTimingInjector) {
            this.utcTimingInjector = utcTimingInjector;
        }
    }

    /**
     * Timeline copy that can replace the library's default-start-position rule with plain
     * projection arithmetic.
     */
    public class InjectableDashManifest extends DashMediaSource.DashTimeline {
        private boolean useLibraryDefaultStartPosition = true;

        @Override // androidx.media3.exoplayer.dash.DashMediaSource.DashTimeline
        public long getAdjustedWindowDefaultStartPositionUs(long defaultPositionProjectionUs) {
            if (this.useLibraryDefaultStartPosition) {
                return super.getAdjustedWindowDefaultStartPositionUs(defaultPositionProjectionUs);
            }
            // Only the projection is applied; beyond the window the position is unset
            long windowDefaultStartPositionUs = this.windowDefaultStartPositionUs;
            // Without the manifest's d flag, the stored default is returned and the projection is
            // ignored.
            if (!this.manifest.d) {
                return windowDefaultStartPositionUs;
            }
            // Example: a default of 10,000,000 us, a projection of 5,000,000 us and a window of
            // 12,000,000 us give 15,000,000, which is past the window, so Long.MIN_VALUE + 1 is
            // returned; a zero or negative projection returns the stored default.
            if (defaultPositionProjectionUs > 0) {
                windowDefaultStartPositionUs += defaultPositionProjectionUs;
                if (windowDefaultStartPositionUs > this.windowDurationUs) {
                    return -9223372036854775807L;
                }
            }
            return windowDefaultStartPositionUs;
        }

        public void setUseLibraryDefaultStartPosition(boolean useLibraryDefaultStartPosition) {
            this.useLibraryDefaultStartPosition = useLibraryDefaultStartPosition;
        }

        /**
         * Copies every field of the library timeline so refreshSourceInfo can wrap it.
         */
        public InjectableDashManifest(DashMediaSource.DashTimeline timeline) {
            this(timeline.presentationStartTimeMs, timeline.windowStartTimeMs, timeline.elapsedRealtimeEpochOffsetMs, timeline.firstPeriodId, timeline.offsetInFirstPeriodUs, timeline.windowDurationUs, timeline.windowDefaultStartPositionUs, timeline.manifest, timeline.mediaItem);
        }

        public InjectableDashManifest(long presentationStartTimeMs, long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, int firstPeriodId, long offsetInFirstPeriodUs, long windowDurationUs, long windowDefaultStartPositionUs, DashManifest manifest, y_2 mediaItem) {
            // The final superclass argument is mediaItem's d field when the manifest's d flag is
            // set, and null otherwise.
            super(presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, firstPeriodId, offsetInFirstPeriodUs, windowDurationUs, windowDefaultStartPositionUs, manifest, mediaItem, manifest.d ? mediaItem.d : null);
        }
    }

    public CustomDashMediaSource(y_2 mediaItem, DashManifest manifest, DataSource.Factory manifestDataSourceFactory, ParsingLoadable.Parser manifestParser, DashChunkSource.Factory chunkSourceFactory, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, CmcdConfiguration cmcdConfiguration, DrmSessionManager drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy, long fallbackTargetLiveOffsetMs, int notifyManifestIntervalMs, boolean useLibraryDefaultStartPosition, long minLiveStartPositionUs) {
        super(mediaItem, manifest, manifestDataSourceFactory, manifestParser, chunkSourceFactory, compositeSequenceableLoaderFactory, cmcdConfiguration, drmSessionManager, loadErrorHandlingPolicy, fallbackTargetLiveOffsetMs, minLiveStartPositionUs);
        this.useLibraryDefaultStartPosition = useLibraryDefaultStartPosition;
        this.cmcdConfiguration = cmcdConfiguration;
        // Stores the interval in the inherited DEFAULT_NOTIFY_MANIFEST_INTERVAL_MS field.
        setNotifyManifestIntervalMs(notifyManifestIntervalMs);
    }

    /**
     * Static writer for the inherited exclusion-list field, used by the factory; it returns the
     * list it was given.
     */
    public static BaseUrlExclusionList setBaseUrlExclusionList(CustomDashMediaSource customDashMediaSource, BaseUrlExclusionList baseUrlExclusionList) {
        customDashMediaSource.baseUrlExclusionList = baseUrlExclusionList;
        return baseUrlExclusionList;
    }

    // Adds a marker UTC timing element so that resolveUtcTimingElement uses the injector's timestamp
    private ParsingLoadable injectUtcTiming(ParsingLoadable parsingLoadable) {
        // The marker element is added only when an injector exists, is enabled and the load
        // produced a manifest.
        UtcTimingInjector utcTimingInjector = this.utcTimingInjector;
        if (utcTimingInjector == null || !utcTimingInjector.isEnabled() || parsingLoadable.getResult() == null) {
            return parsingLoadable;
        }
        // The replaced manifest lives on a ResultLoadTask built from the loadable, and that task
        // is what gets handed on.
        ResultLoadTask resultLoadTask = new ResultLoadTask(parsingLoadable);
        // DashManifestUtils copies the manifest with the marker element in place of its own and
        // keeps all periods.
        resultLoadTask.setResult(DashManifestUtils.withUtcTimingElement((DashManifest) resultLoadTask.getResult(), new UtcTimingElement("bitmovin:utc:injection", "")));
        return resultLoadTask;
    }

    @Override // androidx.media3.exoplayer.dash.DashMediaSource
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId periodId, Allocator allocator, long startPositionUs) {
        // The period id's a field is cast to Integer and made relative; for example a = 7 with
        // firstPeriodId 5 gives index 2, and the period is created with id 7 again.
        int periodIndex = ((Integer) periodId.a).intValue() - this.firstPeriodId;
        MediaSourceEventListener.EventDispatcher eventDispatcher = createEventDispatcher(periodId);
        DrmSessionEventListener.EventDispatcher drmEventDispatcher = createDrmEventDispatcher(periodId);
        CustomDashMediaPeriod customDashMediaPeriod = new CustomDashMediaPeriod(periodIndex + this.firstPeriodId, this.manifest, this.baseUrlExclusionList, periodIndex, this.chunkSourceFactory, this.mediaTransferListener, this.cmcdConfiguration, this.drmSessionManager, drmEventDispatcher, this.loadErrorHandlingPolicy, eventDispatcher, this.elapsedRealtimeOffsetMs, this.manifestLoadErrorThrower, allocator, this.compositeSequenceableLoaderFactory, this.playerEmsgCallback, getPlayerId());
        // Registering under its id puts the period in the inherited periodsById map.
        this.periodsById.put(customDashMediaPeriod.id, customDashMediaPeriod);
        return customDashMediaPeriod;
    }

    @Override // androidx.media3.exoplayer.dash.DashMediaSource
    public V_2 getInitialTimeline() {
        return C_2.b(this);
    }

    @Override // androidx.media3.exoplayer.dash.DashMediaSource
    public boolean isSingleWindow() {
        return C_2.c(this);
    }

    @Override // androidx.media3.exoplayer.dash.DashMediaSource
    public void onManifestLoadCompleted(ParsingLoadable parsingLoadable, long elapsedRealtimeMs, long loadDurationMs) {
        // The superclass receives the possibly replaced loadable, so the manifest it processes
        // already carries the marker element.
        super.onManifestLoadCompleted(injectUtcTiming(parsingLoadable), elapsedRealtimeMs, loadDurationMs);
    }

    @Override // androidx.media3.exoplayer.dash.DashMediaSource
    public void refreshSourceInfo(V_2 timeline) {
        // Only DASH timelines are wrapped, and only once; every call reapplies the current
        // start-position flag, and other timelines pass through unchanged.
        if (timeline instanceof DashMediaSource.DashTimeline) {
            if (!(timeline instanceof InjectableDashManifest)) {
                timeline = new InjectableDashManifest((DashMediaSource.DashTimeline) timeline);
            }
            ((InjectableDashManifest) timeline).setUseLibraryDefaultStartPosition(this.useLibraryDefaultStartPosition);
            super.refreshSourceInfo(timeline);
            return;
        }
        super.refreshSourceInfo(timeline);
    }

    @Override // androidx.media3.exoplayer.dash.DashMediaSource
    public void resolveUtcTimingElement(UtcTimingElement utcTimingElement) {
        UtcTimingInjector utcTimingInjector = this.utcTimingInjector;
        // A set and enabled injector always supplies the timestamp; a set but disabled one is used
        // only when the check of the element's a field against the marker passes; with no injector
        // the library resolves the element.
        if (utcTimingInjector != null && (utcTimingInjector.isEnabled() || W_2.d("bitmovin:utc:injection", utcTimingElement.a))) {
            onUtcTimestampResolved(this.utcTimingInjector.getUtcTimestampMs());
        } else {
            super.resolveUtcTimingElement(utcTimingElement);
        }
    }

    @Override // androidx.media3.exoplayer.dash.DashMediaSource
    public void startLoadingManifest() {
        // The error-aware callback is installed once, before the superclass starts the load that
        // will report to it.
        if (!(this.manifestCallback instanceof ErrorAwareManifestCallback)) {
            this.manifestCallback = new ErrorAwareManifestCallback();
        }
        super.startLoadingManifest();
    }

    public void setNotifyManifestIntervalMs(int notifyManifestIntervalMs) {
        DEFAULT_NOTIFY_MANIFEST_INTERVAL_MS = notifyManifestIntervalMs;
    }

    public void setUtcTimingInjector(UtcTimingInjector utcTimingInjector) {
        // Takes effect on the next manifest load or timing resolution, since both read the field
        // at that time.
        this.utcTimingInjector = utcTimingInjector;
    }
}
