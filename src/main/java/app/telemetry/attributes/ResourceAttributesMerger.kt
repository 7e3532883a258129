/*
 * Returns the provider's resource attributes merged onto an empty Resource, so the result holds
 * only what the provider built.
 */
package app.telemetry.attributes

import io.opentelemetry.sdk.resources.Resource

internal object ResourceAttributesMerger {

    fun mergeResourceAttributes(attributesProvider: SessionAttributesProvider): Resource {
        val openTelemetryAttributes = attributesProvider.buildResourceAttributes()
        val defaultAttributes = Resource.empty()
        val merged = defaultAttributes.merge(openTelemetryAttributes)

        return merged
    }
}
