/*
 * Shows an overlay by storing the brick named by brickId as the value of the brick named by
 * containerBrickId, then asking Flox to update the child brick. When the container is not found,
 * nothing is stored and no error is reported, but the update and the completion callback still
 * run.
 */
package app.fenrerio.overlay;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.overlay.OverlayEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.CompletionCallback;
import com.quanerex.android.flox.engine.performers.Performer;

public class ShowOverlayPerformer implements Performer {

    @Override
    public void perform(final Flox flox, final FloxEvent event, final CompletionCallback completionCallback) {
        // Both ids come from the same OverlayEventData; the cast fails with ClassCastException for
        // any other data type.
        final OverlayEventData overlayEventData = (OverlayEventData) event.getData();
        final String brickId = overlayEventData.getBrickId();
        final String containerBrickId = overlayEventData.getContainerBrickId();

        final FloxBrick childBrick = flox.getBrick(brickId);
        final FloxBrick containerBrick = flox.getBrick(containerBrickId);

        if (containerBrick != null) {
            containerBrick.setBrickValue(childBrick);
        }

        // The update goes to the child brick, not to the container.
        flox.updateBrick(childBrick);
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }
}
