/*
 * Sends a challenge's tracking event through the tracking library as an event track at the event's
 * url, with one data entry for each param.
 */
package app.tracking5.sinks;

import com.quanerex.android.melidata.Melidata;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackType;

import java.util.Map;

import app.tracking5.ChallengeTrackingEvent;
import app.tracking5.TrackingEvent2;

/** Sends a challenge's tracking event to melidata: an event at its path, with its params. */
public class ChallengeSink implements EventSink {
    @Override
    public void send(TrackingEvent2 trackingEvent) {
        // Only ChallengeTrackingEvent is accepted here, and any other kind throws
        // ClassCastException.
        ChallengeTrackingEvent event = (ChallengeTrackingEvent) trackingEvent;
        TrackBuilder builder = Melidata.getInstance().newTrackBuilder(TrackType.EVENT, event.url);
        if (event.params != null) {
            // Each key becomes its string form, so a null key becomes "null".
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) event.params).entrySet()) {
                builder.withData(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        // Nothing is sent until every param has been added.
        builder.send();
    }
}
