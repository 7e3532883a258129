/*
 * Show step for a register-and-show-modal event. It builds a "show_modal" event whose data names
 * the registered brick by id and copies the modal's title and type, with the filtered tracking
 * attached.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowModalData;
import com.quanerex.android.flox.engine.event_data_models.ShowModalEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

public class RegisterAndShowModalPerformer extends RegisterAndShowPerformer {

    @Override
    public FloxEvent createEvent(final RegisterAndShowData registerAndShowEventData, final FloxTracking floxTracking) {
        // The cast requires the event data to be a RegisterAndShowModalData, or it throws.
        return createModalEvent((RegisterAndShowModalData) registerAndShowEventData, floxTracking);
    }

    public FloxEvent createModalEvent(final RegisterAndShowModalData registerAndShowModalEventData, final FloxTracking floxTracking) {
        // Only the brick id, title and type are carried over; the brick itself travels in the
        // separate register_bricks event.
        final ShowModalEventData showBottomSheetEventData = new ShowModalEventData.Builder()
                .setBrickId(registerAndShowModalEventData.getBrick().getId())
                .setTitle(registerAndShowModalEventData.getTitle())
                .setType(registerAndShowModalEventData.getType())
                .build();
        return new FloxEvent.FloxEventBuilder()
                .setData(showBottomSheetEventData)
                .setTracking(floxTracking)
                .build("show_modal");
    }
}
