/*
 * Reports error-trace lifecycle events and retry-button taps to Melidata as event tracks. The
 * three AsyncStore callbacks store nothing: each sends its traces under a fixed event path through
 * trackEventsIfEnabled, which checks the remote flag, converts each trace with
 * TraceFactory.toTraceModel and sends one track per trace. sendErrorRetryButtonMetrics converts
 * with asActionTrackData instead, sends one trace after another on the caller's thread and skips
 * the flag check. Between calls the class keeps only the injected factory and dispatcher.
 */
package com.quanerex.android.errorhandler.v2.utils.metrics.melidata

import app.data.async.AsyncStore
import app.data.async.Trace
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.experiments.Variant
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeliDataTraceMetric internal constructor(
    val factory: TraceFactory,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : AsyncStore {

    /**
     * load, save and delete differ only in the path they send under: URI_ERROR_DB_ENTRANCE,
     * URI_ERROR_TRACE_SENT and URI_ERROR_DB_EXPIRED_TRACE.
     */
    override suspend fun load(metrics: List<Trace>) {
        trackEventsIfEnabled(metrics, URI_ERROR_DB_ENTRANCE)
    }

    override suspend fun save(metrics: List<Trace>) {
        trackEventsIfEnabled(metrics, URI_ERROR_TRACE_SENT)
    }

    override suspend fun delete(metrics: List<Trace>) {
        trackEventsIfEnabled(metrics, URI_ERROR_DB_EXPIRED_TRACE)
    }

    /**
     * This does not suspend and is not gated by the feature flag; every trace must be an
     * ActionTrackData, or asActionTrackData throws.
     */
    fun sendErrorRetryButtonMetrics(metrics: List<Trace>) {
        trackEvents(metrics, URI_ERROR_RETRY_BUTTON_SCREEN)
    }

    private fun trackEvents(metrics: List<Trace>, path: String) {
        // forEach stops at the first trace that fails conversion, so traces before it have already
        // been sent and those after it are not.
        metrics.forEach {
            val ActionTrackData = factory.asActionTrackData(it)
            val track = Melidata.newEventTrack(path)
                .withData(PROP_TEAM, ActionTrackData.team)
                .withData(PROP_ID, ActionTrackData.codeId)
                .withData(VISUAL_TYPE_PROP, ActionTrackData.visualType)
                .withData(PROP_NUMBER, ActionTrackData.number)
                .withData(PROP_FURY_ID, ActionTrackData.furyApplicationId)
                .withData(PROP_SCREEN, ActionTrackData.screen)
                .withData(PROP_ERROR_CODE, ActionTrackData.errorCode)

            // The variant is attached only when experimentName equals EXPERIMENTS_BRANCH, and then
            // always as SHOW_EXPERIMENT_SCREEN with a null second argument.
            if (ActionTrackData.experimentName == EXPERIMENTS_BRANCH) {
                track.addExperimentVariant(
                    EXPERIMENTS_BRANCH,
                    Variant(SHOW_EXPERIMENT_SCREEN, null),
                )
            }

            track.send()
        }
    }

    // Sends one event per trace in parallel, only while the remote flag is on.
    private suspend fun trackEventsIfEnabled(metrics: List<Trace>, path: String) {
        // When the flag is off, the call returns before switching dispatcher, so nothing is
        // converted or sent.
        if (!isFeatureFlagEnabled()) return

        // withContext returns only after the launched child and all its async sends finish, so the
        // caller resumes once every track is sent, or at once for an empty list. If toTraceModel
        // throws, the sibling sends are cancelled and the exception reaches whoever called load,
        // save or delete.
        withContext(dispatcher) {
            launch {
                metrics.map {
                    async {
                        val trace = factory.toTraceModel(it)
                        Melidata.newEventTrack(path)
                            .withData(PROP_TEAM, trace.team)
                            .withData(PROP_ID, trace.errorId)
                            .withData(PROP_NUMBER, trace.number)
                            .withData(PROP_RETRY_COUNT, trace.retryCount)
                            .withData(PROP_CREATED_AT, trace.createdAt)
                            .send()
                    }
                }.awaitAll()
            }
        }
    }

    private fun isFeatureFlagEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync(
        REMOTE_CONFIGURATION_FEATURE_FLAG_KEY,
        false,
    )

    companion object {
        private const val REMOTE_CONFIGURATION_FEATURE_FLAG_KEY = "metric_send_and_save_traces"
        private const val PROP_TEAM = "team"
        private const val PROP_ID = "id"
        private const val PROP_NUMBER = "number"
        private const val PROP_RETRY_COUNT = "retry_count"
        private const val PROP_CREATED_AT = "created_at"
        private const val PROP_FURY_ID = "fury_application_id"
        private const val PROP_SCREEN = "screen"
        private const val PROP_ERROR_CODE = "error_code"
        private const val VISUAL_TYPE_PROP = "visual_type"
        private const val URI_ERROR_DB_ENTRANCE = "/erroux/metrics/failed_insert_trace_bbdd"
        private const val URI_ERROR_TRACE_SENT = "/erroux/metrics/successful_trace_sends"
        private const val URI_ERROR_DB_EXPIRED_TRACE = "/erroux/metrics/expired_trace_deleted"
        private const val URI_ERROR_RETRY_BUTTON_SCREEN = "/error_retry_button_screen"
        private const val EXPERIMENTS_BRANCH = "error-subscription"
        private const val SHOW_EXPERIMENT_SCREEN = "showExperimentalScreen"
    }
}
