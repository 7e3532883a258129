package app.monitoring.sampling

import app.state4.State
import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal

/**
 * Maps each Signal to its MonitoringFlags and derives signal lists from them. The derived lists
 * are lazy and computed once, so assign the flag properties before any of those lists or the
 * methods using them are first read. Later assignments are not reflected.
 */
abstract class SignalSamplingRouter(
    private val samplingRule: State,
) : FeatureFlags {

    /**
     * RUM monitoring flags.
     */
    open var rumFlags: MonitoringFlags? = null

    /**
     * Logs monitoring flags.
     */
    open var logsFlags: MonitoringFlags? = null

    /**
     * Traces monitoring flags.
     */
    open var tracesFlags: MonitoringFlags? = null

    /**
     * Metrics monitoring flags.
     */
    open var metricsFlags: MonitoringFlags? = null

    /**
     * Error tracking monitoring flags.
     */
    open var errorTrackingFlags: MonitoringFlags? = null

    /**
     * Tracking data monitoring flags.
     */
    open var trackingDataFlags: MonitoringFlags? = null

    /**
     * Session replay monitoring flags.
     */
    open var norlaVoFlags: MonitoringFlags? = null

    /**
     * Signals whose flags pass [isErrorTrackingEnabled].
     */
    private val errorTrackingSignals: List<Signal> by lazy {
        // Evaluated once over all Signal entries; a signal whose flags property is still null is
        // left out.
        Signal.entries.filter { signal -> isErrorTrackingEnabled(getFlagsForSignal(signal)) }
    }

    /**
     * Signals whose flags pass [isLogsEnabled].
     */
    private val logSignals: List<Signal> by lazy {
        // Backs getEnabledSignals and therefore isSignalEnabled; cached after first access like
        // the other lists.
        Signal.entries.filter { signal -> isLogsEnabled(getFlagsForSignal(signal)) }
    }

    /**
     * Signals whose flags pass [isMetricsEnabled].
     */
    open val metricSignals: List<Signal> by lazy {
        // Open, so subclasses may replace this list; isSignalDisabled reads it directly.
        Signal.entries.filter { signal -> isMetricsEnabled(getFlagsForSignal(signal)) }
    }

    /**
     * Determines whether a [Signal] is currently enabled.
     */
    override fun isSignalEnabled(signal: Signal): Boolean = signal in getEnabledSignals()

    /**
     * Determines whether a signal is disabled.
     */
    override fun isSignalDisabled(signal: Signal): Boolean = signal in metricSignals

    /**
     * Determines the monitoring environment ("external", "internal", or "none").
     */
    override fun getEnvironment(): String = when {
        // External configuration takes precedence: when rumFlags enables it, internal sampling is
        // not consulted at all.
        rumFlags?.isShouldConfigureEnabled == true -> "external"
        // Reached only when external configuration is off or rumFlags is null; the null case
        // yields false and falls through to "none".
        isInternalSampled(rumFlags) -> "internal"
        else -> "none"
    }

    /**
     * Internal sampling version.
     */
    override fun getVersion(): String = if (samplingRule.isReady) "internal" else "none"

    /**
     * Computes the list of enabled [Signal]s.
     */
    override fun getEnabledSignals(): List<Signal> = logSignals

    /**
     * Computes the list of disabled [Signal]s.
     */
    override fun getDisabledSignals(): List<Signal> = errorTrackingSignals

    /**
     * Determines whether a [Signal] is currently active.
     */
    override fun isSignalActive(signal: Signal): Boolean = signal in getDisabledSignals()

    /**
     * True if [flags] has internal sampling enabled and the sampling rule passes.
     */
    protected fun isInternalSampled(flags: MonitoringFlags?): Boolean {
        // Null-tolerant form; a null flags object counts as not sampled.
        return flags?.isInternalSamplingEnabled == true && samplingRule.isReady
    }

    /**
     * True if internal sampling is enabled in [flags] and the sampling rule passes.
     */
    protected fun isInternalEnabled(flags: MonitoringFlags): Boolean {
        // Non-null form used by the signal checks, which test for null before calling.
        return flags.isInternalSamplingEnabled && samplingRule.isReady
    }

    /**
     * Returns the [MonitoringFlags] associated with a given [Signal].
     */
    protected fun getFlagsForSignal(signal: Signal): MonitoringFlags? = when (signal) {
        // An exhaustive when over Signal, so adding an entry forces a mapping here; the result is
        // null while the matching property is unset.
        Signal.RUM -> rumFlags
        Signal.Logs -> logsFlags
        Signal.Traces -> tracesFlags
        Signal.Metrics -> metricsFlags
        Signal.ErrorTracking -> errorTrackingFlags
        Signal.TrackingData -> trackingDataFlags
        Signal.NorlaVo -> norlaVoFlags
    }

    /**
     * Checks the service registration without sampling flag, falling back to internal sampling.
     *
     * @param flags The monitoring flags to evaluate.
     * @return False if [flags] is null; otherwise true if either check passes.
     */
    protected fun isMetricsEnabled(flags: MonitoringFlags?): Boolean =
        flags != null && (flags.isShouldRegisterServiceNoSamplingEnabled || isInternalEnabled(flags))

    /**
     * Checks the external configuration flag, falling back to internal sampling.
     */
    protected fun isErrorTrackingEnabled(flags: MonitoringFlags?): Boolean =
        flags != null && (flags.isShouldConfigureEnabled || isInternalEnabled(flags))

    /**
     * Checks the service registration flag, falling back to internal sampling.
     *
     * @param flags The monitoring flags to evaluate.
     * @return False if [flags] is null; otherwise true if either check passes.
     */
    protected fun isLogsEnabled(flags: MonitoringFlags?): Boolean =
        flags != null && (flags.isShouldRegisterServiceEnabled || isInternalEnabled(flags))
}
