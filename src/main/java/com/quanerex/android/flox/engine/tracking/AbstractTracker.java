package com.quanerex.android.flox.engine.tracking;

import android.content.Context;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.flox.engine.storage.FloxStorage;

/**
 * Abstract class to track events.
 */
abstract class AbstractTracker {

    private AbstractTracker nextTracker;

    public AbstractTracker() {

    }

    /**
     * Returns the next tracker in the chain. If is not set, it would return null;
     *
     * @return The next {@link AbstractTracker} in the chain.
     */
    public AbstractTracker getNextTracker() {
        return nextTracker;
    }

    /**
     * Sets the next tracker in the chain.
     *
     * @param nextTracker The next tracker to process the `track` event.
     */
    public void setNextTracker(final AbstractTracker nextTracker) {
        this.nextTracker = nextTracker;
    }

    /**
     * track the event that corresponds to the type specified in the data.
     *
     * @param context     Context used by the tracking libraries.
     * @param track       The instance of {@link FloxTrack} to take the data and information.
     * @param floxStorage The storage used to resolve the local data of the track.
     */
    public void track(final FloxTrack track, final Context context, final FloxStorage floxStorage) {
        // Only "event" and "view" are dispatched. Any other type, including null, is dropped
        // silently.
        final String eventType = track.getData().getType();
        try {
            if (FloxTrack.Type.EVENT.equals(eventType)) {
                trackEvent(track, context, floxStorage);
            } else if (FloxTrack.Type.VIEW.equals(eventType)) {
                trackView(track, context, floxStorage);
            }
        } catch (final Exception ex) {
            CrashReporter.recordException(new TrackableException("Could not track " + eventType + ": " + track, ex));
        }

    }

    /**
     * Write the code to track the event here.
     *
     * @param track       The instance of {@link FloxTrack} to take the data and information.
     * @param context     Context used by the tracking libraries.
     * @param floxStorage The storage used to resolve the local data of the track.
     */
    public abstract void trackEvent(final FloxTrack track, final Context context, final FloxStorage floxStorage);

    /**
     * Same contract as trackEvent, but for the "view" type.
     */
    public abstract void trackView(final FloxTrack track, final Context context, final FloxStorage floxStorage);

    public abstract String getTrackProvider();

    /**
     * Tracks the event if its provider is the one of this tracker, otherwise hands it to the next tracker in the
     * chain.
     *
     * @param context     Context used by the tracking libraries.
     * @param track       The instance of {@link FloxTrack} to take the data and information.
     * @param floxStorage The storage used to resolve the local data of the track.
     */
    public void handleTrack(final FloxTrack track, final Context context, final FloxStorage floxStorage) {
        // Throws NullPointerException if the track has no provider. A provider that no tracker in
        // the chain matches is dropped without notice.
        if (track.getProvider().equals(getTrackProvider())) {
            track(track, context, floxStorage);
        } else if (getNextTracker() != null) {
            getNextTracker().handleTrack(track, context, floxStorage);
        }
    }

}
