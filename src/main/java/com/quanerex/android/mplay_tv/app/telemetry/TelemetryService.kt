/*
 * Forwards telemetry events to a tracker: each event's payload goes through the mapper, then the
 * tracker gets the type, name, attributes and caller properties. One shared instance is created
 * lazily on first access.
 */
package com.quanerex.android.mplay_tv.app.telemetry

import telemetryclient.TelemetryClient
import telemetryevent.TelemetryAttributes
import telemetryevent.TelemetryEvent
import telemetrymapper.TelemetryPayloadMapper
import telemetrytracker.TelemetryTracker

class TelemetryService {
    private val tracker: TelemetryTracker = TelemetryClient()
    private val mapper = TelemetryPayloadMapper()

    companion object {
        val instance: TelemetryService by lazy { TelemetryService() }
    } 

    fun sendEvent(coreTelemetryEvent: TelemetryEvent, properties: Any?) {
        val telemetryMap = mapper.map(coreTelemetryEvent.payload())

        // When the mapper returns null, the tracker gets null attributes.
        tracker.track(
            coreTelemetryEvent.type,
            coreTelemetryEvent.name(),
            telemetryMap?.let { TelemetryAttributes(it.toMutableMap()) },
            properties
        )
    }
}
