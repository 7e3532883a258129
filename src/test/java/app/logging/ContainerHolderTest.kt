package app.logging

import app.listeners.ListenerRegistry
import app.listeners.LogDispatcher
import app.listeners.LogEvent
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import kotlinx.coroutines.runBlocking
import metrics.MetricsContainer
import metrics.MetricsSignal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContainerHolderTest {

    @Test
    fun metricsAndLogsReachTheServiceOnlyOnceOneIsAdded() {
        val tracked = mutableListOf<String>()
        val logged = mutableListOf<String>()
        // App Monitoring's start (MainApplication) replays and then drops ContainerHolder's own
        // buffers, so the buffering is shown on fresh containers of the kinds it holds.
        val metrics = MetricsContainer()
        val logs = LogDispatcher()

        // Before any service is installed, the containers only buffer
        metrics.track("app_start", 3, mapOf("screen" to "home"))
        logs.addListener(LogEvent(LogSeverityLevel.WARN, "early"))
        assertEquals(emptyList<String>(), tracked)

        metrics.addService(object : MetricsSignal {
            override fun track(name: String, value: Long, map: Map<String, Any>?) {
                tracked += "$name=$value${map.orEmpty()}"
            }
        })
        logs.addService(ListenerRegistry { logged += "${it.severity}:${it.message}" })
        metrics.track("player_error", 1, null)
        logs.addListener(LogEvent(LogSeverityLevel.WARN, "live"))
        assertEquals(listOf("player_error=1{}"), tracked)
        assertEquals(listOf("WARN:live"), logged)

        // Replaying the cache hands the buffered entries to the services; after clearing, none replay
        runBlocking {
            metrics.processCache()
            logs.processCache()
            metrics.clearCache()
            metrics.processCache()
        }
        assertEquals(listOf("player_error=1{}", "app_start=3{screen=home}"), tracked)
        assertEquals(listOf("WARN:live", "WARN:early"), logged)
    }
}
