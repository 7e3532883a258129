/*
 * Adds the provider's user attributes to each span as it starts, with a fresh set built for every
 * span. isStartRequired is true and isEndRequired false, so the SDK skips the empty onEnd.
 */
package app.monitoring.otel

import app.telemetry.attributes.SessionAttributesProvider
import io.opentelemetry.context.Context
import io.opentelemetry.sdk.trace.ReadWriteSpan
import io.opentelemetry.sdk.trace.ReadableSpan
import io.opentelemetry.sdk.trace.SpanProcessor

internal class AttributesSpanProcessor(private val attributesProvider: SessionAttributesProvider) :
    SpanProcessor {

    override fun onEnd(span: ReadableSpan) {}

    override fun onStart(
        parentContext: Context,
        span: ReadWriteSpan
    ) {

        span.setAllAttributes(attributesProvider.buildUserAttributes())
    }

    override fun isEndRequired(): Boolean {
        return false
    }

    override fun isStartRequired(): Boolean {
        return true
    }

}
