/*
 * Builds and globally registers the OpenTelemetry SDK, and records a counter for each evaluated
 * feature flag. configLogs, configMetrics and configTraces each attach a provider to one shared
 * lazy builder. afterConfigure builds the SDK from whatever providers were set, so it must run
 * after them. As a PropertyStore, setValue turns a value:provider payload into a
 * feature_flag_tracking increment on the shared MetricReporter.
 */
package Rf

import app.dispatch.ProviderSetup
import app.monitoring4.AppMonitoringFeatureCheck
import metrics.MetricsSignal
import app.monitoring.otel.AttributesSpanProcessor
import app.monitoring.otel.TracesExporterFactory
import monitoring2.MetricReporter as MetricsServiceImpl
import app.monitoring.webview.TrackedModuleRegistry
import app.registry.SdkRegistry
import app.settings3.PropertyStore
import app.telemetry.attributes.ResourceAttributesMerger
import app.telemetry.attributes.ServiceNameResolver
import app.telemetry.attributes.SessionAttributesProvider
import app.telemetry.events.SessionObserverEvent
import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.openTelemetry.processors.ExporterCollector
import com.quanerex.android.app_monitoring.setup.infra.activator.SDKActivatorSetup
import com.quanerex.android.app_monitoring.setup.features.session.SessionEventListener
import io.opentelemetry.sdk.logs.SdkLoggerProvider
import datadog.DatadogLogProvider
import datadog.AttributesLogEnricher
import io.opentelemetry.sdk.metrics.SdkMeterProviderBuilder
import io.opentelemetry.sdk.metrics.SdkMeterProvider
import io.opentelemetry.sdk.trace.samplers.Sampler
import metrics.datadog.DatadogExporterFactory
import sdk.SdkObserver
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.OpenTelemetrySdkBuilder

class OpenTelemetrySetup(
    sdkConfiguration: ProviderSetup,
    private val observabilitySession: SessionEventListener,
    private val attributesProvider: SessionAttributesProvider,
    private val metricsService: Lazy<MetricsSignal>,
    private val metricsFeatureFlagsEnabler: AppMonitoringFeatureCheck,
    private val addScreenMetricsEnabler: AppMonitoringFeatureCheck
) : SDKActivatorSetup(sdkConfiguration), PropertyStore {

    /**
     * One builder is shared by the three config methods and afterConfigure. It is created on first
     * access by whichever of them runs first.
     */
    private val sdkProvider: Lazy<OpenTelemetrySdkBuilder> = lazy {
        OpenTelemetrySdk.builder()
    }

    /**
     * Registra una métrica de conteo por cada feature flag evaluado.
     */
    override fun setValue(name: String, variant: Any) {
        // Returns early, in order: when metrics are among the feature manager's disabled signals,
        // and then when the flag-metrics check is off.
        if (!sdkConfiguration.featureManager.disabledSignals.contains(Signal.Metrics)) {
            if (!metricsFeatureFlagsEnabler.isEnabled()) return

            // El valor llega con el formato "valor:proveedor"
            val splitPayload = variant.toString().split(":")

            // For example, "on:remote" gives value "on" and provider "remote". "on" splits into 1
            // part and "a:b:c" into 3, so both are dropped silently.
            if (splitPayload.size != 2) return

            val value: String = splitPayload[0]
            val provider: String = splitPayload[1]

            val attributes: MutableMap<String, Any> = mutableMapOf(
                FLAG_NAME to name,
                FLAG_VALUE to value,
                FLAG_PROVIDER to provider,
            )

            // takeIf turns an empty list into null, so the screen branch runs only when at least
            // one module is tracked.
            val trackedScreens = TrackedModuleRegistry.getTrackedModules().takeIf { it.isNotEmpty() }

            if (trackedScreens != null) {
                // If modules are tracked but screen metrics are disabled, the whole metric is
                // skipped, not just the screen attribute.
                if (!addScreenMetricsEnabler.isEnabled()) return
                // Only the first tracked module's name is recorded.
                attributes[FLAG_SCREEN] = trackedScreens.first().name
            }

            (metricsService.value as MetricsServiceImpl).incrementCounter(
                FLAG_TRACKING_OTEL,
                1,
                attributes
            )
        }
    }

    override fun setFlag(name: String, enabled: Boolean) {
        // No lo usamos.
    }

    /**
     * The session observer is set first. Then the SDK is built and registered as the global
     * instance. A second call would try to register globally again, which GlobalOpenTelemetry
     * rejects.
     */
    override fun afterConfigure() {
        registerSessionObserver()

        val sdk = sdkProvider.value.buildAndRegisterGlobal()

        registerSdkObserver(sdk)
    }

    override fun configLogs() {
        val loggerProvider = buildLoggerProvider()
        sdkProvider.value.setLoggerProvider(loggerProvider)
    }

    override fun configMetrics() {
        val meterProvider = buildMeterProvider()
        sdkProvider.value.setMeterProvider(meterProvider)
    }

    override fun configTraces() {
        val tracerProvider = buildTracerProvider()
        sdkProvider.value.setTracerProvider(tracerProvider)
    }

    private fun registerSessionObserver() {
        observabilitySession.setObserver(
            SessionObserverEvent(
                attributesProvider = attributesProvider,
            )
        )
    }

    private fun registerSdkObserver(sdk: OpenTelemetrySdk) {
        val sdkObserver = SdkObserver(
            sdk = sdk
        )

        SdkRegistry.register(sdkObserver)
    }

    /**
     * The resource merges the session attributes with a service resource resolved for the Datadog
     * collector. AttributesLogEnricher is added first, then one processor per Datadog logger
     * derived from the credentials.
     */
    fun buildLoggerProvider(): SdkLoggerProvider {
        val resource = ResourceAttributesMerger
            .mergeResourceAttributes(attributesProvider)

        val loggerProviderBuilder = SdkLoggerProvider.builder()
            .setResource(resource)
            .addResource(
                ServiceNameResolver.buildServiceResource(
                    attributesProvider,
                    ExporterCollector.DATADOG
                )
            )
            .addLogRecordProcessor(AttributesLogEnricher(attributesProvider))

        DatadogLogProvider.getLoggers(sdkConfiguration.credentials).forEach {
            loggerProviderBuilder.addLogRecordProcessor(it)
        }

        return loggerProviderBuilder.build()
    }

    /**
     * Unlike logs and traces, this sets no merged session resource, only the Datadog service
     * resource. One reader is registered per exporter returned for the credentials, so an empty
     * list gives a provider with no readers.
     */
    fun buildMeterProvider(): SdkMeterProvider {
        val meterProviderBuilder: SdkMeterProviderBuilder = SdkMeterProvider.builder()
            .addResource(
                ServiceNameResolver.buildServiceResource(
                    attributesProvider,
                    ExporterCollector.DATADOG
                )
            )

        DatadogExporterFactory.createExporters(sdkConfiguration.credentials).forEach { datadogExp ->
            meterProviderBuilder.registerMetricReader(datadogExp)
        }

        return meterProviderBuilder.build()
    }

    /**
     * A ratio sampler at 1.0 keeps every trace. The service resource here uses the New Relic
     * collector, while logs and metrics use Datadog.
     */
    fun buildTracerProvider(): SdkTracerProvider {
        // Agrega atributos en los spans
        val resourceAttributes = ResourceAttributesMerger.mergeResourceAttributes(attributesProvider)

        val tracerProvider = SdkTracerProvider.builder()
            .setSampler(Sampler.traceIdRatioBased(1.0))
            .setResource(resourceAttributes)
            .addResource(ServiceNameResolver.buildServiceResource(attributesProvider, ExporterCollector.NEWRELIC))
            .addSpanProcessor(AttributesSpanProcessor(attributesProvider))

        // Agrega los exportadores personalizados
        TracesExporterFactory.getExporters(sdkConfiguration.credentials).forEach { exporter ->
            tracerProvider.addSpanProcessor(exporter)
        }

        return tracerProvider.build()
    }

    /**
     * These are the attribute keys and the counter name used by setValue. Each increment carries
     * name, value and provider, plus screen when a tracked module exists.
     */
    companion object {
        private const val FLAG_NAME = "flag.name"
        private const val FLAG_VALUE = "flag.value"
        private const val FLAG_PROVIDER = "flag.provider"
        private const val FLAG_SCREEN = "flag.screen"
        private const val FLAG_TRACKING_OTEL = "feature_flag_tracking"
    }
}
