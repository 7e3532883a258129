package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.AppendEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import java.util.List;

/**
 *
 * Class responsible to deal with the [AppendEvent, AppendEventData] in the engine.
 *
 * This class is an implementation of {@link Performer}.
 *
 */
public class AppendEventPerformer implements Performer {

    public AppendEventPerformer() {
        //NOOP
    }

    /**
     * Method responsible for the core functionality of the class. The bricks in the flox Event
     * data are added to the container brick.
     *
     * @param flox Current flox object.
     * @param floxEvent flox Event to be performed.
     */
    @Override
    public void perform(final Flox flox, final FloxEvent floxEvent, CompletionCallback callback) {

        // Assumes the event data is AppendEventData; any other type throws ClassCastException.
        final AppendEventData eventData = (AppendEventData) floxEvent.getData();
        final String containerBrickId = eventData.getContainerBrickId();
        final FloxBrick containerBrick = flox.getBrick(containerBrickId);

        final List<FloxBrick> targetBricks = eventData.getBricks();
        // An unknown container id is ignored silently, and the callback still runs.
        if (containerBrick != null) {
            flox.addBrickData(containerBrick.getId(), targetBricks);
        }

        if (callback != null) {
            callback.onComplete();
        }
    }
}
