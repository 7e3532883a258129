/*
 * Replaces bricks of the current Flox with those in the reload event data through updateBricks,
 * then signals completion if a callback was given.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.ReloadEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public class ReloadPerformer implements Performer {

    @Override
    public void perform(final Flox flox, final FloxEvent event, CompletionCallback callback) {
        // The cast requires the event data to be a ReloadEventData, or it throws.
        final ReloadEventData eventData = (ReloadEventData) event.getData();
        flox.updateBricks(eventData.getBricks());
        if (callback != null) {
            callback.onComplete();
        }
    }
}
