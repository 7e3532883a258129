/*
 * Sends one error event to the tracking sources that the feature flags enable at call time. track
 * first requires a non-null codeId, then creates a single TracksData for the event. It adds the v2
 * source and the melidata source to a local list, each only when its flag is on, and calls every
 * listed source with the same arguments. The v2 source is either a persistence-backed source built
 * fresh for this call or the shared provider source. With both flags off nothing is tracked.
 */
package com.quanerex.android.errorhandler.v2.tracks

import android.content.Context
import a10.ErrorTeamInfo
import av0.FeatureFlags
import cg.TraceLimit
import com.quanerex.android.errorhandler.v2.di.DependencyProvider
import com.quanerex.android.errorhandler.v2.tracks.actions.SendTraces
import com.quanerex.android.errorhandler.v2.tracks.actions.TraceCreator
import com.quanerex.android.errorhandler.v2.tracks.sources.PersistenceTrackingSource
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import g10.TrackingSource
import ie.TraceSendingPolicy
import n10.DefaultTraceabilityDataProvider
import n10.TraceabilityDataProvider
import n10.TracksData

internal object ErrorTrackerManager {

    /**
     * Created on the first track call and reused by every later call.
     */
    private val traceabilityDataSource: TraceabilityDataProvider by lazy {
        DefaultTraceabilityDataProvider()
    }

    fun track(errorContext: ErrorTeamInfo, errorVisualType: ErrorVisualType, context: Context, tracker: String? = null) {
        // Fails before any flag is read, so a missing codeId never reaches a source.
        if (errorContext.codeId == null) {
            throw UninitializedPropertyAccessException("Property 'codeId' of ErrorContext should be initialized before using it")
        }
        // One instance per call, passed to every source so they report the same traceability data.
        val traceabilityData: TracksData = traceabilityDataSource.createData()
        val linkedList = mutableListOf<TrackingSource>()
        val isV2TrackingEnabled = FeatureFlags.isEnabled(context, "is_error_ux_v2_tracking_enabled", false)
        val isMelidataTrackingEnabled = FeatureFlags.isEnabled(context, "is_error_ux_melidata_tracking_enabled", false)
        // the active sources are rebuilt from the flags on every call, in a list of this call's own
        if (isV2TrackingEnabled) {
            // With save-and-send on, a new repository, batch executor, creator, sender and policy
            // are assembled on each call; with it off the single provider value is reused.
            val trackingSource = if (FeatureFlags.isEnabled(context, "is_eux_save_and_send_traces", false)) {
                val traceRepository = DependencyProvider.createTraceRepository(context)
                val traceBatchExecutor = DependencyProvider.createTraceBatchExecutor(context)
                val creator = TraceCreator(traceRepository, traceBatchExecutor)
                val tracePolicy = TraceSendingPolicy(TraceLimit(0))
                val traces = SendTraces(DependencyProvider.errorUxServiceDecorator.value)
                PersistenceTrackingSource(creator, traces, tracePolicy)
            } else {
                DependencyProvider.errorUxTrackingSource.value
            }
            linkedList.add(trackingSource)
        }
        if (isMelidataTrackingEnabled) {
            linkedList.add(ErrorTrackingSourcesHolder.melidataSource)
        }

        // The v2 source runs before melidata; an exception from the first skips the second.
        for (source in linkedList) {
            source.track(context, errorContext, errorVisualType, traceabilityData, tracker)
        }
    }
}
