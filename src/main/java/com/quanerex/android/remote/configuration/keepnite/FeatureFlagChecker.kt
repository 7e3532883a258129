/*
 * Answers boolean feature-flag queries from one process-wide object through sync and suspend entry
 * points, each passing a source tag to evaluate. evaluate builds a DefaultResult from the flag
 * name and default and returns its value. When the current config enables metrics, it times the
 * build and publishes a Measurement. Otherwise it hands the result to observe, which may launch
 * background reporting and verbose-logging coroutines. Suspend calls are serialised by asyncMutex
 * on asyncDispatcher, and verbose logging is serialised by syncMutex.
 */
package com.quanerex.android.remote.configuration.keepnite

import android.content.Context
import com.quanerex.android.remote.configuration.keepnite.internal.measure.Measurement
import com.quanerex.android.remote.configuration.keepnite.internal.measure.MetricsPublisher
import evaluation.DefaultResult
import kotlin.time.measureTimedValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import scope.LoggingCoroutineScope

object FeatureFlagChecker {
    /**
     * Volatile so that each evaluate reads the latest configuration from any thread.
     */
    @Volatile private var config = CheckerConfigurations()
    private var flagSource: Logger2 = Logger2.DEFAULT

    private var reporter: AdButtonState? = null
    private val scope = LoggingCoroutineScope("FeatureFlagChecker", Dispatchers.Default)
    private var dispatcher: CoroutineDispatcher = Dispatchers.IO
    private var asyncDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val measurer = MetricsPublisher.create()
    private val asyncMutex = Mutex()
    private val syncMutex = Mutex()

    internal val emptyFlags: Map<String, Any> get() = emptyMap()

    fun isFeatureEnabledSyncLegacy(context: Context, flag: String, default: Boolean): Boolean {
        return evaluate("is-feature-enabled-sync-legacy", flag, default)
    }

    @JvmStatic
    fun isFeatureEnabledSync(flag: String, default: Boolean): Boolean {
        return evaluate("is-feature-enabled-sync", flag, default)
    }

    suspend fun isAsyncFeatureEnabled(flag: String, defaultValue: Boolean): Boolean {
        return withContext(asyncDispatcher) { getAsyncFlagValue(flag, defaultValue) }
    }

    /**
     * Only suspend callers take this lock. The sync entry points call evaluate without any
     * locking.
     */
    private suspend fun getAsyncFlagValue(name: String, default: Boolean): Boolean = asyncMutex.withLock {
        evaluate("is-feature-enabled-async", name, default)
    }

    private fun evaluate(source: String, name: String, default: Boolean): Boolean {
        return if (config.isMetricEnabled) evaluateMeasured(source, name, default)
        else firstResult(name, default).also { observe(it, default) }.value
    }

    private fun evaluateMeasured(source: String, name: String, default: Boolean): Boolean {
        // Duration is reported in seconds
        val (result, duration) = measureTimedValue { firstResult(name, default) }
            .let { it.value to it.duration.inWholeMilliseconds / 1000.0 }
        measurer.publish(Measurement(duration, result, Thread.currentThread().name, source))
        return result.value
    }

    private fun firstResult(name: String, default: Boolean): ResultType {
        return DefaultResult(name, default)
    }

    private fun observe(result: ResultType, defaultValue: Boolean) {
        // Returns before any coroutine is launched while isObserveEnabled is false.
        if (!isObserveEnabled()) return
        scope.launch(CoroutineName("FeatureFlagObserve")) {
            // Both children are launched inside the outer coroutine, so they share the scope's
            // lifetime and error logging.
            if (reporter != null) launch(CoroutineName("RUMFeatureFlag")) { reportToRum(result) }
            if (config.isVerboseModeEnabled && result !is DefaultResult) {
                launch(CoroutineName("VerboseMode") + dispatcher) { suspendVerboseEvaluate(result, defaultValue) }
            }
        }
    }

    private fun isObserveEnabled(): Boolean = false

    private suspend fun suspendVerboseEvaluate(first: ResultType, default: Boolean) = syncMutex.withLock {
        logVerbose(first, default)
    }

    private fun logVerbose(first: ResultType, default: Boolean) {
        // Verbose logging is disabled
    }

    private fun reportToRum(result: ResultType) {
        val reporter = reporter ?: return
        try {
            // If formatting or report throws, the value is still sent without its detail through
            // reportValue.
            reporter.report(result.name, String.format("%s:%s", result.value, result.detail))
        } catch (t: Throwable) {
            reporter.reportValue(result.name, result.value)
        }
    }

    /**
     * Replaces the reporter that later reportToRum calls read.
     */
    internal fun resetAndSet(reporter: AdButtonState?, dispatcher: CoroutineDispatcher) {
        FeatureFlagChecker.reporter = reporter
    }
}
