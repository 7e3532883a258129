/*
 * Performer that hands the bricks from UpdateBricksEventData to flox.prepareBricks and then
 * signals completion if a callback exists.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.UpdateBricksEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public class UpdateBricksPerformer implements Performer {

    @Override
    public void perform(Flox flox, FloxEvent floxEvent, CompletionCallback completionCallback) {
        // A payload of any other type throws ClassCastException and no completion is signalled.
        UpdateBricksEventData data = (UpdateBricksEventData) floxEvent.getData();
        flox.prepareBricks(data.getBricks());
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }
}
