package app.tracking7

/**
 * Encapsulates structured data associated with a tracked event.
 * The map supports null entries.
 *
 * @property data Map of event-related metadata, or null.
 */
data class EventData(val data: Map<String, Any?>?)
