package app.tracking5.api;

import app.tracking5.TrackingEvent2;

/** Where a challenge tracker hands its events. */
public interface TrackingSink {
    void send(TrackingEvent2 trackingEvent);
}
