package datadog

import app.telemetry.attributes.SessionAttributesProvider

import io.opentelemetry.context.Context

import logs.LogProcessor
import logs.WritableLogRecord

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
