package datadog

import app.telemetry.attributes.SessionAttributesProvider

import io.opentelemetry.context.Context

import io.opentelemetry.sdk.logs.LogRecordProcessor as LogProcessor
import io.opentelemetry.sdk.logs.ReadWriteLogRecord as WritableLogRecord

class AttributesLogEnricher(
    private val attributesProvider: SessionAttributesProvider
) : LogProcessor {

    /**
     * Overwrites the record's attributes with the current user attributes on every emit, before
     * export.
     */
    override fun onEmit(context: Context, logRecord: WritableLogRecord) {
        logRecord.setAllAttributes(
            attributesProvider.buildUserAttributes()
        )
    }
}
