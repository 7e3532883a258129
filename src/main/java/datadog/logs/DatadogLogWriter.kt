/*
 * Serializes each log event to bytes and writes it to the given EventWriter as a RawBatchEvent
 * with null metadata, returning whether the write succeeded.
 */
package datadog.logs

import com.datadog.android.api.InternalLogger
import com.datadog.android.api.storage.EventType
import com.datadog.android.core.persistence.Serializer
import com.datadog.android.core.persistence.serializeToByteArray
import com.datadog.android.log.model.LogEvent
import storage.EventWriter
import storage.EventWriterPolicy
import storage.RawBatchEvent

class DatadogLogWriter(private val serializer: Serializer<LogEvent>, private val internalLogger: InternalLogger) :
    EventWriterPolicy<LogEvent> {
    override fun writeEvent(writer: EventWriter, element: LogEvent, eventType: EventType): Boolean {
        // A null serialization result counts as failure, so nothing is written and false is
        // returned.
        val serializedEvent = serializer.serializeToByteArray(element, internalLogger) ?: return false

        // Only the write is locked on this instance, so callers sharing it may serialize in
        // parallel but write one at a time.
        synchronized(this) {
            return writer.write(RawBatchEvent(serializedEvent), null, eventType)
        }
    }
}
