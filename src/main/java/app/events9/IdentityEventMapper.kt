/*
 * Event mapper that returns every SpanEvent unchanged, as the same instance.
 */
package app.events9

import tracing.SpanEvent

class IdentityEventMapper : EventMapper<SpanEvent> {
    override fun mapEvent(event: SpanEvent): SpanEvent = event
}
