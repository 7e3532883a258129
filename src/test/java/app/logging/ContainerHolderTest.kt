package app.logging

import app.listeners.ListenerRegistry
import app.support.AppMonitoringLogger
import cache.CacheProcessor
import kotlinx.coroutines.runBlocking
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

        // Before any service is installed, the containers only buffer
        ContainerHolder.metrics.track("app_start", 3, mapOf("screen" to "home"))
        AppMonitoringLogger.logWarning("early")
        assertEquals(emptyList<String>(), tracked)

        ContainerHolder.addListener(object : MetricsSignal {
            override fun track(name: String, value: Long, map: Map<String, Any>?) {
                tracked += "$name=$value${map.orEmpty()}"
            }
        })
        ContainerHolder.settings = ListenerRegistry { logged += "${it.severity}:${it.message}" }
        ContainerHolder.metrics.track("player_error", 1, null)
        AppMonitoringLogger.logWarning("live")
        assertEquals(listOf("player_error=1{}"), tracked)
        assertEquals(listOf("WARN:live"), logged)

        // Replaying the cache hands the buffered entries to the services; after clearing, none replay
        runBlocking {
            (ContainerHolder.metrics as CacheProcessor).processCache()
            (ContainerHolder.settings as CacheProcessor).processCache()
            (ContainerHolder.metrics as CacheProcessor).clearCache()
            (ContainerHolder.metrics as CacheProcessor).processCache()
        }
        assertEquals(listOf("player_error=1{}", "app_start=3{screen=home}"), tracked)
        // The buffer also holds what the applications of earlier tests logged before this one's
        // "early" (e.g. melidata's second start): the live log comes first, this test's buffered one last.
        assertEquals("WARN:live", logged.first())
        assertEquals("WARN:early", logged.last())
    }
}
