package com.quanerex.android.app_monitoring.setup.features

import app.logging.ContainerHolder
import app.monitoring4.LocalStorage
import app.support.AppMonitoringLogger
import com.quanerex.android.app_monitoring.core.services.tracer.SpanData
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import io.opentelemetry.api.GlobalOpenTelemetry
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.IntakeStub

/**
 * App Monitoring as the app starts it (MainApplication → AppMonitoringSetup.initialize): with the
 * OpenTelemetry signals' flags on, the logs and spans recorded through ContainerHolder go out to
 * the intakes (their stand-in, through the setting monitoring.otlp.url).
 */
@RunWith(RobolectricTestRunner::class)
class AppMonitoringSetupTest {

    @Test
    fun logsAndSpansRecordedThroughTheContainerReachTheIntakes() {
        IntakeStub.start().use { intake ->
            System.setProperty("monitoring.otlp.url", intake.baseUrl().removeSuffix("/"))
            listOf(
                AppMonitoringFlags.OTEL_LOGS_REGISTER_SERVICE_ENABLED,
                AppMonitoringFlags.OTEL_METRICS_REGISTER_SERVICE_ENABLED,
                AppMonitoringFlags.OTEL_TRACES_REGISTER_SERVICE_ENABLED
            ).forEach { LocalStorage.put(it.flagName, true) }
            // The SDK registers itself globally once per process; earlier applications' starts
            // ran with these flags off.
            GlobalOpenTelemetry.resetForTest()
            try {
                AppMonitoringSetup.initialize(RuntimeEnvironment.getApplication())

                AppMonitoringLogger.logWarning("player stalled")
                ContainerHolder.traces.createTracer(SpanData("load_feed")).finish()

                assertTrue(intake.received("/api/v2/logs").contains("player stalled"))
                assertTrue(intake.received("/v1/traces").contains("load_feed"))
            } finally {
                GlobalOpenTelemetry.resetForTest()
                System.clearProperty("monitoring.otlp.url")
            }
        }
    }
}
