/*
 * Chooses the service.name value for telemetry resources from the exporter collector and the app's
 * identity. New Relic gets a fixed name per platform, and Datadog gets the build id.
 * buildServiceResource wraps that name in a Resource holding only the service.name key.
 */
package app.telemetry.attributes

import com.quanerex.android.app_monitoring.setup.features.sdkActivator.openTelemetry.processors.ExporterCollector
import app.monitoring5.MonitoringUtils
import io.opentelemetry.sdk.resources.Resource

internal object ServiceNameResolver {

    private const val NEWRELIC_SAMPLE_SERVICE_NAME = "otel.testapp.android"
    private const val MARKETPLACE_NEWRELIC_NAME = "marketapp.android"
    private const val PAYMENTS_NEWRELIC_NAME = "payapp.android"

    fun resolveServiceName(
        attributesProvider: SessionAttributesProvider,
        collector: ExporterCollector
    ): String {
        // The platform comes from the value returned by getApplicationId, the app's package name.
        val platform = MonitoringUtils.appIdToPlatform(attributesProvider.getApplicationId())

        // For New Relic, an application id that appIdToPlatform maps to "payments-android" yields
        // payapp.android; any platform other than the two listed gets the sample name.
        return when (collector) {
            ExporterCollector.NEWRELIC -> when (platform) {
                "marketplace-android" -> MARKETPLACE_NEWRELIC_NAME
                "payments-android" -> PAYMENTS_NEWRELIC_NAME
                else -> NEWRELIC_SAMPLE_SERVICE_NAME
            }

            // Only an empty build id falls back to the sample name; any other value from
            // getBuildId becomes the service name as it is.
            ExporterCollector.DATADOG -> attributesProvider.getBuildId().ifEmpty {
                NEWRELIC_SAMPLE_SERVICE_NAME
            }
        }
    }

    fun buildServiceResource(
        attributesProvider: SessionAttributesProvider,
        collector: ExporterCollector
    ): Resource {
        val builder = Resource.builder()
        builder.put("service.name", resolveServiceName(attributesProvider, collector))
        val defaultResource = Resource.empty()
        val serviceResource = builder.build()
        val mergedResource = defaultResource.merge(serviceResource)

        return mergedResource
    }
}
