/*
 * Names the brick to render and the events still pending for it, and both values can be set and
 * read.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import java.io.Serializable;
import java.util.List;

@Model
public class RenderEventData implements Serializable {

    private static final long serialVersionUID = 7178199455888402649L;

    private String brickId;
    private List<FloxEvent> pendingEvents;

    public RenderEventData() {
    }

    public String getBrickId() {
        return brickId;
    }

    public List getPendingEvents() {
        return pendingEvents;
    }

    public void setBrickId(final String brickId) {
        this.brickId = brickId;
    }

    /**
     * Takes a raw List, so any element type is stored; callers of getPendingEvents expect
     * FloxEvent items, but the compiler does not check this.
     */
    public void setPendingEvents(final List pendingEvents) {
        this.pendingEvents = pendingEvents;
    }
}
