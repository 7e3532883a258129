/*
 * Splits one combined event into two events that are dispatched together: a register_bricks event
 * for the data's brick, then a subclass-built event that shows that brick by id. The incoming
 * tracking is first filtered to view tracks and no_track entries, and only the show event carries
 * it. The callback runs after dispatchEvents returns.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowData;
import com.quanerex.android.flox.engine.event_data_models.RegisterBricksEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.tracking.FloxTrack;
import com.quanerex.android.flox.engine.tracking.FloxTracking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class RegisterAndShowPerformer implements Performer {

    @Override
    public void perform(final Flox flox, final FloxEvent floxEvent, CompletionCallback callback) {
        final RegisterAndShowData registerAndRenderData = (RegisterAndShowData) floxEvent.getData();
        final FloxEvent registerBricks = createRegisterBricksEvent(registerAndRenderData);
        final FloxTracking filteredTrack = filterViewTracks(floxEvent.getTracking());
        final FloxEvent renderEvent = createEvent(registerAndRenderData, filteredTrack);

        // Registration comes first in the list, ahead of the show event that refers to the brick
        // by its id.
        flox.dispatchEvents(Arrays.asList(registerBricks, renderEvent));

        if (callback != null) {
            callback.onComplete();
        }
    }

    public final FloxEvent createRegisterBricksEvent(final RegisterAndShowData registerAndRenderData) {
        final RegisterBricksEventData registerBricksEventData = new RegisterBricksEventData();
        // The register event holds exactly one brick and carries no tracking.
        registerBricksEventData.setBricks(Collections.singletonList(registerAndRenderData.getBrick()));
        return new FloxEvent.FloxEventBuilder()
                .setData(registerBricksEventData)
                .build("register_bricks");
    }

    /**
     * Example: tracks (provider x, type "view"), (provider no_track, type "event") and (provider
     * x, type "event") keep the first two, in order. Null tracking stays null. Tracking with no
     * matching tracks becomes an empty FloxTracking.
     */
    public final FloxTracking filterViewTracks(FloxTracking tracking) {
        FloxTracking viewTracks = null;
        if (tracking != null) {
            List<FloxTrack> list = new ArrayList<>();
            for (FloxTrack floxTrack : tracking.getTracks()) {
                // The provider check comes first, so a no_track entry is kept without reading its
                // data.
                if ("no_track".equals(floxTrack.getProvider())
                        || floxTrack.getData().getType().equals("view")) {
                    list.add(floxTrack);
                }
            }
            viewTracks = new FloxTracking(list);
        }
        return viewTracks;
    }

    public abstract FloxEvent createEvent(final RegisterAndShowData registerAndShowEventData, final FloxTracking floxTracking);
}
