package app.telemetry.events

import app.session4.SessionListener
import app.telemetry.attributes.SessionAttributesProvider

/**
 * Hands each new observability session id to the telemetry attributes, so later logs, metrics
 * and spans carry it.
 */
internal class SessionObserverEvent(
    private val attributesProvider: SessionAttributesProvider
) : SessionListener {
    override fun onSessionId(identifier: String) {
        attributesProvider.onSessionId(identifier)
    }
}
