/*
 * Checks that CrashReporter.addGlobalTag with a null tab name reaches the monitoring logger. The
 * test swaps in its own config, sink and initialized flag on the shared CrashReporter object, then
 * restores all three in a finally block so that later tests see the original state. The fake
 * logger records only addAttribute calls, as "group/key=value".
 */
package app.brivilix

import app.listeners.ListenerRegistry
import app.logging.MonitoringController
import app.mirazo.AttributesProviderBase
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import errortracking.Breadcrumb
import errortracking.Logger2
import listener.ChangeObserver
import metrics.MetricsSignal
import norlavo.NorlaVoSignal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashReporterTest {

    private class Attributes : Logger2 {
        val added = mutableListOf<String>()
        /**
         * Every other Logger2 call is a no-op, so only the attributes that were added are
         * recorded.
         */
        override fun removeAllAttributes(group: String) {}
        override fun recordCustomError(message: String, attributes: Map<String, Any?>) {}
        override fun removeAttribute(group: String, key: String) {}
        override fun addBreadcrumb(breadcrumb: Breadcrumb) {}
        override fun recordError(error: Throwable, attributes: Map<String, Any?>) {}
        override fun addAttribute(group: String, key: String, value: Any?) {
            added += "$group/$key=$value"
        }
    }

    private class Monitoring(private val logger: Logger2) : MonitoringController {
        /**
         * Only getConfig hands out the recording logger, so the tracker must reach it this way.
         */
        override fun getConfig(): Logger2 = logger
        override fun addLogger(value: AttributesProviderBase) {}
        override fun addSender(value: NorlaVoSignal) {}
        override fun addFilter(value: ChangeObserver) {}
        override fun addTracer(value: TracerFactory) {}
        override fun setConfig(value: Logger2) {}
        /**
         * Throws, so the test would fail if the tag path read the settings.
         */
        override fun getSettings(): ListenerRegistry = throw UnsupportedOperationException()
        override fun setSettings(value: ListenerRegistry) {}
        override fun addListener(value: MetricsSignal) {}
    }

    @Test
    fun aGlobalTagWithoutATabNameReachesTheTracker() {
        val attributes = Attributes()
        val previousConfig = CrashReporter.config
        val previousSink = CrashReporter.sink
        val previousInitialized = CrashReporter.initialized
        CrashReporter.config = Config.Builder("test", listOf("com.quanerex"))
            .apply { enableLogging = true }
            .build()
        CrashReporter.sink = AppMonitoringTracker(Monitoring(attributes))
        // Marks the reporter as ready, so the call is not skipped for lack of initialisation.
        CrashReporter.initialized = true
        try {
            CrashReporter.addGlobalTag(null, "key", "value")
            // The null tab name becomes an empty group, giving "/key=value".
            assertEquals(listOf("/key=value"), attributes.added)
        } finally {
            CrashReporter.config = previousConfig
            CrashReporter.sink = previousSink
            CrashReporter.initialized = previousInitialized
        }
    }
}
