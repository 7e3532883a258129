/*
 * Sends ad-unit log messages to an analytics logger with a structured payload built from the
 * calling thread, the ad unit, caller attributes and, for errors, an exception. Each public log
 * method first calls createLogger or createErrorLogger. That call builds a LogEvent2, stores it in
 * lastEvent and returns a logger from AnalyticsLoggerFactory. The log method then passes
 * lastEvent.toMap() as the payload. The event travels through the shared field rather than a
 * return value, so building it and reading it must happen under the same object monitor, and the
 * nested @Synchronized calls re-enter that monitor.
 */
package ads.analytics

import android.os.Looper
import com.quanerex.android.advertising.analytics.log.AnalyticsLogger
import com.quanerex.android.advertising.analytics.log.AnalyticsLoggerFactory
import com.quanerex.android.advertising.analytics.log.LogSource

object AdLogger {

    /**
     * Every log method overwrites this before reading it, so the all-null initial event serves
     * only as a non-null placeholder.
     */
    private var lastEvent: LogEvent2 = LogEvent2(null, null, null, null)

    @Suppress("UNUSED")
    @Synchronized
    fun logDebug(adUnit: String, message: String, attributes: Map<String, Any?> = emptyMap()) {
        // The receiver createLogger(...) is evaluated before the argument, so lastEvent already
        // holds this call's event when toMap() runs.
        createLogger(adUnit, attributes).debug(message, lastEvent.toMap())
    }

    @Suppress("UNUSED")
    @Synchronized
    fun logInfo(adUnit: String, message: String, attributes: Map<String, Any?> = emptyMap()) {
        createLogger(adUnit, attributes).verbose(message, lastEvent.toMap())
    }

    @Suppress("UNUSED")
    @Synchronized
    fun logVerbose(adUnit: String, message: String, attributes: Map<String, Any?> = emptyMap()) {
        createLogger(adUnit, attributes).warn(message, lastEvent.toMap())
    }

    @Suppress("UNUSED")
    @Synchronized
    fun logWarning(
        adUnit: String,
        message: String,
        exception: Exception,
        attributes: Map<String, Any?> = emptyMap(),
        errorType: String? = null
    ) {
        // The error variant adds an Error section, so the error_info fields in the payload are
        // filled rather than null.
        createErrorLogger(adUnit, exception, errorType, attributes).info(message, lastEvent.toMap())
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @Synchronized
    fun logError(
        adUnit: String,
        message: String,
        exception: Exception,
        attributes: Map<String, Any?> = emptyMap(),
        errorType: String? = null
    ) {
        createErrorLogger(adUnit, exception, errorType, attributes).error(message, lastEvent.toMap())
    }

    // Builders

    fun newBuilder(adUnit: String, attributes: Map<String, Any?>): LogEvent2.Builder {
        // Not synchronized itself; it records the thread it runs on, and is_main is true only when
        // that thread's looper is the main looper, so a thread with no looper reports false.
        return LogEvent2.Builder()
            .setThread(
                LogEvent2.Thread(
                    isMain = Looper.myLooper() == Looper.getMainLooper(),
                    currentThread = Thread.currentThread().name
                )
            )
            .setPlacement(LogEvent2.Placement(adUnit))
            .setFlow(LogEvent2.Flow(attributes))
    }

    @Synchronized
    fun createLogger(adUnit: String, attributes: Map<String, Any?>): AnalyticsLogger {
        val event = newBuilder(adUnit, attributes).build()
        // Shared mutable state, guarded by this object's monitor so each log call reads the
        // event it built between this assignment and toMap().
        lastEvent = event
        // Only the ad unit and source choose the logger; the event reaches it later as the payload
        // argument, not through the factory.
        return AnalyticsLoggerFactory.getLogger(adUnit, LogSource.AdnLogSource.INSTANCE)
    }

    @Synchronized
    fun createErrorLogger(
        adUnit: String,
        exception: Exception,
        errorType: String?,
        attributes: Map<String, Any?>
    ): AnalyticsLogger {
        // errorType may be null, which shows up as a null error_type in the payload.
        val error = LogEvent2.Error(exception, errorType)
        val event = newBuilder(adUnit, attributes).setError(error).build()
        lastEvent = event
        return AnalyticsLoggerFactory.getLogger(adUnit, LogSource.AdnLogSource.INSTANCE)
    }

    // Events

    class LogEvent2(
        val thread: Thread?,
        val placement: Placement?,
        val flow: Flow?,
        val error: Error?
    ) {

        /**
         * Thread name and main-thread flag captured when the builder is created, not when the
         * message is written.
         */
        data class Thread(val isMain: Boolean, val currentThread: String)

        data class Placement(val adUnit: String)

        /**
         * Caller attributes are kept as given and appear unchanged under the flow key.
         */
        data class Flow(val attributes: Map<String, Any?>)

        data class Error(val exception: Exception, val errorType: String?)

        /**
         * Every field starts null, so any section not set before build() becomes null in the
         * event.
         */
        class Builder(
            private var thread: Thread? = null,
            private var placement: Placement? = null,
            private var flow: Flow? = null,
            private var error: Error? = null
        ) {

            fun setThread(thread: Thread) = apply { this.thread = thread }

            fun setPlacement(placement: Placement) = apply { this.placement = placement }

            fun setFlow(flow: Flow) = apply { this.flow = flow }

            fun setError(error: Error) = apply { this.error = error }

            fun build() = LogEvent2(thread, placement, flow, error)
        }

        /**
         * The four top-level keys are always present; missing sections give inner maps of nulls,
         * except flow, which becomes null itself. underlying_error holds the exception's Class
         * object, not its name. Example: logDebug("banner", "x") yields error_info =
         * {error_type=null, description=null, underlying_error=null}.
         */
        fun toMap(): Map<String, Any?> {
            return mapOf(
                "placement" to mapOf(
                    "ad_unit" to placement?.adUnit
                ),
                "flow" to flow?.attributes,
                "error_info" to mapOf(
                    "error_type" to error?.errorType,
                    "description" to error?.exception?.message,
                    "underlying_error" to error?.exception?.javaClass
                ),
                "thread" to mapOf(
                    "is_main" to thread?.isMain,
                    "name" to thread?.currentThread
                )
            )
        }
    }
}
