/*
 * Sink that picks a concrete EventSink by event type and forwards the event to it only when
 * enabled.
 */
package app.tracking5;

import app.tracking5.api.TrackingSink;
import app.tracking5.sinks.ChallengeSink;
import app.tracking5.sinks.EventSink;

public class TrackingHandler implements TrackingSink {
    @Override
    public void send(TrackingEvent2 trackingEvent) {
        // The sink is created before the enabled check, and createSink returns a ChallengeSink
        // only for a ChallengeTrackingEvent and null for any other type.
        EventSink eventSink = createSink(trackingEvent);
        if (trackingEvent.enabled) {
            eventSink.send(trackingEvent);
        }
    }

    public final EventSink createSink(TrackingEvent2 trackingEvent) {
        return trackingEvent instanceof ChallengeTrackingEvent ? new ChallengeSink() : null;
    }
}
