/*
 * Hides an overlay by looking up the container brick named in the event's HideOverlayEventData and
 * clearing its value. A missing container is reported through CrashReporter. On both paths,
 * updateBrick and the completion callback still run.
 */
package app.fenrerio.overlay;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.overlay.HideOverlayEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.CompletionCallback;
import com.quanerex.android.flox.engine.performers.Performer;

public class HideOverlayPerformer implements Performer {

    @Override
    public void perform(final Flox flox, final FloxEvent event, final CompletionCallback completionCallback) {
        // The cast expects HideOverlayEventData; any other data type raises ClassCastException
        // before anything changes.
        final HideOverlayEventData data = (HideOverlayEventData) event.getData();
        final String containerBrickId = data.getContainerBrickId();

        final FloxBrick containerBrick = flox.getBrick(containerBrickId);

        if (containerBrick == null) {
            reportError("hideOverlay error. containerBrickId=" + containerBrickId + " flox=" + flox);
        } else {
            // Setting the value to null drops whatever brick ShowOverlayPerformer stored in this
            // container.
            containerBrick.setBrickValue(null);
        }

        // Refreshes the container brick after clearing the value.
        flox.updateBrick(containerBrick);
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }

    /**
     * Wraps the message, which carries the brick id and the Flox string form, in a
     * TrackableException for CrashReporter.recordException.
     */
    public void reportError(String message) {
        CrashReporter.recordException(new TrackableException(message));
    }
}
