package app.monitoring.bugsnag

import app.support.AppMonitoringLogger
import com.quanerex.android.app_monitoring.setup.features.AppMonitoringSetup
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.IntakeStub

/**
 * Bugsnag error tracking as the app starts it (MainApplication → AppMonitoringSetup.initialize,
 * Bugsnag's error-tracking flags on by default): an error recorded through ContainerHolder is
 * notified to Bugsnag's endpoint, which the setting monitoring.bugsnag.url (given to every test
 * run, as Bugsnag starts once per process) points at the intakes' stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BugsnagErrorTrackingTest {

    @Test
    fun errorRecordedThroughTheContainerReachesBugsnagsEndpoint() {
        IntakeStub.start(URI(System.getProperty("monitoring.bugsnag.url")).port).use { intake ->
            AppMonitoringLogger.logError("playback failed", IllegalStateException("drm session lost"))

            awaitNotified(intake, "drm session lost")
        }
    }

    @Test
    fun aLaterStartInTheSameProcessReportsEachErrorOnce() {
        IntakeStub.start(URI(System.getProperty("monitoring.bugsnag.url")).port).use { intake ->
            AppMonitoringSetup.initialize(RuntimeEnvironment.getApplication())

            AppMonitoringLogger.logError("playback failed", IllegalStateException("drm key expired"))
            // Bugsnag delivers in order: once this one is in, the one before it is too.
            AppMonitoringLogger.logError("playback failed", IllegalStateException("manifest missing"))
            awaitNotified(intake, "manifest missing")

            val notified = intake.received("/notify").split("{\"path\":").count { it.contains("drm key expired") }
            assertEquals(1, notified)
        }
    }

    private fun awaitNotified(intake: IntakeStub, text: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!intake.received("/notify").contains(text) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        assertTrue(intake.received("/notify").contains(text))
    }
}
