package app.monitoring.bugsnag

import app.support.AppMonitoringLogger
import java.net.URI
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

            val deadline = System.currentTimeMillis() + 10_000
            while (!intake.received("/notify").contains("playback failed") && System.currentTimeMillis() < deadline) {
                Thread.sleep(100)
            }
            assertTrue(intake.received("/notify").contains("playback failed"))
        }
    }
}
