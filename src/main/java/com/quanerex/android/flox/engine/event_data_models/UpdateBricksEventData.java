/*
 * Carries the bricks of an update event, with TYPE naming that event type as a constant.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

import java.io.Serializable;
import java.util.List;

@Model
public class UpdateBricksEventData implements Serializable {
    /**
     * The constant is public, so other code can match an event's type to this model without
     * repeating the literal.
     */
    public static final String TYPE = "update_bricks";

    private static final long serialVersionUID = 5662315616426898692L;

    private List<FloxBrick> bricks;

    public UpdateBricksEventData() {
    }

    public List getBricks() {
        return bricks;
    }

    public UpdateBricksEventData(final Builder builder) {
        throw null;
    }

    public abstract static class Builder {
    }
}
