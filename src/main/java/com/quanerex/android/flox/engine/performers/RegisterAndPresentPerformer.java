/*
 * Show step for a register-and-present event. It turns the data's brick into a "present" event
 * that refers to the brick by id and carries the filtered tracking given by the base perform.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData;
import com.quanerex.android.flox.engine.event_data_models.RenderEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

public class RegisterAndPresentPerformer extends RegisterAndShowPerformer {

    @Override
    public FloxEvent createEvent(final RegisterAndShowData registerAndShowEventData, final FloxTracking floxTracking) {
        // The cast requires the event data to be a RegisterAndRenderData, or it throws.
        return createRenderEvent((RegisterAndRenderData) registerAndShowEventData, floxTracking);
    }

    public FloxEvent createRenderEvent(final RegisterAndRenderData registerAndRenderData, final FloxTracking floxTracking) {
        final RenderEventData renderEventData = new RenderEventData();
        // Only the brick's id goes into the present event; the brick itself is registered by the
        // base class's register_bricks event.
        renderEventData.setBrickId(registerAndRenderData.getBrick().getId());
        return new FloxEvent.FloxEventBuilder()
                .setData(renderEventData)
                .setTracking(floxTracking)
                .build("present");
    }
}
