package app.tracking5.sinks;

import app.tracking5.TrackingEvent2;

/** Sends one kind of tracking event on. */
public interface EventSink {
    void send(TrackingEvent2 trackingEvent);
}
