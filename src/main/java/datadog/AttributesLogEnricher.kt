/*
 * Copies attributes from the session attributes provider onto each log record as it is emitted.
 */
package datadog

import app.telemetry.attributes.SessionAttributesProvider

import io.opentelemetry.context.Context

import io.opentelemetry.sdk.logs.LogRecordProcessor
import io.opentelemetry.sdk.logs.ReadWriteLogRecord

class AttributesLogEnricher(
    private val attributesProvider: SessionAttributesProvider
) : LogRecordProcessor {

    override fun onEmit(context: Context, logRecord: ReadWriteLogRecord) {
        // The provider is asked again on every emit, so changed attributes show up on later
        // records only.
        logRecord.setAllAttributes(
            attributesProvider.buildUserAttributes()
        )
    }
}
