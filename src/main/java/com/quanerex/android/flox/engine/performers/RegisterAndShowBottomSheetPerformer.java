/*
 * Show step for a register-and-show-bottom-sheet event. It builds a "show_bottom_sheet" event
 * whose data names the registered brick by id and copies the sheet's title, peek height, state,
 * content margin and both close-button flags from the incoming data, with the filtered tracking
 * attached.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowBottomSheetEventData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData;
import com.quanerex.android.flox.engine.event_data_models.ShowBottomSheetEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

public class RegisterAndShowBottomSheetPerformer extends RegisterAndShowPerformer {

    @Override
    public FloxEvent createEvent(final RegisterAndShowData registerAndShowEventData, final FloxTracking floxTracking) {
        // The cast requires the event data to be a RegisterAndShowBottomSheetEventData, or it
        // throws.
        return createBottomSheetEvent((RegisterAndShowBottomSheetEventData) registerAndShowEventData, floxTracking);
    }

    public FloxEvent createBottomSheetEvent(final RegisterAndShowBottomSheetEventData registerAndShowBottomSheetEventData, final FloxTracking floxTracking) {
        // Every display setting is copied one field to one field. Only the brick is reduced to its
        // id, because the brick itself travels in the separate register_bricks event.
        final ShowBottomSheetEventData showBottomSheetEventData = new ShowBottomSheetEventData.Builder()
                .setBrickId(registerAndShowBottomSheetEventData.getBrick().getId())
                .setTitle(registerAndShowBottomSheetEventData.getTitle())
                .setPeekHeight(registerAndShowBottomSheetEventData.getPeekHeight())
                .setState(registerAndShowBottomSheetEventData.getState())
                .setContentMargin(registerAndShowBottomSheetEventData.getContentMargin())
                .setOutSideCloseButton(registerAndShowBottomSheetEventData.isOutSideCloseButton())
                .setInSideCloseButton(registerAndShowBottomSheetEventData.isInSideCloseButton())
                .build();
        return new FloxEvent.FloxEventBuilder()
                .setData(showBottomSheetEventData)
                .setTracking(floxTracking)
                .build("show_bottom_sheet");
    }
}
