/*
 * Wraps a single brick for a register-and-render event, implementing RegisterAndShowData so it can
 * be handled like the other brick-carrying models; unlike those, it has a setter for the brick.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;

@Model
public class RegisterAndRenderData implements RegisterAndShowData {

    private static final long serialVersionUID = -6362839769492508850L;
    private FloxBrick brick;

    @Override
    public FloxBrick getBrick() {
        return brick;
    }

    public void setBrick(final FloxBrick brick) {
        this.brick = brick;
    }
}
